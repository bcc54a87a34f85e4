package yio.tro.kladom.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the menu: the menu background, then every visible element in the controller's order,
 * each through its render system.
 */
public class MenuViewYio {

    public YioGdxGame yioGdxGame;
    public SpriteBatch batch;
    public ShapeRenderer shapeRenderer;


    public MenuViewYio(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        MenuRenders.initialize(this);
    }


    public void render() {
        batch.begin();
        // With no manager, no menu background is drawn.
        if (yioGdxGame.uiBackgroundManager != null) {
            yioGdxGame.uiBackgroundManager.render(batch);
        }
        renderElements();
        batch.end();
    }


    private void renderElements() {
        MenuControllerYio menuControllerYio = yioGdxGame.menuControllerYio;
        // Nothing is drawn before the controller exists.
        if (menuControllerYio == null) return;
        ArrayList<InterfaceElement> elements = menuControllerYio.interfaceElements;
        // List order, so later elements are drawn over earlier ones. This matches the top-down
        // touch order in the controller.
        for (int i = 0; i < elements.size(); i++) {
            InterfaceElement element = elements.get(i);
            if (!element.isVisible()) continue;
            // Fully faded elements are skipped.
            if (element.getAlpha() <= 0) continue;
            RenderInterfaceElement render = element.getRenderSystem();
            if (render == null) continue;
            // The render system takes its alpha from the element just before drawing it.
            render.alpha = element.getAlpha();
            render.render(element);
        }
        // The renders may leave the batch faded, so it is reset to opaque before it ends.
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
