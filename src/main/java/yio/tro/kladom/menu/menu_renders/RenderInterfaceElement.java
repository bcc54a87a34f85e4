package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import yio.tro.kladom.menu.MenuViewYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.AtlasLoader;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * Base of every menu render. MenuRenders builds each one, hands it its context through
 * setContext() and calls loadTextures(). MenuViewYio sets alpha to the element's alpha before
 * each render(element), which is called with the batch begun.
 */
public abstract class RenderInterfaceElement {

    /**
     * Shared by every render and built on first use by getTextureFromAtlas. resetAtlas drops it so
     * the next use builds it again.
     */
    private static AtlasLoader menuAtlas;
    protected MenuViewYio menuViewYio;
    protected SpriteBatch batch;
    protected ShapeRenderer shapeRenderer;
    protected TextureRegion blackPixel;
    /**
     * Starts at 1, so a render used before any alpha is assigned draws opaque.
     */
    public float alpha;


    public RenderInterfaceElement() {
        alpha = 1;
    }


    /**
     * batch and shapeRenderer are taken from menuViewYio here, so render and the helpers need
     * setContext to have run first.
     */
    public void setContext(MenuViewYio menuViewYio, TextureRegion blackPixel) {
        this.menuViewYio = menuViewYio;
        batch = menuViewYio.batch;
        shapeRenderer = menuViewYio.shapeRenderer;
        this.blackPixel = blackPixel;
    }


    /**
     * Forgets the textures of an earlier game instance (their GL context may be gone).
     */
    static void resetAtlas() {
        menuAtlas = null;
    }


    public abstract void loadTextures();


    public abstract void render(InterfaceElement element);


    /**
     * A texture from menu/atlas/, named with its extension, e.g. "play.png".
     */
    protected TextureRegion getTextureFromAtlas(String fileName) {
        if (menuAtlas == null) {
            menuAtlas = new AtlasLoader("menu/atlas/", true);
        }
        return menuAtlas.getTexture(fileName);
    }


    /**
     * Draws the text in white at the given alpha; the caller draws the dark box under it. The
     * font's color is restored afterwards.
     */
    protected void renderWhiteText(RenderableTextYio text, TextureRegion whitePixel, float alpha) {
        BitmapFont font = text.font;
        // A missing font or a fully faded text draws nothing and leaves the font color as it was.
        if (font == null || alpha <= 0) return;
        // The components are copied before setColor, so the restore does not depend on whether
        // getColor returned the font's own instance.
        Color color = font.getColor();
        float r = color.r;
        float g = color.g;
        float b = color.b;
        float a = color.a;
        // An alpha above 1 is clamped to 1.
        font.setColor(1, 1, 1, Math.min(1, alpha));
        GraphicsYio.renderText(batch, text);
        font.setColor(r, g, b, a);
    }


    /**
     * Sets the shape renderer to the batch's projection and begins filled shapes. The caller
     * ends it.
     */
    protected void prepareShapeRenderer() {
        // Uses the batch's matrices so the shapes line up with the sprites drawn by it.
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
    }


    /**
     * A filled rounded rectangle with the shape renderer, e.g. as a mask.
     */
    protected void drawRoundRectShape(RectangleYio rectangle, float cornerRadius) {
        float x = rectangle.x;
        float y = rectangle.y;
        float w = rectangle.width;
        float h = rectangle.height;
        // The radius is kept between 0 and half the shorter side. For example, w 100, h 40 and
        // cornerRadius 30 give r 20, so the two side rects have zero height and the circles meet.
        float r = Math.max(0, Math.min(cornerRadius, Math.min(w, h) / 2));
        // A cross of three rects plus four corner circles. When r is 0 this first rect alone
        // covers the whole rectangle.
        shapeRenderer.rect(x + r, y, w - 2 * r, h);
        shapeRenderer.rect(x, y + r, r, h - 2 * r);
        shapeRenderer.rect(x + w - r, y + r, r, h - 2 * r);
        if (r <= 0) return;
        shapeRenderer.circle(x + r, y + r, r);
        shapeRenderer.circle(x + w - r, y + r, r);
        shapeRenderer.circle(x + r, y + h - r, r);
        shapeRenderer.circle(x + w - r, y + h - r, r);
    }
}
