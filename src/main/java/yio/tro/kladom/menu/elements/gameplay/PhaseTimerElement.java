/*
 * Shows a countdown for the current game phase and lets the player tap it to ask to skip that
 * phase. onMove drives everything in a fixed order. It refreshes the text through a repeat, then
 * positions the text and derives the padded bounds and the touch area from it. It also advances
 * the selection effect. A tap goes from touchUp through onClick to the readyForAction flag, which
 * checkToPerformAction later consumes.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * The text is empty whenever no countdown applies, and an empty text also makes the element
 * untouchable.
 */
public class PhaseTimerElement extends InterfaceElement<PhaseTimerElement>{

    public RenderableTextYio renderableTextYio;
    public boolean touchedCurrently;
    public RectangleYio incBounds;
    public RectangleYio touchArea;
    public SelectionEngineYio selectionEngineYio;
    boolean readyForAction;
    RepeatYio<PhaseTimerElement> repeatUpdateString;


    public PhaseTimerElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        renderableTextYio.setString("-");
        renderableTextYio.updateMetrics();
        incBounds = new RectangleYio();
        touchArea = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
        initRepeats();
    }


    private void initRepeats() {
        // Rebuilds the string at the repeat's period of 30 instead of on every move, so the text
        // is not re-measured each frame.
        repeatUpdateString = new RepeatYio<PhaseTimerElement>(this, 30) {
            @Override
            public void performAction() {
                parent.updateString();
            }
        };
    }


    private void moveSelection() {
        // While a finger is down the selection effect is not advanced, so the highlight set in
        // touchDown stays in place until release.
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);

        readyForAction = true;
    }


    private void updateIncBounds() {
        incBounds.setBy(renderableTextYio.bounds);
        incBounds.increase(0.015f * GraphicsYio.width);
    }


    /**
     * With no current phase, or in the receiving phase, the text is cleared. It is re-measured
     * only if it was not already empty. Otherwise the countDown is treated as seconds, so 5
     * becomes 5000 ms, converted to frames and formatted. The 1000L literal makes the product long
     * arithmetic.
     */
    private void updateString() {
        Phase phase = getObjectsLayer().phasesManager.currentPhase;
        if (phase == null || phase.type == PhaseType.receiving) {
            if (renderableTextYio.string.length() > 0) {
                renderableTextYio.setString("");
                renderableTextYio.updateMetrics();
            }
            return;
        }

        long millis = phase.countDown * 1000L;
        int frames = Yio.convertMillisIntoFrames(millis);

        renderableTextYio.setString(Yio.convertTime(frames));
        renderableTextYio.updateMetrics();
    }


    private void updateTextPosition() {
        renderableTextYio.position.x = viewPosition.x;
        renderableTextYio.centerVertical(viewPosition);
        renderableTextYio.updateBounds();
    }


    private void updateTouchArea() {
        // Built from incBounds, which was built from the text bounds, so onMove must update those
        // first or the touch area lags a frame behind.
        touchArea.setBy(incBounds);
        touchArea.increase(0.02f * GraphicsYio.width);
    }


    @Override
    protected PhaseTimerElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        // The flag is cleared first so that one click yields one action. It returns true even when
        // the skip dialog is not opened because some pipe is unsatisfied.
        if (readyForAction) {
            readyForAction = false;
            if (getObjectsLayer().pipesManager.areAllPipesSatisfied()) {
                Scenes.confirmSkipPhase.create();
            }
            return true;
        }
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderPhaseTimerElement;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        readyForAction = false;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        // The order matters: the string sets the text metrics, the position sets the bounds, and
        // incBounds and touchArea each derive from the step before.
        repeatUpdateString.move();
        updateTextPosition();
        updateIncBounds();
        updateTouchArea();
        moveSelection();
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = touchArea.isPointInside(currentTouch);
        // A hidden (empty) timer must not catch touches, even though touchArea still has a size.
        if (renderableTextYio.string.length() == 0) touchedCurrently = false;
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
        // Only a completed click sets readyForAction. Releasing without isClicked just ends the
        // touch.
        if (isClicked()) onClick();

        return true;
    }
}
