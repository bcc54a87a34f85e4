/*
 * Draws the tactical pause toggle as one icon. It shows play while the game's objects layer is in
 * tactical pause and pause otherwise, so the icon always offers the opposite of the current state.
 * A selection texture covers the touch area while the element is selected. Opacity comes from the
 * element's own getAlpha rather than the inherited alpha field.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.TacticalPauseElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderTacticalPauseElement extends RenderInterfaceElement {

    private TextureRegion playTexture;
    private TacticalPauseElement tpElement;
    private TextureRegion pauseTexture;
    private TextureRegion selectionTexture;


    @Override
    public void loadTextures() {
        playTexture = getTextureFromAtlas("play.png");
        pauseTexture = getTextureFromAtlas("pause.png");
        selectionTexture = GraphicsYio.loadTextureRegion("menu/selection.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        tpElement = (TacticalPauseElement) element;
        TextureRegion iconTexture;
        if (menuViewYio.yioGdxGame.gameController.objectsLayer.tacticalPause) {
            iconTexture = playTexture;
        }else {
            iconTexture = pauseTexture;
        }

        GraphicsYio.setBatchAlpha(batch, element.getAlpha());
        GraphicsYio.drawByRectangle(batch, iconTexture, element.getViewPosition());

        if (tpElement.selectionEngineYio.isSelected()) {
            // Selection opacity is the element alpha times the selection fade, so the highlight
            // disappears together with the element.
            GraphicsYio.setBatchAlpha(batch, element.getAlpha() * tpElement.selectionEngineYio.getAlpha());
            GraphicsYio.drawByRectangle(batch, selectionTexture, tpElement.touchPosition);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
