/*
 * Modal scene holding one notification bar across the top 0.05 of the screen. show() creates the
 * scene, puts a message in the bar and optionally enables auto-hide.
 */
package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.NotificationElement;

public class SceneNotification extends ModalSceneYio {

    public NotificationElement notificationElement;


    @Override
    public void initialize() {
        notificationElement = uiFactory.getNotificationElement()
                .setPosition(0, 0.95, 1, 0.05)
                .setOnTopOfGameView(true);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        forceElementToTop(notificationElement);
    }


    public void show(String message) {
        // The one-argument form always auto-hides.
        show(message, true);
    }


    public void show(String message, boolean autoHide) {
        // create() is called before the message is set, so the bar's scene is set up first.
        create();
        notificationElement.setMessage(message);
        if (autoHide) {
            notificationElement.enableAutoHide();
        }
    }
}
