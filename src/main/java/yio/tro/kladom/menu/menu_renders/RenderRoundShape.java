package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws a filled rounded rectangle in the color of a BackgroundYio, at the batch alpha the caller
 * has set. The corner texture is made in code, so it needs no file.
 */
public class RenderRoundShape extends RenderInterfaceElement {

    /**
     * The side of every generated square pixmap, also used by RenderRoundBorder and RenderShadow.
     * It is even, so createParts splits it into exact halves of 128.
     */
    static final int CIRCLE_SIZE = 256;
    /**
     * Static, and built on first use by getColor.
     */
    private static HashMap<BackgroundYio, Color> colors;
    private TextureRegion[] parts;


    @Override
    public void loadTextures() {
        parts = createCircleParts();
    }


    /**
     * The nine parts of a filled white circle.
     */
    static TextureRegion[] createCircleParts() {
        Pixmap pixmap = new Pixmap(CIRCLE_SIZE, CIRCLE_SIZE, Pixmap.Format.RGBA8888);
        // Pixels are written as given, alpha included, rather than blended with what is already
        // there.
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(0, 0, 0, 0);
        pixmap.fill();
        pixmap.setColor(1, 1, 1, 1);
        // Radius 127 on a 256 square leaves a one-pixel transparent margin at the texture border.
        pixmap.fillCircle(CIRCLE_SIZE / 2, CIRCLE_SIZE / 2, CIRCLE_SIZE / 2 - 1);
        TextureRegion[] result = createParts(pixmap);
        pixmap.dispose();
        return result;
    }


    /**
     * Splits a square texture made from the pixmap into nine parts: the four corner quadrants,
     * the four edge strips through the middle and the centre.
     */
    static TextureRegion[] createParts(Pixmap pixmap) {
        Texture texture = new Texture(pixmap);
        // Linear filtering smooths the circle edge when a quadrant is scaled to the corner size.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        int half = pixmap.getWidth() / 2;
        TextureRegion[] result = new TextureRegion[9];
        // Region y counts down from the pixmap's top row, so y = half is the lower half.
        result[0] = new TextureRegion(texture, 0, half, half, half); // bottom left
        result[1] = new TextureRegion(texture, half, half, half, half); // bottom right
        result[2] = new TextureRegion(texture, 0, 0, half, half); // top left
        result[3] = new TextureRegion(texture, half, 0, half, half); // top right
        // Edge strips are two texels thick, through the circle's middle (rows or columns 127 to
        // 128), where it is fully filled. Stretched, they give straight, even edges.
        result[4] = new TextureRegion(texture, 0, half - 1, half, 2); // left edge
        result[5] = new TextureRegion(texture, half, half - 1, half, 2); // right edge
        result[6] = new TextureRegion(texture, half - 1, half, 2, half); // bottom edge
        result[7] = new TextureRegion(texture, half - 1, 0, 2, half); // top edge
        result[8] = new TextureRegion(texture, half - 1, half - 1, 2, 2); // centre
        return result;
    }


    /**
     * Draws the nine parts over the rectangle, corners r x r, without overlaps.
     */
    static void drawParts(SpriteBatch batch, TextureRegion[] parts, float x, float y, float w, float h, float r) {
        // An empty or negative rectangle draws nothing.
        if (w <= 0 || h <= 0) return;
        // For example, w 200, h 60 and r 50 give r 30, so the left and right strips get height 0.
        r = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        // When r is 0 only the centre is drawn, and it covers the whole rectangle.
        if (r > 0) {
            batch.draw(parts[0], x, y, r, r);
            batch.draw(parts[1], x + w - r, y, r, r);
            batch.draw(parts[2], x, y + h - r, r, r);
            batch.draw(parts[3], x + w - r, y + h - r, r, r);
            batch.draw(parts[4], x, y + r, r, h - 2 * r);
            batch.draw(parts[5], x + w - r, y + r, r, h - 2 * r);
            batch.draw(parts[6], x + r, y, w - 2 * r, r);
            batch.draw(parts[7], x + r, y + h - r, w - 2 * r, r);
        }
        batch.draw(parts[8], x + r, y + r, w - 2 * r, h - 2 * r);
    }


