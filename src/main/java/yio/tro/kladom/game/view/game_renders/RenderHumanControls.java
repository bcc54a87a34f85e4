/*
 * Draws the on-field feedback for player input that HumanControlsManager holds, all on the movable
 * batch: a highlight around the effect unit, mineral and cell highlights, command corners and
 * mineral selectors. render() first caches the manager from the objects layer so that every helper
 * reads the same instance during the frame. It then draws the layers in a fixed order, so later
 * layers sit on top of earlier ones. Each helper sets the batch alpha for each item, and render()
 * resets alpha to 1 at the end so that later renders are not faded.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.controls.HcmCellEffect;
import yio.tro.kladom.game.general.controls.HcmCorner;
import yio.tro.kladom.game.general.controls.HcmMineralEffect;
import yio.tro.kladom.game.general.controls.HcmMineralSelector;
import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

public class RenderHumanControls extends GameRender{

    private HumanControlsManager humanControlsManager;
    private TextureRegion unitSelectionTexture;
    private TextureRegion selectionEffectTexture;
    private TextureRegion mineralSelectionTexture;
    private TextureRegion walkCommandCornerTexture;
    CircleYio tempCircle = new CircleYio();


    /**
     * A walk_command corner gets its own texture; every other corner type falls back to the unit
     * selection texture.
     */
    private TextureRegion getCornerTexture(HcmCorner corner) {
        switch (corner.type) {
            case walk_command:
                return walkCommandCornerTexture;
        }
        return unitSelectionTexture;
    }


    private void renderCellEffects() {
        for (HcmCellEffect cellEffect : humanControlsManager.cellEffects) {
            SelectionEngineYio selectionEngineYio = cellEffect.selectionEngineYio;
            // Effects whose engine is not selected are skipped outright, so getAlpha only ever
            // fades a selected effect.
            if (!selectionEngineYio.isSelected()) continue;
            GraphicsYio.setBatchAlpha(batchMovable, selectionEngineYio.getAlpha());
            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), cellEffect.cell.position);
        }
    }


    private void renderCorners() {
        for (HcmCorner corner : humanControlsManager.corners) {
            // Corners have no visibility check, so a corner whose appearFactor is 0 is still
            // submitted but drawn fully transparent.
            GraphicsYio.setBatchAlpha(batchMovable, corner.appearFactor.getValue());
            GraphicsYio.drawByCircle(batchMovable, getCornerTexture(corner), corner.viewPosition);
        }
    }


    private void renderMineralEffects() {
        for (HcmMineralEffect mineralEffect : humanControlsManager.mineralEffects) {
            SelectionEngineYio selectionEngineYio = mineralEffect.selectionEngineYio;
            if (!selectionEngineYio.isSelected()) continue;
            GraphicsYio.setBatchAlpha(batchMovable, selectionEngineYio.getAlpha());
            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), mineralEffect.position);
        }
    }


    private void renderMineralSelectors() {
        // Selectors come from the minerals sub-manager, not from the manager's own lists.
        for (HcmMineralSelector mineralSelector : humanControlsManager.hcmMineralsManager.mineralSelectors) {
            GraphicsYio.setBatchAlpha(batchMovable, mineralSelector.appearFactor.getValue());
            GraphicsYio.drawByCircle(batchMovable, mineralSelectionTexture, mineralSelector.viewPosition);
        }
    }


    private void renderSelection() {
        // There are three guards: the engine must be selected, an effect unit must exist, and that
        // unit must stand on a cell, because the highlight radius below is read from the cell.
        if (!humanControlsManager.selectionEngineYio.isSelected()) return;

        Unit effectUnit = humanControlsManager.effectUnit;
        if (effectUnit == null) return;
        if (effectUnit.cell == null) return;

        GraphicsYio.setBatchAlpha(batchMovable, humanControlsManager.selectionEngineYio.getAlpha());
        // tempCircle is reused on every call instead of allocating a circle each frame; its centre
        // follows the unit's view position, not the cell.
        tempCircle.center.setBy(effectUnit.viewPosition.center);
        // For example, a cell radius of 20 gives a highlight radius of 23, reaching 15% beyond the
        // cell.
        tempCircle.radius = 1.15f * effectUnit.cell.position.radius;

        GraphicsYio.drawByCircle(batchMovable, selectionEffectTexture, tempCircle);
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    protected void loadTextures() {
        unitSelectionTexture = loadSmoothTexture("unit_selection.png");
        selectionEffectTexture = loadSmoothTexture("unit_selection_effect.png");
        mineralSelectionTexture = loadSmoothTexture("mineral_selection.png");
        walkCommandCornerTexture = loadSmoothTexture("walk_command_corner.png");
    }


    @Override
    public void render() {
        // The field must be refreshed here before the helpers run, because they all read it.
        humanControlsManager = getObjectsLayer().humanControlsManager;
        renderSelection();
        renderMineralEffects();
        renderCorners();
        renderMineralSelectors();
        renderCellEffects();
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }
}
