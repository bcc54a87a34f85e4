/*
 * Poolable icon placed over a cell. spawn centres it on the cell, sets the target radius and
 * starts appearFactor. move recomputes the radius when appearFactor.move returns true. destroy
 * fades the icon until isReadyToBeRemoved allows it back into the pool.
 */
package yio.tro.kladom.game.general.controls;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class HcmDropIcon implements ReusableYio {

    public CircleYio position;
    public FactorYio appearFactor;
    float targetRadius;
    Cell cell;
    public boolean selected;


    public HcmDropIcon() {
        position = new CircleYio();
        appearFactor = new FactorYio();
    }


    private void updateRadius() {
        // The radius runs from 1.5 times the target at factor 0 down to the target at factor 1.
        // The icon therefore shrinks into place on appear and swells while fading.
        position.radius = targetRadius + (1 - appearFactor.getValue()) * 0.5f * targetRadius;
    }


    void destroy() {
        appearFactor.destroy(MovementType.lighty, 4);
    }


    boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }


    void move() {
        if (appearFactor.move()) {
            updateRadius();
        }
    }


    @Override
    public void reset() {
        position.reset();
        appearFactor.reset();
        targetRadius = 0;
        selected = false;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    void spawn(Cell cell) {
        this.cell = cell;
        position.center.setBy(cell.position.center);
        position.radius = 0;
        // 95% of the cell radius, leaving a thin margin.
        targetRadius = cell.position.radius * 0.95f;
        appearFactor.appear(MovementType.inertia, 2);
    }
}
