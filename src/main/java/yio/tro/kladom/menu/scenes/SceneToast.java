package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.ToastElement;

/**
 * Modal hint shown for a given time near the bottom of the screen, over whatever is open.
 */
public class SceneToast extends ModalSceneYio {

    public ToastElement toastElement;


    @Override
    protected void initialize() {
        // Full width and a tenth high, set near the bottom. The same element is reused by every
        // show().
        toastElement = uiFactory.getToastElement()
                .setSize(1, 0.1)
                .centerHorizontal()
                .alignBottom(0.12);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Keeps the toast above the elements of scenes opened earlier.
        forceElementToTop(toastElement);
    }


    /**
     * Shows the text of a language key for durationMillis milliseconds.
     */
    public void show(String key, int durationMillis) {
        // create() runs first so toastElement exists and has appeared before the message is set.
        create();
        toastElement.setDuration(durationMillis);
        toastElement.setMessage(key);
    }


    /**
     * Closes the scene once its message has faded out.
     */
    @Override
    public void move() {
        super.move();
        // move() may run before the first show(), when the element is not built yet.
        if (toastElement == null) return;
        if (!isCurrentlyVisible()) return;
        // The scene closes only after the message has finished fading in and has stopped showing.
        if (toastElement.messageFactor.isInAppearState()) return;
        if (toastElement.isShowingMessage()) return;
        destroy();
    }
}
