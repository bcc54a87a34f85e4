/*
 * One round unit button in the units panel. Its state is its unit, letter and offset along the
 * panel, and its geometry is recomputed on every move. move advances the highlight animation and
 * the selection effect, then places the circle from the panel's hook point and angle. Finally it
 * sizes the letter circle from the highlight.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.SelectionEngineYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class UpeButton {

    UnitsPanelElement unitsPanelElement;
    public Unit unit;
    public CircleYio position;
    public CircleYio letterPosition;
    public SelectionEngineYio selectionEngineYio;
    public String letter;
    public FactorYio highlightFactor;
    /**
     * Signed offset along the panel, perpendicular to the inward angle, assigned by the panel's
     * button list.
     */
    float delta;


    public UpeButton(UnitsPanelElement unitsPanelElement) {
        this.unitsPanelElement = unitsPanelElement;
        position = new CircleYio();
        letterPosition = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
        highlightFactor = new FactorYio();
        unit = null;
    }


    private void moveSelection() {
        // While the panel is touched, the pressed look is held instead of fading.
        if (unitsPanelElement.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateLetterPosition() {
        letterPosition.center.setBy(position.center);
        // The letter circle grows from 0.5 to 0.65 of the button radius as the highlight goes from
        // 0 to 1.
        letterPosition.radius = position.radius * (0.5f + 0.15f * highlightFactor.getValue());
    }


    private void updatePosition() {
        // First it steps one radius inward so the circle's edge sits at the hook point. Then it
        // shifts by delta at a right angle to line the button up in the row.
        position.center.setBy(unitsPanelElement.hookPoint);
        position.center.relocateRadial(position.radius, unitsPanelElement.angle);
        position.center.relocateRadial(delta, unitsPanelElement.angle - Math.PI / 2);
    }


    void cancelHighlight() {
        highlightFactor.destroy(MovementType.lighty, 5);
    }


    void doHighlight() {
        highlightFactor.appear(MovementType.approach, 3);
    }


    void move() {
        highlightFactor.move();
        moveSelection();
        // The position must precede the letter position, which copies this frame's center.
        updatePosition();
        updateLetterPosition();
    }
}
