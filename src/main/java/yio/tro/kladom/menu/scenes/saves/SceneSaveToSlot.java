/*
 * Save-slot screen in write mode, reached from the pause menu. Clicking a slot exports the current
 * game to a level code and either stores it in that slot or, for the create entry, asks for a name
 * for a new save.
 */
package yio.tro.kladom.menu.scenes.saves;

import yio.tro.kladom.game.export.ExportManager;
import yio.tro.kladom.game.export.ExportParameters;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneSaveToSlot extends AbstractSavesManagementScene{

    @Override
    protected Reaction getCloseReaction() {
        return getOpenSceneReaction(Scenes.defaultPauseMenu);
    }


    @Override
    protected SaveType getCurrentSaveType() {
        return SaveType.normal;
    }


    @Override
    protected String getTitleKey() {
        return "save_slots";
    }


    @Override
    protected boolean isInReadMode() {
        return false;
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        // The entry manager is prepared when the scene appears, before any export that a slot
        // click starts.
        getObjectsLayer().entryManager.prepareForSave();
    }


    @Override
    protected void onItemClicked(String slot) {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(getObjectsLayer());
        parameters.setCameraController(getGameController().cameraController);

        // The export runs before the slot check, so the create path and the overwrite path both
        // use the same freshly built code.
        String levelCode = new ExportManager().apply(parameters);

        if (slot.equals("create")) {
            showKeyboardForNewSave(levelCode);
            return;
        }

        // Overwrites the existing slot, then returns to the pause menu and shows a confirmation.
        getSavesManager().rewriteLevelCode(slot, levelCode);

        getCloseReaction().perform(menuControllerYio);

        Scenes.notification.show("game_saved");
    }
}
