/*
 * Save-slot screen in read mode that lists only normal saves. Clicking a slot loads its stored
 * level code into a new game, and closing returns to the game-mode chooser.
 */
package yio.tro.kladom.menu.scenes.saves;

import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.game.save_system.SmItem;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneLoadFromSlot extends AbstractSavesManagementScene {

    @Override
    protected Reaction getCloseReaction() {
        return getOpenSceneReaction(Scenes.chooseGameMode);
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
        return true;
    }


    @Override
    protected boolean isSmItemVisible(SmItem smItem) {
        // Any other save type falls through to default and stays hidden.
        switch (smItem.type) {
            case normal:
                return true;
            default:
                return false;
        }
    }


    @Override
    protected void onItemClicked(String slot) {
        SmItem smItem = getSavesManager().getItem(slot);
        // A slot with no stored item is ignored. Otherwise its level code is read and passed to
        // IwLaunch to start the game.
        if (smItem == null) return;

        String levelCode = getSavesManager().getLevelCode(slot);
        new IwLaunch(getGameController()).perform(levelCode);
    }
}
