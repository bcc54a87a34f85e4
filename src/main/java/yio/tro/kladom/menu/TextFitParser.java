package yio.tro.kladom.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.ArrayList;

/**
 * Word-wraps lines of text so that each resulting line fits a width in a font.
 */
public class TextFitParser {

    private static TextFitParser instance;
    private final GlyphLayout glyphLayout;


    private TextFitParser() {
        glyphLayout = new GlyphLayout();
    }


    public static TextFitParser getInstance() {
        if (instance == null) {
            instance = new TextFitParser();
        }
        return instance;
    }


    /**
     * Returns a new list; the given one is left as it is. A word wider than maxWidth gets a line
     * of its own. The last argument is accepted for the callers' sake and changes nothing.
     */
    public ArrayList<String> parseText(ArrayList<String> lines, BitmapFont font, float maxWidth, boolean flag) {
        ArrayList<String> result = new ArrayList<>();
        for (String line : lines) {
            // Without a font or a positive width, lines are copied unchanged.
            if (font == null || maxWidth <= 0) {
                result.add(line);
                continue;
            }
            parseLine(line, font, maxWidth, result);
        }
        return result;
    }


    private void parseLine(String line, BitmapFont font, float maxWidth, ArrayList<String> result) {
        // Leading, trailing and repeated spaces collapse. A blank line still yields one empty
        // line.
        String[] words = line.trim().split(" +");
        StringBuilder current = new StringBuilder();
        for (String word : words) {
            if (word.length() == 0) continue;
            if (current.length() == 0) {
                current.append(word);
                continue;
            }
            // Measured with the joining space. If "aa bb" fits but "aa bb cc" does not, the result
            // is "aa bb" and then "cc".
            String candidate = current + " " + word;
            if (getWidth(font, candidate) <= maxWidth) {
                current.setLength(0);
                current.append(candidate);
                continue;
            }
            // A word wider than maxWidth is still placed alone on its own line.
            result.add(current.toString());
            current.setLength(0);
            current.append(word);
        }
        // The last, partly filled line is always added.
        result.add(current.toString());
    }


    private float getWidth(BitmapFont font, String text) {
        // One GlyphLayout is reused for every measurement, so calls must not overlap.
        glyphLayout.setText(font, text);
        return glyphLayout.width;
    }
}
