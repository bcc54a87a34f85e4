/*
 * A straight wall segment described by a start cell one, a direction and a nominal length. two,
 * the far end, is found by walking from one up to length-1 steps and stopping at the field edge or
 * an inactive cell, so the real span can be shorter than length. Each change of position
 * recomputes two and a padded bounding rectangle, viewPosition. Rules move a plan only by shifting
 * its start cell one neighbour at a time.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

public class LgPlan {

    LayoutGenerator layoutGenerator;
    public Cell one, two;
    public Direction direction;
    public int length;
    public RectangleYio viewPosition;


    public LgPlan(LayoutGenerator layoutGenerator) {
        this.layoutGenerator = layoutGenerator;

        one = null;
        two = null;
        direction = null;
        length = 0;
        viewPosition = new RectangleYio();
    }


    /**
     * With length 4, up to 3 steps are taken; if the third neighbour is inactive, two ends up on
     * the second neighbour.
     */
    private void updateTwo() {
        two = one;

        for (int i = 0; i < length - 1; i++) {
            Cell anotherCell = two.getAdjacentCell(direction);
            if (anotherCell == null) break;
            if (!anotherCell.active) break;
            two = anotherCell;
        }
    }


    /**
     * The rectangle spans the two end centres and is then grown by 0.75 of a cell radius, so a
     * one-cell plan still gets a non-zero area.
     */
    private void updateViewPosition() {
        float x1 = one.position.center.x;
        float y1 = one.position.center.y;
        float x2 = two.position.center.x;
        float y2 = two.position.center.y;

        float leftX = Math.min(x1, x2);
        float rightX = Math.max(x1, x2);

        float bottomY = Math.min(y1, y2);
        float topY = Math.max(y1, y2);

        viewPosition.set(leftX, bottomY, rightX - leftX, topY - bottomY);
        double cellRadius = one.position.radius;
        double marginRatio = 0.75;
        viewPosition.increase(marginRatio * cellRadius);
    }


    /**
     * On a tie in distance, two is returned.
     */
    public Cell getCloserCell(PointYio point) {
        if (one.position.center.distanceTo(point) < two.position.center.distanceTo(point)) return one;
        return two;
    }


    /**
     * Refuses the move when the neighbour is inactive, leaving the plan unchanged, so rules never
     * push a plan into a wall.
     */
    void move(Direction direction) {
        Cell anotherCell = one.getAdjacentCell(direction);
        if (!anotherCell.active) return;

        one = anotherCell;

        onPositionChanged();
    }


    public void onPositionChanged() {
        updateTwo();
        updateViewPosition();
    }


    /**
     * All three fields must be set before onPositionChanged, because updateTwo reads length and
     * direction.
     */
    public void spawn(Cell one, Direction direction, int length) {
        this.one = one;
        this.direction = direction;
        this.length = length;

        onPositionChanged();
    }


}
