package yio.tro.kladom.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * A block of text wrapped to the list width. "#" in the text starts a new line, so "# #" gives
 * empty lines. The item is as tall as its lines.
 */
public class BigTextItem extends AbstractCustomListItem {

    public ArrayList<RenderableTextYio> lines;
    BitmapFont font;
    float lineHeight;
    float verticalOffset;


    public BigTextItem() {
        lines = new ArrayList<>();
        font = Fonts.gameFont;
        // Each line takes 1.2 times the font's line height.
        lineHeight = 1.2f * font.getLineHeight();
        verticalOffset = 0.02f * GraphicsYio.height;
        // Until text is applied, the item is only its top and bottom padding.
        height = 2 * verticalOffset;
    }


    /**
     * Wraps the text to the width of the list minus its inner padding on both sides. Call it after
     * the list's size and internal offset are set.
     */
    public void applyText(CustomizableListYio customizableListYio, String text) {
        float maxWidth = customizableListYio.getPosition().width - 2 * customizableListYio.internalOffset;
        lines.clear();
        GlyphLayout glyphLayout = new GlyphLayout();
        // The limit -1 keeps trailing empty strings, so "a#" ends with an empty line.
        for (String paragraph : text.split("#", -1)) {
            addParagraph(paragraph.trim(), maxWidth, glyphLayout);
        }
        // Three lines of 36 px with a 20 px offset make 40 + 108 = 148 px.
        height = 2 * verticalOffset + lines.size() * lineHeight;
        // Only an item already in a list asks it to lay out again.
        if (this.customizableListYio != null) {
            this.customizableListYio.updateItemsLayout();
        }
    }


    private void addParagraph(String paragraph, float maxWidth, GlyphLayout glyphLayout) {
        // An empty paragraph still takes one blank line.
        if (paragraph.length() == 0) {
            addLine("");
            return;
        }
        StringBuilder current = new StringBuilder();
        for (String word : paragraph.split(" ")) {
            // Repeated spaces give empty tokens, which are skipped.
            if (word.length() == 0) continue;
            if (current.length() == 0) {
                current.append(word);
                continue;
            }
            glyphLayout.setText(font, current + " " + word);
            // A single word wider than maxWidth stays whole on its own line.
            if (glyphLayout.width > maxWidth) {
                addLine(current.toString());
                current.setLength(0);
                current.append(word);
            } else {
                current.append(" ").append(word);
            }
        }
        addLine(current.toString());
    }


    private void addLine(String string) {
        RenderableTextYio renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(font);
        renderableTextYio.setString(string);
        renderableTextYio.updateMetrics();
        lines.add(renderableTextYio);
    }


    @Override
    protected void onPositionChanged() {
        float x = viewPosition.x + getInternalOffset();
        float y = viewPosition.y + viewPosition.height - verticalOffset;
        for (RenderableTextYio line : lines) {
            line.position.x = x;
            // Each line is centred vertically in its lineHeight slot.
            line.position.y = y - (lineHeight - line.height) / 2;
            line.updateBounds();
            y -= lineHeight;
        }
    }


    @Override
    protected boolean isTouchable() {
        return false;
    }


    @Override
    protected void onClicked() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderBigTextItem;
    }
}
