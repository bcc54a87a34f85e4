/*
 * Draws each icon of a progress-code element as a mineral texture inside its circular view
 * position, with every icon at half the renderer's alpha. The textures come from a map that
 * loadTextures builds once per mineral type.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.progress_import.PceIcon;
import yio.tro.kladom.menu.elements.progress_import.ProgressCodeElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderProgressCodeElement extends RenderInterfaceElement{

    private ProgressCodeElement pcElement;
    HashMap<MType, TextureRegion> mapTextures;


    @Override
    public void loadTextures() {
        mapTextures = new HashMap<MType, TextureRegion>();

        for (MType mType : MType.values()) {
            // Each type's string form picks its file, so every MType needs a matching mineral_
            // image.
            mapTextures.put(mType, GraphicsYio.loadTextureRegion("game/atlas/mineral_" + mType + ".png", true));
        }
    }


    @Override
    public void render(InterfaceElement element) {
        pcElement = (ProgressCodeElement) element;

        // One alpha is set for all icons: 0.5 at full alpha.
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);

        for (PceIcon pceIcon : pcElement.icons) {
            GraphicsYio.drawByCircle(batch, mapTextures.get(pceIcon.type), pceIcon.viewPosition);
        }

        // Restores full opacity for the draws that follow.
        GraphicsYio.setBatchAlpha(batch, 1);

    }
}
