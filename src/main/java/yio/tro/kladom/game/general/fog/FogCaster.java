/*
 * Clears fog by marching straight rays outward from a point across the cell field, with an
 * inactive cell ending a ray.
 */
package yio.tro.kladom.game.general.fog;

import java.util.ArrayList;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.stuff.PointYio;

public class FogCaster {

    CellField cellField;
    double radius;
    private PointYio launchPoint;
    PointYio tempPoint, delta;
    ArrayList<Cell> tempList;
    public ArrayList<PointYio> debugPoints;
    private double step;


    public FogCaster(CellField cellField) {
        this.cellField = cellField;
        tempPoint = new PointYio();
        tempList = new ArrayList<>();
        debugPoints = new ArrayList<>();
        // Rays are sampled every two-thirds of a cell.
        step = cellField.cellSize * 0.66f;
        delta = new PointYio();
    }


    private void addDebugPoint() {
        PointYio p = new PointYio();
        p.setBy(tempPoint);
        debugPoints.add(p);
    }


    /**
     * Takes n = floor(radius/step) + 1 samples, starting at the launch point; a radius of 3 cells
     * gives floor(4.55) + 1 = 5 samples. The cell is fetched before advancing, and the ray stops
     * at the first inactive cell without clearing it.
     */
    private void castRay(double angle) {
        tempPoint.setBy(launchPoint);
        int n = (int) (radius / step) + 1;
        delta.reset();
        delta.relocateRadial(step, angle);
        for (int i = 0; i < n; i++) {
            Cell cell = cellField.getCellByPoint(tempPoint);
            tempPoint.add(delta);
            if (!cell.active) return;
            if (DebugFlags.showFogRays) addDebugPoint();
            if (cell.fog) {
                cell.fog = false;
            }
        }
    }


    public void apply(PointYio launchPoint, double radius) {
        this.launchPoint = launchPoint;
        this.radius = radius;
        debugPoints.clear();
        // Casts a ray every 0.025 rad, 252 per call; debug points from the previous call are
        // dropped first.
        for (double angle = 0; angle < 2*Math.PI; angle += 0.025) {
            castRay(angle);
        }
    }

}
