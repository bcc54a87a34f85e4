package yio.tro.kladom.stuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Screen metrics and drawing helpers shared by every render. The sizes are set once at start-up
 * through YioGdxGame.initGraphicsSizes, before any render, scene or manager is built.
 */
public class GraphicsYio {

    /**
     * Both sizes are 0 until start-up sets them; isTooSmallOnScreen and the long-tap drift check
     * guard against that.
     */
    public static float width;
    public static float height;
    public static float borderThickness;
    public static float defCornerRadius;
    public static float shadowCornerRadius;
    /**
     * Below this height on screen, in pixels, renderTextOptimized draws a bar instead of glyphs.
     */
    private static final float MIN_READABLE_TEXT_HEIGHT = 3;


    /**
     * Converts a fraction of the screen width into the same length as a fraction of the height.
     * For example, on 1080 x 1920, 0.5 of the width (540) is 0.28125 of the height.
     */
    public static double convertToHeight(double widthFraction) {
        return widthFraction * width / height;
    }


    public static double convertToWidth(double heightFraction) {
        return heightFraction * height / width;
    }


    public static TextureRegion loadTextureRegion(String path, boolean antialias) {
        // Each call creates a new Texture; reuse is left to callers such as AtlasLoader.
        Texture texture = new Texture(Gdx.files.internal(path));
        // Without antialias the texture keeps libGDX's default filter.
        if (antialias) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        return new TextureRegion(texture);
    }


    /**
     * Keeps the batch's RGB and sets its alpha, clamped to 0..1.
     */
    public static void setBatchAlpha(SpriteBatch spriteBatch, double alpha) {
        Color color = spriteBatch.getColor();
        spriteBatch.setColor(color.r, color.g, color.b, clamp(alpha));
    }


    public static void setFontAlpha(BitmapFont font, double alpha) {
        Color color = font.getColor();
        font.setColor(color.r, color.g, color.b, clamp(alpha));
    }


    /**
     * Draws the region as a 2r x 2r square centered on the circle and turned by its angle.
     */
    public static void drawByCircle(SpriteBatch spriteBatch, TextureRegion textureRegion, CircleYio circle) {
        drawFromCenterRotated(spriteBatch, textureRegion, circle.center.x, circle.center.y, circle.radius, circle.angle);
    }


    public static void drawByRectangle(SpriteBatch spriteBatch, TextureRegion textureRegion, RectangleYio rectangle) {
        spriteBatch.draw(textureRegion, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }


    public static void drawFromCenter(SpriteBatch spriteBatch, TextureRegion textureRegion, double x, double y, double r) {
        // (x, y) is the center, so the square starts r left of it and r below it.
        spriteBatch.draw(textureRegion, (float) (x - r), (float) (y - r), (float) (2 * r), (float) (2 * r));
    }


    public static void drawFromCenterRotated(SpriteBatch spriteBatch, TextureRegion textureRegion, double x, double y,
                                             double r, double angle) {
        float size = (float) (2 * r);
        // The origin (r, r) is the square's center, so it turns around the circle's center. libGDX
        // takes the angle in degrees.
        spriteBatch.draw(
                textureRegion,
                (float) (x - r),
                (float) (y - r),
                (float) r,
                (float) r,
                size,
                size,
                1,
                1,
                (float) Math.toDegrees(angle)
        );
    }


    /**
     * Stretches the region along the segment from one to two, thickness wide.
     */
    public static void drawLine(SpriteBatch spriteBatch, TextureRegion textureRegion, PointYio one, PointYio two,
                                double thickness) {
        drawLine(spriteBatch, textureRegion, one.x, one.y, two.x, two.y, thickness);
    }


    public static void drawLine(SpriteBatch spriteBatch, TextureRegion textureRegion, LineYio lineYio) {
        drawLine(spriteBatch, textureRegion, lineYio.start.x, lineYio.start.y, lineYio.finish.x, lineYio.finish.y,
                lineYio.thickness);
    }


    private static void drawLine(SpriteBatch spriteBatch, TextureRegion textureRegion, float x1, float y1, float x2,
                                 float y2, double thickness) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        float t = (float) thickness;
        float degrees = (float) Math.toDegrees(Math.atan2(dy, dx));
        // The origin (0, t/2) is the start point at mid-thickness, so the strip turns around the
        // start and its axis passes through both ends. For example, from (0, 0) to (3, 4) the
        // length is 5 and the angle is about 53.13 degrees.
        spriteBatch.draw(textureRegion, x1, y1 - t / 2, 0, t / 2, length, t, 1, 1, degrees);
    }


