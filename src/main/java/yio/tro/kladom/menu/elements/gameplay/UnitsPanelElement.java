/*
 * A panel of round buttons, one per unit, placed along a screen edge chosen in settings, for
 * selecting and deselecting units. onAppear reads the placement, derives the inward direction and
 * its angle, and rebuilds the buttons. onMove slides the hook point in with the appear factor and
 * moves each button, which places itself relative to that point and angle. A tap found in
 * touchDown and confirmed in touchUp toggles the selection of that button's unit. onSelect and
 * onDeselect mirror the selection state as highlights.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.general.units.UnitsManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;

public class UnitsPanelElement extends InterfaceElement<UnitsPanelElement>{

    /**
     * Anchor point on the panel's screen edge. Every button derives its center from it.
     */
    public PointYio hookPoint;
    public ArrayList<UpeButton> buttons;
    boolean touchedCurrently;
    public UnitsPanelPlacementType placementType;
    Direction direction;
    /**
     * Angle of the inward direction. Buttons stack perpendicular to it.
     */
    double angle;


    public UnitsPanelElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        hookPoint = new PointYio();
        buttons = new ArrayList<>();
    }


    /**
     * Uses a square test with sides of 2*radius around each center rather than a true circle. The
     * first button that matches wins, and null means the touch hit no button.
     */
    private UpeButton getCurrentlyTouchedButton() {
        for (UpeButton button : buttons) {
            CircleYio position = button.position;
            if (Math.abs(position.center.x - currentTouch.x) > position.radius) continue;
            if (Math.abs(position.center.y - currentTouch.y) > position.radius) continue;

            return button;
        }
        return null;
    }


    private void moveButtons() {
        for (UpeButton button : buttons) {
            button.move();
        }
    }


    private void onClick() {
        // Looks up the button again at release time from currentTouch. A touch that ends outside
        // every button does nothing.
        UpeButton button = getCurrentlyTouchedButton();
        if (button == null) return;

        HumanControlsManager controlsManager = getObjectsLayer().humanControlsManager;
        // Tapping the already selected unit deselects it with a sound. Tapping any other unit
        // selects it instead.
        if (controlsManager.currentlySelectedUnit == button.unit) {
            controlsManager.deselect();
            SoundManager.playSound(SoundType.deselect);
        } else {
            controlsManager.select(button.unit);
        }
    }


    private void updateDirection() {
        // The direction points from the chosen edge toward the screen center. For disabled the
        // switch sets nothing.
        switch (placementType) {
            case left:
                direction = Direction.right;
                break;
            case right:
                direction = Direction.left;
                break;
            case bottom:
                direction = Direction.up;
                break;
        }
    }


    private void updateHookPoint() {
        // The edge coordinate slides in with appearFactor: for left, x goes from -0.1*width at 0
        // to 0 at 1. For right, it goes from 1.1*width down to width. For bottom, y goes from
        // -0.1*width to 0, which is scaled by the width, not the height.
        switch (placementType) {
            case left:
                hookPoint.y = 0.4f * GraphicsYio.height;
                hookPoint.x = (-0.1f + 0.1f * appearFactor.getValue()) * GraphicsYio.width;
                break;
            case right:
                hookPoint.y = 0.4f * GraphicsYio.height;
                hookPoint.x = GraphicsYio.width - (-0.1f + 0.1f * appearFactor.getValue()) * GraphicsYio.width;
                break;
            case bottom:
                hookPoint.x = 0.5f * GraphicsYio.width;
                hookPoint.y = (-0.1f + 0.1f * appearFactor.getValue()) * GraphicsYio.width;
                break;
        }
    }


    @Override
    protected UnitsPanelElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderUnitsPanelElement;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        // The placement is re-read on each appearance, so a settings change takes effect the next
        // time the panel appears.
        placementType = SettingsManager.getInstance().unitsPanelPlacementType;
        updateDirection();
        // The angle is only updated when a direction exists, so disabled placement leaves the
        // previous angle untouched.
        if (direction != null) angle = DirectionWorker.getAngle(direction);

        updateButtonsList();
    }


    public void onDeselect() {
        for (UpeButton button : buttons) {
            button.cancelHighlight();
        }
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        // A disabled panel neither moves its hook point nor animates its buttons.
        if (placementType == UnitsPanelPlacementType.disabled) return;

        updateHookPoint();
        moveButtons();
    }


    public void onSelect(Unit unit) {
        // Clears all highlights first, so at most one button stays highlighted. That is the first
        // one whose unit matches.
        onDeselect();
        for (UpeButton button : buttons) {
            if (button.unit != unit) continue;
            button.doHighlight();
            break;
        }
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = false;

        UpeButton button = getCurrentlyTouchedButton();
        if (button == null) return false;

        // Starts the touched button's own selection effect. UpeButton stops advancing it while
        // touchedCurrently is set.
        button.selectionEngineYio.applySelection();
        touchedCurrently = true;

        return true;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        if (isClicked()) onClick();

        return true;
    }


    /**
     * Buttons are recreated from scratch. Each has radius h = 0.065*width and a spacing of 2h, so
     * neighbors touch. The start is -(n-1)h, which centers the row on the hook point: for n = 3
     * the deltas are -2h, 0 and 2h. Units beyond the shortNames length get no button.
     */
    public void updateButtonsList() {
        buttons.clear();

        String[] shortNames = UnitsManager.shortNames;
        ArrayList<Unit> units = getObjectsLayer().unitsManager.units;
        float height = 0.065f * GraphicsYio.width;
        float delta = -height * units.size() * 2 * 0.5f + height;
        for (int i = 0; i < units.size(); i++) {
            if (i > shortNames.length - 1) break;
            UpeButton button = new UpeButton(this);
            button.letter = shortNames[i];
            button.unit = units.get(i);
            button.position.radius = height;
            button.delta = delta;
            delta += 2 * height;
            buttons.add(button);
        }
    }
}
