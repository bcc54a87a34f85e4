package yio.tro.kladom.stuff;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * A string with its font, its top-left position and its measured size.
 */
public class RenderableTextYio {

    /**
     * One layout is shared by every instance, so updateMetrics calls must not overlap.
     */
    private static final GlyphLayout glyphLayout = new GlyphLayout();
    public BitmapFont font;
    public String string;
    public PointYio position;
    public float width, height;
    public RectangleYio bounds;


    public RenderableTextYio() {
        font = null;
        string = "";
        position = new PointYio();
        width = 0;
        height = 0;
        bounds = new RectangleYio();
    }


    public void setFont(BitmapFont font) {
        this.font = font;
    }


    public void setString(String string) {
        this.string = string;
    }


    /**
     * Measures the string with the font at its current scale.
     */
    public void updateMetrics() {
        // Without a font or text, the size is 0 x 0 rather than a measurement.
        if (font == null || string == null || string.length() == 0) {
            width = 0;
            height = 0;
            return;
        }
        glyphLayout.setText(font, string);
        width = glyphLayout.width;
        height = glyphLayout.height;
    }


    /**
     * The text box: position is its top-left corner.
     */
    public void updateBounds() {
        // The position is the top edge and y grows upward, so the bottom is y - height. Call
        // updateMetrics first, or the size is stale.
        bounds.set(position.x, position.y - height, width, height);
    }


    public void centerHorizontal(RectangleYio rectangle) {
        position.x = rectangle.x + rectangle.width / 2 - width / 2;
    }


    public void centerVertical(RectangleYio rectangle) {
        // Height is added because position.y is the top of the text, not its baseline.
        position.y = rectangle.y + rectangle.height / 2 + height / 2;
    }
}
