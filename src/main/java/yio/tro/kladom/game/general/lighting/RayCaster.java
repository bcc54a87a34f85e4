/*
 * Sweeps rays from a launch point in every direction and calls onCellReached for each cell a ray
 * crosses. A ray stops at the first cell that fails condition or when it leaves the field.
 * Subclasses decide what passing means and what a visit does; since many rays can visit the same
 * cell, a visit must tolerate repeats.
 */
package yio.tro.kladom.game.general.lighting;

import java.util.ArrayList;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.stuff.PointYio;

public abstract class RayCaster {
    private double step;
    PointYio tempPoint;
    CellField cellField;
    ArrayList<Cell> tempList;
    public ArrayList<PointYio> debugPoints;
    protected PointYio launchPoint;
    protected double radius;
    PointYio delta;

    public RayCaster(CellField cellField) {
        this.cellField = cellField;
        tempPoint = new PointYio();
        tempList = new ArrayList<>();
        debugPoints = new ArrayList<>();
        step = cellField.cellSize * 0.66f;
        delta = new PointYio();
    }


    private void castRay(double angle) {
        tempPoint.setBy(launchPoint);
        Cell lastCell = null;
        // The samples span the radius: radius 10 with a step of 2 gives 6 samples, the last one at
        // distance 10.
        int n = (int) (radius / step) + 1;
        delta.reset();
        delta.relocateRadial(step, angle);
        for (int i = 0; i < n; i++) {
            Cell cell = cellField.getCellByPoint(tempPoint);
            if (cell == null) break;
            tempPoint.add(delta);
            // Consecutive samples in the same cell are skipped, so a ray handles each cell once as
            // it passes through.
            if (cell == lastCell) continue;
            lastCell = cell;
            if (!condition(cell)) return;
            onCellReached(cell);
        }
    }


    public abstract boolean condition(Cell cell);

    public abstract void onCellReached(Cell cell);


    public void apply(PointYio launchPoint, double radius) {
        this.launchPoint = launchPoint;
        this.radius = radius;
        debugPoints.clear();

        double fullTurn = 2 * Math.PI; // to use full turn
        double da = 0.025;
        // Steps of 0.025 radians give about 252 rays over a full turn.
        for (double angle = 0; angle < fullTurn; angle += da) {
            castRay(angle);
        }
    }
}
