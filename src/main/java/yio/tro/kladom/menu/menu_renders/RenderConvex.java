package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Gives a rounded card a convex look: a shade that deepens towards the bottom edge, drawn in
 * black at the batch alpha the caller has set.
 */
public class RenderConvex extends RenderInterfaceElement {

    /**
     * Each layer gets a * STRENGTH / LAYERS. With a = 1 that is 0.02 per layer, so the bottom
     * strip, covered by all 10 layers, reaches 0.2.
     */
    private static final int LAYERS = 10;
    private static final float STRENGTH = 0.2f;
    private TextureRegion[] parts;


    @Override
    public void loadTextures() {
        parts = RenderRoundShape.createCircleParts();
    }


    public void renderConvex(RectangleYio rectangle) {
        renderConvex(rectangle, GraphicsYio.defCornerRadius);
    }


    public void renderConvex(RectangleYio rectangle, float cornerRadius) {
        // a is the alpha the caller set; resetColor restores it after the black layers are drawn.
        float a = RenderRoundShape.applyColor(batch, 0, 0, 0);
        batch.setColor(0, 0, 0, a * STRENGTH / LAYERS);
        // Stacked layers of falling height build a gradient from the bottom edge.
        for (int i = 0; i < LAYERS; i++) {
            // Layer heights fall from 55% of the card (i = 0) to 5.5% (i = 9). Overlap makes the
            // bottom darkest.
            float share = 0.55f * (LAYERS - i) / LAYERS;
            renderLayer(rectangle, share * rectangle.height, cornerRadius);
        }
        RenderRoundShape.resetColor(batch, a);
    }


    /**
     * The bottom part of the rounded rectangle up to the given height, with a straight top.
     */
    private void renderLayer(RectangleYio rectangle, float height, float cornerRadius) {
        float x = rectangle.x;
        float y = rectangle.y;
        float w = rectangle.width;
        // The radius is clamped to half the shorter side and never drops below zero, so the corner
        // pieces cannot overlap.
        float r = Math.max(0, Math.min(cornerRadius, Math.min(w, rectangle.height) / 2));
        if (height <= 0 || w <= 0) return;
        // A layer lower than the corner radius is drawn only as a flat strip between the corners.
        if (height < r) {
            batch.draw(parts[8], x + r, y, w - 2 * r, height);
            return;
        }
        if (r > 0) {
            batch.draw(parts[0], x, y, r, r);
            batch.draw(parts[1], x + w - r, y, r, r);
            batch.draw(parts[6], x + r, y, w - 2 * r, r);
        }
        batch.draw(parts[8], x, y + r, w, height - r);
    }


    /**
     * Intentionally empty; this render is only used through renderConvex().
     */
    @Override
    public void render(InterfaceElement element) {

    }
}
