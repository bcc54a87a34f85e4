package yio.tro.kladom.menu.elements;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * Rounded square with the statistics icon; a tap runs its reaction.
 */
public class StatisticsButtonElement extends InterfaceElement<StatisticsButtonElement> {

    public float cornerRadius;
    public CircleYio iconPosition;
    public SelectionEngineYio selectionEngineYio;
    Reaction reaction;
    RectangleYio touchArea;
    boolean touchedCurrently;
    boolean readyToApply;


    public StatisticsButtonElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        cornerRadius = GraphicsYio.defCornerRadius;
        iconPosition = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
        reaction = null;
        touchArea = new RectangleYio();
    }


    private void updateIconPosition() {
        iconPosition.center.x = viewPosition.x + viewPosition.width / 2;
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
        // The icon's diameter is 70% of the shorter side.
        iconPosition.radius = 0.35f * Math.min(viewPosition.width, viewPosition.height);
    }


    private void updateTouchArea() {
        touchArea.setBy(viewPosition);
        // Grown by 0.01 of the screen width so that taps just beyond the edge still count.
        touchArea.increase(0.01f * GraphicsYio.width);
    }


    private void moveSelection() {
        // The highlight holds still while the finger is down.
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);
        // The reaction is deferred to checkToPerformAction, so taps and artificial presses both go
        // through the action pass.
        readyToApply = true;
    }


    public StatisticsButtonElement setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }


    public StatisticsButtonElement setReaction(Reaction reaction) {
        this.reaction = reaction;
        return this;
    }


    @Override
    protected StatisticsButtonElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        if (!readyToApply) return false;
        readyToApply = false;
        if (reaction != null) {
            reaction.perform(menuControllerYio);
        }
        return true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderStatisticsButtonElement;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        readyToApply = false;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        updateIconPosition();
        updateTouchArea();
        moveSelection();
    }


    @Override
    public void pressArtificially(int keycode) {
        // Any keycode clicks, with no touch area or isClicked check.
        onClick();
    }


    @Override
    public boolean touchDown() {
        // Reset on a miss, so a later drag or release is not captured.
        touchedCurrently = touchArea.isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        selectionEngineYio.applySelection();
        return true;
    }


    @Override
    public boolean touchDrag() {
        // Drags of a press on the button are consumed so they do not reach elements below.
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        // isClicked decides whether the release counts as a tap; the press is consumed either way.
        if (isClicked()) onClick();
        return true;
    }
}
