package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws the dark outline of a rounded rectangle, GraphicsYio.borderThickness wide, at the batch
 * alpha the caller has set.
 */
public class RenderRoundBorder extends RenderInterfaceElement {

    private TextureRegion[] parts;
    private TextureRegion whitePart;
    private float ringShare;


    @Override
    public void loadTextures() {
        // The corner ring is as thick, relative to its radius, as a border of the usual size.
        ringShare = 0.1f;
        // 0.1 stays when defCornerRadius is not positive, which also avoids dividing by zero.
        // Otherwise the share is kept within 0.02 to 0.5; for example, thickness 3 and radius 30
        // give 0.1.
        if (GraphicsYio.defCornerRadius > 0) {
            ringShare = Math.max(0.02f, Math.min(0.5f, getThickness() / GraphicsYio.defCornerRadius));
        }
        int size = RenderRoundShape.CIRCLE_SIZE;
        Pixmap pixmap = new Pixmap(size, size, Pixmap.Format.RGBA8888);
        // With blending off, the transparent inner circle overwrites the white one instead of
        // blending over it, leaving a ring.
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(0, 0, 0, 0);
        pixmap.fill();
        pixmap.setColor(1, 1, 1, 1);
        pixmap.fillCircle(size / 2, size / 2, size / 2 - 1);
        pixmap.setColor(0, 0, 0, 0);
        // With ringShare 0.1, the inner radius is (int)(127 * 0.9) = 114, so the ring is about 13
        // of 256 pixels wide.
        pixmap.fillCircle(size / 2, size / 2, (int) ((size / 2 - 1) * (1 - ringShare)));
        parts = RenderRoundShape.createParts(pixmap);
        pixmap.dispose();

        Pixmap whitePixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
        whitePixmap.setColor(1, 1, 1, 1);
        whitePixmap.fill();
        // A plain white texture for the straight sides, tinted grey by applyColor like the
        // corners.
        whitePart = new TextureRegion(new Texture(whitePixmap));
        whitePixmap.dispose();
    }


    private float getThickness() {
        return Math.max(1, GraphicsYio.borderThickness);
    }


    public void renderRoundBorder(RectangleYio rectangle, float cornerRadius) {
        float x = rectangle.x;
        float y = rectangle.y;
        float w = rectangle.width;
        float h = rectangle.height;
        if (w <= 0 || h <= 0) return;
        float t = getThickness();
        // r is kept between t and half the shorter side. When the shorter side is under 2t, t wins
        // and the corners overlap.
        float r = Math.max(t, Math.min(cornerRadius, Math.min(w, h) / 2));
        float a = RenderRoundShape.applyColor(batch, 0.25f, 0.25f, 0.25f);
        // Only the four corner quadrants of the ring are used. The sides come from whitePart,
        // since a ring has no filled edge strips.
        batch.draw(parts[0], x, y, r, r);
        batch.draw(parts[1], x + w - r, y, r, r);
        batch.draw(parts[2], x, y + h - r, r, r);
        batch.draw(parts[3], x + w - r, y + h - r, r, r);
        batch.draw(whitePart, x, y + r, t, h - 2 * r);
        batch.draw(whitePart, x + w - t, y + r, t, h - 2 * r);
        batch.draw(whitePart, x + r, y, w - 2 * r, t);
        batch.draw(whitePart, x + r, y + h - t, w - 2 * r, t);
        // Back to an untinted batch at the caller's alpha.
        RenderRoundShape.resetColor(batch, a);
    }


    @Override
    public void render(InterfaceElement element) {

    }
}
