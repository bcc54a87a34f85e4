package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.NotificationElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the notification as a white bar with its message, faded by the message alpha.
 */
public class RenderNotificationElement extends RenderInterfaceElement {


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        NotificationElement notificationElement = (NotificationElement) element;
        float messageAlpha = notificationElement.getMessageAlpha();
        // A fully hidden notification draws nothing and leaves the batch alpha untouched.
        if (messageAlpha <= 0) return;

        // The shadow uses the square of the alpha so it fades out before the bar does. At 0.5 the
        // shadow is at 0.25.
        GraphicsYio.setBatchAlpha(batch, messageAlpha * messageAlpha);
        MenuRenders.renderShadow.renderShadow(notificationElement.getViewPosition(), 0);
        GraphicsYio.setBatchAlpha(batch, messageAlpha);
        // Corner radius 0 gives a bar with square corners.
        MenuRenders.renderRoundShape.renderRoundShape(notificationElement.getViewPosition(), BackgroundYio.white, 0);
        GraphicsYio.renderTextOptimized(batch, blackPixel, notificationElement.title, messageAlpha);

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
