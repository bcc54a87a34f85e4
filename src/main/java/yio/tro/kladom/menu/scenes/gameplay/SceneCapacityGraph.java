/*
 * Shows a capacity graph over a darkened background with a close button. onLevelGeneratedManually
 * refreshes the graph only on the PC platform and only while this scene is visible.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.PlatformType;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.gameplay.CapacityGraphElement;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneCapacityGraph extends ModalSceneYio {

    private CapacityGraphElement capacityGraphElement;


    @Override
    protected void initialize() {
        createCloseButton();
        createDarken();
        createCapacityGraph();
    }


    private void createCapacityGraph() {
        capacityGraphElement = uiFactory.getCapacityGraphElement()
                .setSize(0.98).centerHorizontal().centerVertical().setAnimation(AnimationYio.down);
    }


    public void onLevelGeneratedManually() {
        if (YioGdxGame.platformType != PlatformType.pc) return;
        // The visibility check means the graph is not updated while the scene is hidden.
        if (!isCurrentlyVisible()) return;
        capacityGraphElement.update();
    }

}
