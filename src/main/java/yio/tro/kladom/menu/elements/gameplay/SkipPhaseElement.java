package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * White card with a caption; a tap asks for confirmation to skip the current phase once every
 * pipe is satisfied.
 */
public class SkipPhaseElement extends InterfaceElement<SkipPhaseElement> {

    public RenderableTextYio title;
    public SelectionEngineYio selectionEngineYio;
    RectangleYio touchArea;
    boolean touchedCurrently;
    boolean readyToApply;


    public SkipPhaseElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString(LanguagesManager.getInstance().getString("skip_phase"));
        title.updateMetrics();
        selectionEngineYio = new SelectionEngineYio();
        touchArea = new RectangleYio();
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    private void updateTouchArea() {
        touchArea.setBy(viewPosition);
        // The touch area extends 1% of the screen width past the card, making it easier to hit.
        touchArea.increase(0.01f * GraphicsYio.width);
    }


    private void moveSelection() {
        // While the finger is down, the highlight is held instead of fading.
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);
        // The tap only raises a flag. The actual work happens in checkToPerformAction.
        readyToApply = true;
    }


    @Override
    protected SkipPhaseElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        if (!readyToApply) return false;
        readyToApply = false;
        // If any pipe is still unsatisfied, the tap is consumed and no dialog is shown.
        if (getObjectsLayer().pipesManager.areAllPipesSatisfied()) {
            Scenes.confirmSkipPhase.create();
        }
        return true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderSkipPhaseElement;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        // Clears a click left pending from the previous showing.
        readyToApply = false;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        updateTitlePosition();
        updateTouchArea();
        moveSelection();
    }


    @Override
    public void pressArtificially(int keycode) {
        // Any hotkey counts as a tap.
        onClick();
    }


    @Override
    public boolean touchDown() {
        // A touch outside returns false, so the element under it can take it.
        touchedCurrently = touchArea.isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        selectionEngineYio.applySelection();
        return true;
    }


    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        // isClicked tells a tap apart from a drag. Only a tap triggers the click.
        if (isClicked()) onClick();
        return true;
    }
}
