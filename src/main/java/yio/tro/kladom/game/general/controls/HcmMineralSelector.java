/*
 * Animated corner marker anchored to a cell rather than a unit. appear records the cell and the
 * outward angle and starts appearFactor. Each move advances the factor and repositions the marker
 * from the cell centre along outerAngle. destroy fades it until isReadyToBeRemoved lets it return
 * to the pool.
 */
package yio.tro.kladom.game.general.controls;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class HcmMineralSelector implements ReusableYio {

    public CircleYio viewPosition;
    public FactorYio appearFactor;
    public Cell cell;
    double outerAngle;
    double sqrt;


    public HcmMineralSelector() {
        sqrt = Math.sqrt(2);
        viewPosition = new CircleYio();
        appearFactor = new FactorYio();
    }


    private void updateViewPosition() {
        // The offset goes from 1.1 to 0.85 times sqrt(2) times the cell radius as the factor
        // rises. The marker therefore slides inward on appear and back out while fading.
        double baseRadius = 0.85 + (1 - appearFactor.getValue()) * 0.25;
        baseRadius *= sqrt * cell.position.radius;
        viewPosition.center.setBy(cell.position.center);
        viewPosition.center.relocateRadial(baseRadius, outerAngle);
    }


    void appear(Cell cell, double angle) {
        this.cell = cell;
        this.outerAngle = angle;
        appearFactor.appear(MovementType.approach, 2);
        viewPosition.angle = angle - Math.PI / 4;
        viewPosition.radius = cell.position.radius * 0.3f;
    }


    void destroy() {
        appearFactor.destroy(MovementType.lighty, 3);
    }


    boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getProgress() == 0;
    }


    void move() {
        appearFactor.move();
        updateViewPosition();
    }


    @Override
    public void reset() {
        cell = null;
        viewPosition.reset();
        appearFactor.reset();
    }
}
