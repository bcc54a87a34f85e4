/*
 * One animated corner marker drawn around a unit or a target cell. appear stores the anchor and
 * the outward angle and starts appearFactor. move advances the factor, then recomputes
 * viewPosition by pushing it out from the anchor's centre along outerAngle. For walk_command
 * corners, move then starts the fade once the marker is fully shown. isReadyToBeRemoved signals
 * when the corner can go, and reset returns it to unit_selection for pooling.
 */
package yio.tro.kladom.game.general.controls;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class HcmCorner implements ReusableYio {

    public CircleYio viewPosition;
    public FactorYio appearFactor;
    public HcmCType type;
    Unit unit;
    Cell hookCell;
    double outerAngle;
    double sqrt;


    public HcmCorner() {
        sqrt = Math.sqrt(2);
        viewPosition = new CircleYio();
        appearFactor = new FactorYio();
    }


    /**
     * walk_command corners are one-shot: once fully shown they begin fading on their own.
     */
    private void checkToSelfDestroy() {
        if (type != HcmCType.walk_command) return;
        if (appearFactor.getValue() < 1) return;
        // Without this check the destroy would restart every frame and the fade would never
        // finish.
        if (appearFactor.isInDestroyState()) return;

        appearFactor.destroy(MovementType.lighty, 3);
    }


    private void updateViewPosition() {
        double baseRadius;
        // The default branch covers unit_selection and follows the unit's centre each frame, so
        // the corner tracks a moving unit. Its offset closes from 1.1 to 0.85 times the scaled
        // radius as the factor rises.
        switch (type) {
            default:
                viewPosition.center.setBy(unit.viewPosition.center);
                baseRadius = 0.85 + (1 - appearFactor.getValue()) * 0.25;
                baseRadius *= sqrt * unit.cell.position.radius;
                break;
            case walk_command:
                viewPosition.center.setBy(hookCell.position.center);
                float factor = appearFactor.getValue();
                // While fading, the factor is mirrored to 2 - value, so the radius keeps growing.
                // It goes from 1.2 to 1.35 on appear, then from 1.35 to 1.5 during the fade.
                if (!appearFactor.isInAppearState()) factor = 2 - factor;
                baseRadius = 1.2 + 0.15 * factor;
                baseRadius *= sqrt * hookCell.position.radius;
                break;
        }
        viewPosition.center.relocateRadial(baseRadius, outerAngle);
    }


    void appear(Unit unit, double angle) {
        this.unit = unit;
        this.outerAngle = angle;
        appearFactor.appear(MovementType.approach, 2.5);
        // The glyph is turned 45 degrees back from its outward direction.
        viewPosition.angle = angle - Math.PI / 4;
        viewPosition.radius = unit.cell.position.radius * 0.3f;
    }


    void appear(Cell cell, double angle) {
        this.hookCell = cell;
        this.outerAngle = angle;
        // Does not set type, so callers must call setType(walk_command) or updateViewPosition will
        // read unit instead of hookCell. The marker is also faster and smaller than a unit corner:
        // 0.16 of the radius against 0.3.
        appearFactor.appear(MovementType.approach, 4);
        viewPosition.angle = angle - Math.PI / 4;
        viewPosition.radius = cell.position.radius * 0.16f;
    }


    void destroy() {
        appearFactor.destroy(MovementType.lighty, 5);
    }


    boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getProgress() == 0;
    }


    void move() {
        appearFactor.move();
        updateViewPosition();
        checkToSelfDestroy();
    }


    @Override
    public void reset() {
        unit = null;
        viewPosition.reset();
        appearFactor.reset();
        type = HcmCType.unit_selection;
        hookCell = null;
    }


    public void setHookCell(Cell hookCell) {
        this.hookCell = hookCell;
    }


    public void setType(HcmCType type) {
        this.type = type;
    }
}
