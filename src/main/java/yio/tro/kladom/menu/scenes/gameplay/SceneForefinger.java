package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.menu.elements.forefinger.ForefingerElement;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

/**
 * Modal overlay holding the pointing finger; its target is set on forefingerElement.
 */
public class SceneForefinger extends ModalSceneYio {

    public ForefingerElement forefingerElement;


    @Override
    protected void initialize() {
        // Covers the full screen, so the finger can point at any spot.
        forefingerElement = uiFactory.getForefingerElement().setSize(1, 1);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Keeps the finger above the elements of scenes opened earlier.
        forceElementToTop(forefingerElement);
    }
}
