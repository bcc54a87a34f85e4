/*
 * Draws a base-picking element. loadTextures maps every MColor value to its base texture. render
 * then lays a faint black tint over the element's rectangle, darkens the touch area of each
 * selected item, and draws every item's base texture as a circle at its position. The alpha
 * factors scale the inherited render alpha, so at full visibility the tint is 0.02 and the
 * highlight 0.25.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.CbeItem;
import yio.tro.kladom.menu.elements.gameplay.ChooseBaseElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderChooseBaseElement extends RenderInterfaceElement{

    private ChooseBaseElement cbElement;
    HashMap<MColor, TextureRegion> mapBases;


    public RenderChooseBaseElement() {

    }


    @Override
    public void loadTextures() {
        mapBases = new HashMap<>();
        for (MColor color : MColor.values()) {
            mapBases.put(color, GraphicsYio.loadTextureRegion("game/atlas/base_" + color + ".png", false));
        }
    }

    @Override
    public void render(InterfaceElement interfaceElement) {
        cbElement = (ChooseBaseElement) interfaceElement;

        GraphicsYio.setBatchAlpha(batch, 0.02 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, cbElement.getViewPosition());

        for (CbeItem item : cbElement.items) {
            if (item.selected) {
                GraphicsYio.setBatchAlpha(batch, 0.25f * alpha);
                GraphicsYio.drawByRectangle(batch, blackPixel, item.touchArea);
            }

            GraphicsYio.setBatchAlpha(batch, alpha);
            // The lookup finds a texture only after loadTextures has filled the map for all
            // colors.
            GraphicsYio.drawByCircle(batch, mapBases.get(item.color), item.position);
        }

        // Resets the batch alpha to 1 so the next element drawn is unaffected.
        GraphicsYio.setBatchAlpha(batch, 1);
    }

}
