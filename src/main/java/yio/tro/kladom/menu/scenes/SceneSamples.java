package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.BackgroundYio;

/**
 * Debug screen opened from the debug tests; it only has a way back.
 */
public class SceneSamples extends SceneYio {

    @Override
    protected void initialize() {
        // The only way out leads back to the debug tests.
        spawnBackButton(getOpenSceneReaction(Scenes.debugTests));
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.yellow;
    }
}
