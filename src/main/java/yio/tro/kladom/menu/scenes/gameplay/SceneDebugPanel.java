/*
 * Shows a modal debug panel whose two check buttons mirror static DebugFlags fields and whose
 * three buttons open other tools. Each time the panel appears, loadValues copies the flags into
 * the check buttons, and each click copies the check state back into the flag. The tool buttons
 * each destroy this panel before opening the cheats scene, the capacity graph scene or the debug
 * inspect touch mode.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneDebugPanel extends ModalSceneYio {

    private CheckButtonYio chkOwnedCells, chkEditButton;


    private void createButtons() {
        // Buttons are built bottom-up: Cheats sits at the panel's bottom and each clone is placed
        // above the previous one, so Debug inspect ends on top.
        ButtonYio buttonYio = uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.8, 0.06)
                .centerHorizontal()
                .setBackground(BackgroundYio.gray)
                .alignBottom(0.03);
        buttonYio.applyText("Cheats");
        buttonYio.setReaction(getCheatsReaction());

        uiFactory.getButton().clone(previousElement)
                .centerHorizontal().alignAbove(previousElement, 0.01)
                .applyText("Capacity graph")
                .setReaction(getCapacityGraphReaction());

        uiFactory.getButton().clone(previousElement)
                .centerHorizontal().alignAbove(previousElement, 0.01)
                .applyText("Debug inspect")
                .setReaction(getDebugInspectReaction());
    }


    private void createCheckButtons() {
        chkOwnedCells = uiFactory.getCheckButton()
                .setParent(defaultPanel)
                .setName("Show owned cells")
                .alignTop(0.02)
                .setReaction(getShowOwnedCellsReaction());

        // Placed directly under the owned-cells check button with no gap, because previousElement
        // is that button at this point.
        chkEditButton = uiFactory.getCheckButton()
                .setParent(defaultPanel)
                .setName("Edit button")
                .alignUnder(previousElement, 0)
                .setReaction(getEditButtonReaction());
    }


    private void createInternals() {
        createCheckButtons();

        createButtons();
    }


    private Reaction getCapacityGraphReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.capacityGraph.create();
            }
        };
    }


    private Reaction getCheatsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.cheats.create();
            }
        };
    }


    private Reaction getDebugInspectReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                gameController.setTouchMode(TouchMode.tmDebugInspect);
            }
        };
    }


    private Reaction getEditButtonReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onChkEditButtonPressed();
            }
        };
    }


    private Reaction getShowOwnedCellsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onChkOwnedCellsPressed();
            }
        };
    }


    /**
     * Runs on every appearance rather than once, so the check buttons show the current flag values
     * each time. It relies on createCheckButtons having already set both fields.
     */
    private void loadValues() {
        chkOwnedCells.setChecked(DebugFlags.showOwnedCells);
        chkEditButton.setChecked(DebugFlags.editButtonEnabled);
    }


    private void onChkEditButtonPressed() {
        DebugFlags.editButtonEnabled = chkEditButton.isChecked();
    }


    private void onChkOwnedCellsPressed() {
        DebugFlags.showOwnedCells = chkOwnedCells.isChecked();
        // The touch mode is reset after this flag changes, unlike the edit-button flag, which is
        // only stored.
        getGameController().resetTouchMode();
    }


    /**
     * createDefaultPanel must run before createInternals, since every element built there is
     * parented to defaultPanel.
     */
    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.42);
        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }
}
