package yio.tro.kladom.stuff.posmap;

import java.util.ArrayList;

import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * A grid of square sectors over a rectangle; each sector lists the objects whose position lies in
 * it. Objects outside the rectangle are kept in one extra list that is not part of the grid.
 */
public class PosMapYio {

    /**
     * Number of sectors across and up.
     */
    public int width, height;
    public float sectorSize;
    /**
     * The bottom-left corner of the grid.
     */
    public PointYio position;
    private final ArrayList<AbstractPmObjectYio>[][] sectors;
    private final ArrayList<AbstractPmObjectYio> outside;


    @SuppressWarnings("unchecked")
    public PosMapYio(RectangleYio bounds, double sectorSize) {
        this.sectorSize = (float) sectorSize;
        position = new PointYio();
        position.set(bounds.x, bounds.y);
        // The small epsilon stops float error from adding a sector: 100 / 10 gives 10, while 105 /
        // 10 gives 11. There is at least one sector per side.
        width = Math.max(1, (int) Math.ceil(bounds.width / sectorSize - 1e-4));
        height = Math.max(1, (int) Math.ceil(bounds.height / sectorSize - 1e-4));
        sectors = new ArrayList[width][height];
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                sectors[i][j] = new ArrayList<>();
            }
        }
        outside = new ArrayList<>();
    }


    /**
     * The sector list at grid index (i, j); always the same list. Indexes off the grid give the
     * list of outside objects.
     */
    public ArrayList<AbstractPmObjectYio> getSector(int i, int j) {
        // Off-grid indexes all share the outside list, so a scan near the edge can meet it more
        // than once.
        if (i < 0 || i >= width || j < 0 || j >= height) return outside;
        return sectors[i][j];
    }


    public ArrayList<AbstractPmObjectYio> getSectorByPosition(PointYio point) {
        double dx = (point.x - position.x) / sectorSize;
        double dy = (point.y - position.y) / sectorSize;
        // Checked before the cast, because (int) truncates toward zero: -0.5 would otherwise land
        // in sector 0.
        if (dx < 0 || dy < 0) return outside;
        // With the corner at (0, 0) and sector size 10, the point (25, 37) is in sector (2, 3).
        // Points past the far edge go to the outside list.
        return getSector((int) dx, (int) dy);
    }


    public void addObject(AbstractPmObjectYio object) {
        // Adding an object that is already filed moves it, so it is never listed twice.
        if (object.currentSector != null) {
            object.currentSector.remove(object);
        }
        // The position is refreshed before the lookup so the sector matches it.
        object.updatePosMapPosition();
        ArrayList<AbstractPmObjectYio> sector = getSectorByPosition(object.posMapPosition);
        sector.add(object);
        object.currentSector = sector;
    }


    /**
     * Does nothing for an object that is not in the map.
     */
    public void removeObject(AbstractPmObjectYio object) {
        if (object.currentSector == null) return;
        object.currentSector.remove(object);
        object.currentSector = null;
    }


    /**
     * Files the object under its new position. Objects that were never added are left out.
     */
    public void onObjectChangedPosition(AbstractPmObjectYio object) {
        if (object.currentSector == null) return;
        object.updatePosMapPosition();
        ArrayList<AbstractPmObjectYio> sector = getSectorByPosition(object.posMapPosition);
        // Still in the same sector, so there is nothing to move.
        if (sector == object.currentSector) return;
        object.currentSector.remove(object);
        sector.add(object);
        object.currentSector = sector;
    }
}