    public static void renderBorder(SpriteBatch spriteBatch, TextureRegion textureRegion, RectangleYio rectangle) {
        renderBorder(spriteBatch, textureRegion, rectangle, borderThickness);
    }


    /**
     * Draws the outline of the rectangle, thickness wide, inside its edges.
     */
    public static void renderBorder(SpriteBatch spriteBatch, TextureRegion textureRegion, RectangleYio rectangle,
                                    double thickness) {
        float t = (float) thickness;
        float x = rectangle.x;
        float y = rectangle.y;
        float w = rectangle.width;
        float h = rectangle.height;
        // Top and bottom strips take the full width. The side strips start at y + t and are h - 2t
        // long, so the corners are never drawn twice; that matters with a translucent colour. For
        // example, 100 x 50 with t = 2 gives sides of 2 x 46.
        spriteBatch.draw(textureRegion, x, y, w, t);
        spriteBatch.draw(textureRegion, x, y + h - t, w, t);
        spriteBatch.draw(textureRegion, x, y + t, t, h - 2 * t);
        spriteBatch.draw(textureRegion, x + w - t, y + t, t, h - 2 * t);
    }


    /**
     * Draws the text with its font's current scale and color; position is the top-left corner.
     */
    public static void renderText(SpriteBatch spriteBatch, RenderableTextYio renderableTextYio) {
        if (renderableTextYio.font == null) return;
        if (renderableTextYio.string == null || renderableTextYio.string.length() == 0) return;
        renderableTextYio.font.draw(
                spriteBatch,
                renderableTextYio.string,
                renderableTextYio.position.x,
                renderableTextYio.position.y
        );
    }


    /**
     * Draws the text faded by alpha. When the text would be only a few pixels high on screen
     * (a zoomed-out game camera), a faint bar of blackPixel over the text box is drawn instead of
     * the glyphs. The font's color and the batch's color are left as they were.
     */
    public static void renderTextOptimized(SpriteBatch spriteBatch, TextureRegion blackPixel,
                                           RenderableTextYio renderableTextYio, double alpha) {
        // A zero or negative alpha draws nothing at all, not even the bar.
        if (alpha <= 0) return;
        BitmapFont font = renderableTextYio.font;
        if (font == null) return;
        if (renderableTextYio.string == null || renderableTextYio.string.length() == 0) return;

        if (isTooSmallOnScreen(spriteBatch, font)) {
            renderTextAsBar(spriteBatch, blackPixel, renderableTextYio, alpha);
            return;
        }

        // The font's own alpha is multiplied by the given alpha, then restored exactly after
        // drawing.
        Color color = font.getColor();
        float r = color.r;
        float g = color.g;
        float b = color.b;
        float a = color.a;
        font.setColor(r, g, b, a * clamp(alpha));
        renderText(spriteBatch, renderableTextYio);
        font.setColor(r, g, b, a);
    }


    private static boolean isTooSmallOnScreen(SpriteBatch spriteBatch, BitmapFont font) {
        // Before the screen sizes are set, text is always drawn as glyphs.
        if (height <= 0) return false;
        // The projection maps world units to -1..1, so half the screen height per unit of m11.
        float unitsToPixels = Math.abs(spriteBatch.getProjectionMatrix().val[5]) * height / 2;
        // For example, with m11 = 2/19200 and a height of 1920, one unit is 0.1 pixels. A cap
        // height of 20 then comes to 2 pixels, which is below 3, so the bar is drawn.
        float pixelHeight = font.getCapHeight() * unitsToPixels;
        return pixelHeight < MIN_READABLE_TEXT_HEIGHT;
    }


    private static void renderTextAsBar(SpriteBatch spriteBatch, TextureRegion blackPixel,
                                        RenderableTextYio renderableTextYio, double alpha) {
        // Without blackPixel, text that is too small draws nothing.
        if (blackPixel == null) return;
        Color color = spriteBatch.getColor();
        float r = color.r;
        float g = color.g;
        float b = color.b;
        float a = color.a;
        // The bar uses 30% of the requested alpha, so it stays fainter than the text would be.
        spriteBatch.setColor(r, g, b, clamp(0.3 * alpha));
        spriteBatch.draw(
                blackPixel,
                renderableTextYio.position.x,
                renderableTextYio.position.y - renderableTextYio.height,
                renderableTextYio.width,
                renderableTextYio.height
        );
        spriteBatch.setColor(r, g, b, a);
    }


    /**
     * Limits alpha to 0..1.
     */
    private static float clamp(double alpha) {
        if (alpha < 0) return 0;
        if (alpha > 1) return 1;
        return (float) alpha;
    }
}
