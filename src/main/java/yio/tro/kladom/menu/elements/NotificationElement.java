package yio.tro.kladom.menu.elements;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * One-line message bar. With auto hide on, it fades out by itself after a while.
 */
public class NotificationElement extends InterfaceElement<NotificationElement> {

    /**
     * Counted down once per onMove call, so this delay is in frames, not in time.
     */
    public static final int AUTO_HIDE_FRAMES = 150;

    public RenderableTextYio title;
    public FactorYio messageFactor;
    public boolean onTopOfGameView;
    boolean autoHide;
    boolean hiding;
    int framesLeft;


    public NotificationElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString("");
        messageFactor = new FactorYio();
        onTopOfGameView = false;
        autoHide = false;
        hiding = false;
        framesLeft = 0;
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    /**
     * Runs every frame. Once the countdown ends, autoHide is cleared so the fade starts only once,
     * and hiding is set so checkToPerformAction closes the scene when the fade ends.
     */
    private void checkToHide() {
        if (!autoHide) return;
        if (framesLeft > 0) {
            framesLeft--;
            return;
        }
        autoHide = false;
        hiding = true;
        messageFactor.destroy(MovementType.lighty, 2);
    }


    /**
     * x, y, width and height as fractions of the screen.
     */
    public NotificationElement setPosition(double x, double y, double width, double height) {
        position.set(x * GraphicsYio.width, y * GraphicsYio.height, width * GraphicsYio.width, height * GraphicsYio.height);
        return this;
    }


    public NotificationElement setOnTopOfGameView(boolean onTopOfGameView) {
        this.onTopOfGameView = onTopOfGameView;
        return this;
    }


    /**
     * A language key or plain text; unknown keys are shown as they are.
     */
    public void setMessage(String message) {
        title.setString(LanguagesManager.getInstance().getString(message));
        title.updateMetrics();
        // A new message cancels any pending auto hide or fade, so enableAutoHide must be called
        // after setMessage, not before.
        autoHide = false;
        hiding = false;
        messageFactor.appear(MovementType.approach, 2);
    }


    public void enableAutoHide() {
        autoHide = true;
        // Each call restarts the countdown from the full value.
        framesLeft = AUTO_HIDE_FRAMES;
    }


    /**
     * The visible share of the bar: the element's own fade times the message fade.
     */
    public float getMessageAlpha() {
        return getAlpha() * messageFactor.getValue();
    }


    @Override
    protected NotificationElement getThis() {
        return this;
    }


    /**
     * Once an auto-hidden message has faded out, the notification scene is closed.
     */
    @Override
    public boolean checkToPerformAction() {
        if (!hiding) return false;
        if (messageFactor.getValue() > 0) return false;
        // Cleared before the scene is destroyed so that it is destroyed only once per fade.
        hiding = false;
        if (Scenes.notification != null) {
            Scenes.notification.destroy();
        }
        return true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderNotificationElement;
    }


    @Override
    public void onAppear() {
        // A fade left over from an earlier showing must not close the scene again.
        autoHide = false;
        hiding = false;
    }


    @Override
    public void onDestroy() {
        autoHide = false;
    }


    @Override
    public void onMove() {
        // The factor moves before checkToHide, so a fade started this frame begins moving on the
        // next one.
        messageFactor.move();
        checkToHide();
        updateTitlePosition();
    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }
}
