package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws a soft drop shadow around a rectangle, at the batch alpha the caller has set. The
 * gradient texture is made in code.
 */
public class RenderShadow extends RenderInterfaceElement {

    private static final float STRENGTH = 0.4f;
    private TextureRegion[] parts;


    @Override
    public void loadTextures() {
        int size = RenderRoundShape.CIRCLE_SIZE;
        Pixmap pixmap = new Pixmap(size, size, Pixmap.Format.RGBA8888);
        // Each pixel's computed alpha is written directly, not blended.
        pixmap.setBlending(Pixmap.Blending.None);
        float half = size / 2f;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                float dx = i + 0.5f - half;
                float dy = j + 0.5f - half;
                // t is 1 at the centre and falls to 0 at the rim. It is clamped to 0 outside the
                // circle, in the corners.
                float t = 1 - (float) Math.sqrt(dx * dx + dy * dy) / half;
                t = Math.max(0, Math.min(1, t));
                // A smoothstep eases the falloff. For example, t 0.5 gives 0.5 and t 0.25 gives
                // about 0.156.
                float a = t * t * (3 - 2 * t);
                pixmap.setColor(0, 0, 0, a);
                pixmap.drawPixel(i, j);
            }
        }
        parts = RenderRoundShape.createParts(pixmap);
        pixmap.dispose();
    }


    public void renderShadow(RectangleYio rectangle) {
        renderShadow(rectangle, GraphicsYio.shadowCornerRadius);
    }


    public void renderShadow(RectangleYio rectangle, float cornerRadius) {
        // The shadow spreads 2% of the screen width on each side; a width of 1000 gives 20.
        float size = 0.02f * GraphicsYio.width;
        float x = rectangle.x - size;
        // Moved down by an extra 0.4 of the spread, so the shadow shows more below the rectangle.
        float y = rectangle.y - 1.4f * size;
        float w = rectangle.width + 2 * size;
        float h = rectangle.height + 2 * size;
        float a = RenderRoundShape.applyColor(batch, 0, 0, 0);
        // The caller's alpha scaled by 0.4.
        batch.setColor(0, 0, 0, a * STRENGTH);
        // The radius is at least twice the spread, so the gradient has room even around a
        // square-cornered box.
        RenderRoundShape.drawParts(batch, parts, x, y, w, h, Math.max(cornerRadius, 2 * size));
        RenderRoundShape.resetColor(batch, a);
    }


    @Override
    public void render(InterfaceElement element) {

    }
}
