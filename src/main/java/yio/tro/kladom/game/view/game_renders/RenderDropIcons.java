/*
 * Draws the drop icons kept by the human controls manager's drop icon manager. Each icon fades in
 * by its appear factor, and fully hidden icons are skipped. A selected icon uses the primary
 * texture and any other uses the secondary one. Batch alpha is set back to 1 after the loop.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.controls.HcmDropIcon;
import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderDropIcons extends GameRender{

    private HumanControlsManager humanControlsManager;
    private TextureRegion dropIconTexture;
    private TextureRegion secondaryDropIconTexture;


    /**
     * The selected flag alone chooses between the two loaded textures.
     */
    private TextureRegion getTexture(HcmDropIcon dropIcon) {
        if (dropIcon.selected) {
            return dropIconTexture;
        }

        return secondaryDropIconTexture;
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    protected void loadTextures() {
        dropIconTexture = loadSmoothTexture("drop_icon.png");
        secondaryDropIconTexture = loadSmoothTexture("drop_icon_secondary.png");
    }


    @Override
    public void render() {
        humanControlsManager = getObjectsLayer().humanControlsManager;

        for (HcmDropIcon dropIcon : humanControlsManager.dropIconsManager.dropIcons) {
            // An appear factor of exactly 0 means the icon is fully hidden, so the draw call is
            // skipped rather than drawn at zero alpha.
            if (dropIcon.appearFactor.getValue() == 0) continue;

            // The appear factor is used directly as alpha, so an icon halfway through appearing
            // (0.5) is drawn half transparent.
            GraphicsYio.setBatchAlpha(batchMovable, dropIcon.appearFactor.getValue());
            GraphicsYio.drawByCircle(batchMovable, getTexture(dropIcon), dropIcon.position);
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }
}
