/*
 * Draws one FreeCcItem row of a customizable list. loadTextures must run first to fill the
 * per-CciType icon map. renderItem then casts the item, lays a faint black rectangle over its view
 * area when darken is set, draws the type's icon in its circle and the title text, and finishes
 * with the default selection overlay.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CciType;
import yio.tro.kladom.menu.elements.customizable_list.FreeCcItem;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderFreeCcItem extends AbstractRenderCustomListItem{

    private FreeCcItem fccItem;
    HashMap<CciType, TextureRegion> mapTextures;


    @Override
    public void loadTextures() {
        mapTextures = new HashMap<>();

        for (CciType cciType : CciType.values()) {
            // The file name is the enum constant's string form, so every CciType value needs a
            // matching image in this folder.
            String path = "menu/campaign/free/" + cciType + ".png";
            mapTextures.put(cciType, GraphicsYio.loadTextureRegion(path, true));
        }
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        fccItem = (FreeCcItem) item;

        if (fccItem.darken) {
            GraphicsYio.setBatchAlpha(batch, 0.04f * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, fccItem.viewPosition);
        }

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByCircle(batch, mapTextures.get(fccItem.cciType), fccItem.iconPosition);
        GraphicsYio.renderTextOptimized(batch, blackPixel, fccItem.title, alpha);
        renderDefaultSelection(item);
    }
}
