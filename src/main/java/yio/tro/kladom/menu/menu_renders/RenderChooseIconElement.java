/*
 * Draws an icon-picking element. loadTextures maps every MType value to its mineral texture.
 * render shades the element's rectangle at 0.02 of the render alpha, shades each selected item's
 * touch area at 0.25 of it, and draws every item's mineral icon as a circle at its position. The
 * icon map is shared state that render reads by each item's type.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.elements.gameplay.CieItem;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderChooseIconElement extends RenderInterfaceElement {

    private ChooseIconElement ciElement;
    HashMap<MType, TextureRegion> mapIcons;


    public RenderChooseIconElement() {

    }


    @Override
    public void loadTextures() {
        mapIcons = new HashMap<>();
        for (MType mType : MType.values()) {
            mapIcons.put(mType, GraphicsYio.loadTextureRegion("game/atlas/mineral_" + mType + ".png", true));
        }
    }

    @Override
    public void render(InterfaceElement interfaceElement) {
        ciElement = (ChooseIconElement) interfaceElement;

        GraphicsYio.setBatchAlpha(batch, 0.02 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, ciElement.getViewPosition());

        for (CieItem item : ciElement.items) {
            if (item.selected) {
                GraphicsYio.setBatchAlpha(batch, 0.25f * alpha);
                GraphicsYio.drawByRectangle(batch, blackPixel, item.touchArea);
            }

            GraphicsYio.setBatchAlpha(batch, alpha);
            // The icon is drawn after the selection shade, so the icon stays on top of it and is
            // not darkened.
            GraphicsYio.drawByCircle(batch, mapIcons.get(item.type), item.position);
        }

        // Alpha goes back to 1 because the batch is shared with later renders.
        GraphicsYio.setBatchAlpha(batch, 1);
    }

}
