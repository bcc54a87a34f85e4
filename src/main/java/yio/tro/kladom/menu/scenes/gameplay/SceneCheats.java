/*
 * Builds a small modal menu of three stacked buttons for test actions during play. One button
 * boosts every unit in the objects layer, one prints the encoded camera state to standard output,
 * and one hands the current level to the editor manager. Each button gets its own Reaction, and
 * only the unit boost destroys the scene before acting.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneCheats extends ModalSceneYio {


    private void createInternals() {
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.7, 0.05)
                .centerHorizontal().alignTop(0.025)
                .applyText("Super units")
                .setReaction(getSuperUnitsReaction());

        // Starts from a clone of the previous button and places each new one just under the one
        // before it, so the three buttons stack downward.
        uiFactory.getButton().clone(previousElement)
                .centerHorizontal().alignUnder(previousElement, 0.01)
                .applyText("Camera position")
                .setReaction(getCameraPositionReaction());


        uiFactory.getButton().clone(previousElement)
                .centerHorizontal().alignUnder(previousElement, 0.01)
                .applyText("Open in editor")
                .setReaction(getOpenInEditorReaction());
    }


    private Reaction getCameraPositionReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                System.out.println("Camera position: " + gameController.cameraController.encode());
            }
        };
    }


    private Reaction getOpenInEditorReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                gameController.editorManager.doOpenCurrentLevelInEditor();
            }
        };
    }


    private Reaction getSuperUnitsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                onSuperUnitsPressed();
            }
        };
    }


    private void onSuperUnitsPressed() {
        Scenes.notification.show("Units are now insane");
        // Writes fixed values into every unit's UData, for example emptySpeed and cargoSpeed 2.0,
        // sight 8 and strength 5. These overwrite whatever each unit had, and this scene offers no
        // way back.
        for (Unit unit : getObjectsLayer().unitsManager.units) {
            UData uData = unit.uData;
            uData.emptySpeed = 2.0;
            uData.cargoSpeed = 2.0;
            uData.visibilityRange = 8;
            uData.strength = 5;

            // The speed fields were just changed, so the walking component is asked to update its
            // max speed after them.
            unit.walkingComponent.updateMaxSpeed();
        }
    }


    @Override
    protected void initialize() {
        createCloseButton();
        createDarken();
        createDefaultPanel(0.25);
        createInternals();
    }
}
