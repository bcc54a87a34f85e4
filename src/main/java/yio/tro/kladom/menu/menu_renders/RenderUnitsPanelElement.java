/*
 * Renders the units panel as one circular button per entry. Each button is drawn in order as an
 * optional highlight halo, its letter icon, and an optional black selection overlay. Letter
 * textures are loaded into a map keyed by the unit short names, so a button's letter must be one
 * of those names for a texture to be found. Nothing is drawn while the panel's placement type is
 * disabled.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.game.general.units.UnitsManager;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.UnitsPanelElement;
import yio.tro.kladom.menu.elements.gameplay.UnitsPanelPlacementType;
import yio.tro.kladom.menu.elements.gameplay.UpeButton;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderUnitsPanelElement extends RenderInterfaceElement{

    private UnitsPanelElement upElement;
    /**
     * Filled once in loadTextures. render looks up each button's letter here, so render relies on
     * loadTextures having run first.
     */
    HashMap<String,TextureRegion> mapLetters;
    private TextureRegion highlightTexture;

    @Override
    public void loadTextures() {
        mapLetters = new HashMap<>();
        for (String letter : UnitsManager.shortNames) {
            mapLetters.put(letter, getTextureFromAtlas(letter + ".png"));
        }

        highlightTexture = getTextureFromAtlas("units_panel_selection.png");
    }


    @Override
    public void render(InterfaceElement element) {
        upElement = (UnitsPanelElement) element;

        if (upElement.placementType == UnitsPanelPlacementType.disabled) return;

        for (UpeButton button : upElement.buttons) {
            // A zero factor skips an invisible draw. With a highlight factor of 0.5 and an element
            // alpha of 0.8, the halo draws at 0.4.
            if (button.highlightFactor.getValue() > 0) {
                GraphicsYio.setBatchAlpha(batch, upElement.getAlpha() * button.highlightFactor.getValue());
                GraphicsYio.drawByCircle(batch, highlightTexture, button.position);
            }

            // Alpha has to be reset here because the highlight branch may have lowered it for this
            // button.
            GraphicsYio.setBatchAlpha(batch, upElement.getAlpha());
            GraphicsYio.drawByCircle(batch, mapLetters.get(button.letter), button.letterPosition);

            if (button.selectionEngineYio.isSelected()) {
                GraphicsYio.setBatchAlpha(batch, upElement.getAlpha() * button.selectionEngineYio.getAlpha());
                GraphicsYio.drawByCircle(batch, blackPixel, button.position);
            }
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
