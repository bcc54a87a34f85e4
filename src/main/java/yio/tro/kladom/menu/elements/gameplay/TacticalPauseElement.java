/*
 * A toggle button that flips the objects layer's tacticalPause flag when it is tapped or pressed
 * by key. touchDown to touchUp detects a click within viewPosition enlarged by a fixed offset.
 * onClick plays a sound and sets readyToApply, and checkToPerformAction consumes that flag and
 * performs the flip. onMove recomputes the touch rectangle and advances the selection effect.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

public class TacticalPauseElement extends InterfaceElement<TacticalPauseElement>{

    boolean touchedCurrently;
    boolean readyToApply;
    public SelectionEngineYio selectionEngineYio;
    public RectangleYio touchPosition;
    /**
     * Fixed at construction as 3% of the screen width, so later changes to the width are not
     * reflected.
     */
    private float touchOffset;


    public TacticalPauseElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        selectionEngineYio = new SelectionEngineYio();
        touchPosition = new RectangleYio();
        touchOffset = 0.03f * GraphicsYio.width;
    }


    private void moveSelection() {
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);

        readyToApply = true;
    }


    private void updateTouchPosition() {
        touchPosition.setBy(viewPosition);
        touchPosition.increase(touchOffset);
    }


    @Override
    protected TacticalPauseElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        // Clearing the flag first means each click toggles the pause exactly once.
        if (readyToApply) {
            readyToApply = false;

            getObjectsLayer().tacticalPause = !getObjectsLayer().tacticalPause;

            return true;
        }
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderTacticalPauseElement;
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
        moveSelection();
        // The touch rectangle follows viewPosition each move, so it stays valid while the element
        // animates in or out.
        updateTouchPosition();
    }

    @Override
    public void pressArtificially(int keycode) {
        // Any keycode triggers the same path as a tap. The flip still waits for
        // checkToPerformAction.
        onClick();
    }

    @Override
    public boolean touchDown() {
        touchedCurrently = touchPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;

        selectionEngineYio.applySelection();

        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        // A release only toggles the pause if isClicked confirms a click. Otherwise the touch is
        // just consumed.
        if (isClicked()) onClick();

        return true;
    }
}
