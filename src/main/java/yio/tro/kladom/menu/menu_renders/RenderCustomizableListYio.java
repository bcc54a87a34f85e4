package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws a CustomizableListYio: shadow and background card, the visible items clipped to the
 * list's rectangle, then the convex gloss and the border, each according to the list's flags.
 */
public class RenderCustomizableListYio extends RenderInterfaceElement {

    private CustomizableListYio customizableListYio;
    private RectangleYio viewPosition;


    @Override
    public void loadTextures() {

    }


    private void renderShadow() {
        if (!customizableListYio.shadowEnabled) return;
        GraphicsYio.setBatchAlpha(batch, alpha * alpha);
        MenuRenders.renderShadow.renderShadow(viewPosition);
    }


    private void renderBackground() {
        if (!customizableListYio.backgroundEnabled) return;
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(viewPosition, BackgroundYio.white, customizableListYio.cornerRadius);
    }


    private void renderItems() {
        // Flushing first keeps the shadow and background already batched out of the scissor clip.
        batch.flush();
        enableClipping();

        for (AbstractCustomListItem item : customizableListYio.items) {
            if (!item.isCurrentlyVisible()) continue;
            AbstractRenderCustomListItem render = item.getRender();
            // Each item draws with the list's alpha. The reset after it stops the next item from
            // inheriting a changed batch alpha.
            render.alpha = alpha;
            render.renderItem(item);
            GraphicsYio.setBatchAlpha(batch, 1);
        }

        // Flushed while the scissor is still on, so the batched items are actually clipped.
        batch.flush();
        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
    }


    /**
     * Clips the items to the list's rectangle. The menu draws in screen pixels, which are scaled
     * here to the window's size in case they differ.
     */
    private void enableClipping() {
        float scaleX = 1;
        float scaleY = 1;
        if (GraphicsYio.width > 0 && GraphicsYio.height > 0) {
            // For example, a menu 1080 units wide in a 540 px window gives a scale of 0.5.
            scaleX = Gdx.graphics.getWidth() / GraphicsYio.width;
            scaleY = Gdx.graphics.getHeight() / GraphicsYio.height;
        }
        // Floor for the position and ceil for the size make the clip cover fractional edges
        // instead of cutting them.
        int x = (int) Math.floor(viewPosition.x * scaleX);
        int y = (int) Math.floor(viewPosition.y * scaleY);
        int width = (int) Math.ceil(viewPosition.width * scaleX);
        int height = (int) Math.ceil(viewPosition.height * scaleY);
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        // HdpiUtils maps the logical size to backbuffer pixels. A negative size is clamped to 0.
        HdpiUtils.glScissor(x, y, Math.max(0, width), Math.max(0, height));
    }


    private void renderConvex() {
        if (!customizableListYio.convexEnabled) return;
        GraphicsYio.setBatchAlpha(batch, alpha * 0.12f);
        MenuRenders.renderConvex.renderConvex(viewPosition);
    }


    private void renderBorder() {
        if (!customizableListYio.borderEnabled) return;
        GraphicsYio.setBatchAlpha(batch, alpha);
        // The border radius is reduced by the border thickness, never below 0.
        float radius = Math.max(0, customizableListYio.cornerRadius - GraphicsYio.borderThickness);
        MenuRenders.renderRoundBorder.renderRoundBorder(viewPosition, radius);
    }


    @Override
    public void render(InterfaceElement element) {
        customizableListYio = (CustomizableListYio) element;
        viewPosition = customizableListYio.getViewPosition();
        // The list's own alpha overrides whatever alpha was set on this render.
        alpha = customizableListYio.getAlpha();

        renderShadow();
        renderBackground();
        renderItems();
        renderConvex();
        renderBorder();

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