    /**
     * Tints the batch with the color and keeps the batch alpha; returns that alpha.
     */
    static float applyColor(SpriteBatch batch, float r, float g, float b) {
        // Keeps the alpha the caller set, so a tint does not override the fade. Pass the returned
        // value to resetColor.
        float a = batch.getColor().a;
        batch.setColor(r, g, b, a);
        return a;
    }


    static void resetColor(SpriteBatch batch, float a) {
        batch.setColor(1, 1, 1, a);
    }


    public static Color getColor(BackgroundYio backgroundYio) {
        if (colors == null) {
            initColors();
        }
        Color color = colors.get(backgroundYio);
        // A background without an entry is drawn white.
        if (color == null) return Color.WHITE;
        return color;
    }


    private static void initColors() {
        colors = new HashMap<>();
        colors.put(BackgroundYio.white, new Color(0.96f, 0.96f, 0.96f, 1));
        colors.put(BackgroundYio.gray, new Color(0.7f, 0.7f, 0.7f, 1));
        colors.put(BackgroundYio.black, new Color(0, 0, 0, 1));
        colors.put(BackgroundYio.yellow, new Color(0.98f, 0.9f, 0.55f, 1));
        colors.put(BackgroundYio.green, new Color(0.62f, 0.88f, 0.6f, 1));
        colors.put(BackgroundYio.cyan, new Color(0.6f, 0.86f, 0.92f, 1));
        colors.put(BackgroundYio.orange, new Color(0.98f, 0.76f, 0.5f, 1));
        colors.put(BackgroundYio.magenta, new Color(0.86f, 0.64f, 0.88f, 1));
        colors.put(BackgroundYio.red, new Color(0.95f, 0.58f, 0.58f, 1));
        colors.put(BackgroundYio.dark, new Color(0.25f, 0.25f, 0.28f, 1));
        colors.put(BackgroundYio.light, new Color(0.88f, 0.88f, 0.9f, 1));
        colors.put(BackgroundYio.full_white, new Color(1, 1, 1, 1));
        colors.put(BackgroundYio.game_yellow, new Color(0.95f, 0.85f, 0.3f, 1));
        colors.put(BackgroundYio.game_green, new Color(0.4f, 0.78f, 0.4f, 1));
        colors.put(BackgroundYio.game_aqua, new Color(0.4f, 0.85f, 0.8f, 1));
        colors.put(BackgroundYio.game_cyan, new Color(0.35f, 0.75f, 0.9f, 1));
        colors.put(BackgroundYio.game_blue, new Color(0.35f, 0.5f, 0.9f, 1));
        colors.put(BackgroundYio.game_purple, new Color(0.65f, 0.45f, 0.85f, 1));
        colors.put(BackgroundYio.game_red, new Color(0.9f, 0.35f, 0.35f, 1));
        colors.put(BackgroundYio.game_brown, new Color(0.6f, 0.45f, 0.3f, 1));
    }


    public void renderRoundShape(RectangleYio rectangle, BackgroundYio backgroundYio) {
        renderRoundShape(rectangle, backgroundYio, GraphicsYio.defCornerRadius);
    }


    public void renderRoundShape(RectangleYio rectangle, BackgroundYio backgroundYio, float cornerRadius) {
        Color color = getColor(backgroundYio);
        float a = applyColor(batch, color.r, color.g, color.b);
        drawParts(batch, parts, rectangle.x, rectangle.y, rectangle.width, rectangle.height, cornerRadius);
        resetColor(batch, a);
    }


    @Override
    public void render(InterfaceElement element) {

    }
}
