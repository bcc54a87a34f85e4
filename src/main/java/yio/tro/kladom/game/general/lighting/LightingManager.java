/*
 * Holds the level's light bulbs and turns them into per-cell lighting values. Each bulb casts rays
 * from its cell centre and lights active cells by distance, and each cell keeps the brightest
 * value any bulb gives it. Adding, removing or decoding bulbs recomputes lighting for the whole
 * field from zero. The bulb list round-trips through a comma-separated text form via encode and
 * decode, and a LightingRandomizer sharing this manager can fill the list procedurally.
 */
package yio.tro.kladom.game.general.lighting;

import java.util.ArrayList;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.PointYio;

public class LightingManager implements Encodeable {

    public ArrayList<Bulb> bulbs;
    ObjectsLayer objectsLayer;
    RayCaster rayLightUp;
    public LightingRandomizer randomizer;

    public LightingManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        bulbs = new ArrayList<>();
        randomizer = new LightingRandomizer(this);
        initRays();
    }


    private void initRays() {
        rayLightUp = new RayCaster(objectsLayer.cellField) {
            @Override
            public boolean condition(Cell cell) {
                return cell.active;
            }


            @Override
            public void onCellReached(Cell cell) {
                // Brightness falls off linearly with distance over radius, offset by 0.1 and
                // clamped to [0,1]. A cell at half the radius gets 0.6, and one within a tenth of
                // the radius gets 1. Taking the max keeps overlapping bulbs from dimming each
                // other.
                double d = launchPoint.distanceTo(cell.position.center);
                d /= radius;
                float value = (float) (1.1 - d);
                float limited = Math.max(0, Math.min(1, value));
                cell.lightingValue = Math.max(limited, cell.lightingValue);
            }
        };
    }


    private void resetLightingValues() {
        for (Cell cell : objectsLayer.cellField.cells) {
            cell.lightingValue = 0;
        }
    }


    public void addBulb(Cell cell) {
        // The default reach is two cell radii.
        addBulb(cell, cell.position.radius * 2);
    }


    public void addBulb(Cell cell, float radius) {
        Bulb bulb = new Bulb();
        bulb.setCell(cell);
        bulb.setRadius(radius);
        bulbs.add(bulb);
        updateLightingValues();
    }


    public void decode(String rawString) {
        bulbs.clear();

        // Any string shorter than five characters, such as the "-" that encode writes for an empty
        // list, means no bulbs.
        if (rawString.length() < 5) return;

        String[] parts = rawString.split(",");
        for (String part : parts) {
            if (part.length() < 5) continue;
            String[] partComponents = part.split(" ");
            // Each part reads as "x y radius". Each addBulb call rebuilds lighting for all cells,
            // so lighting is recomputed once per decoded bulb.
            int x = Integer.valueOf(partComponents[0]);
            int y = Integer.valueOf(partComponents[1]);
            float radius = Float.valueOf(partComponents[2]);
            Cell cell = objectsLayer.cellField.getCellSafely(x, y);
            addBulb(cell, radius);
        }
    }


    @Override
    public String encode() {
        // Each bulb's encoding is followed by a comma, the last one included.
        if (bulbs.size() == 0) return "-";
        StringBuilder stringBuilder = new StringBuilder();
        for (Bulb bulb : bulbs) {
            stringBuilder.append(bulb.encode());
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }


    public Bulb getBulb(Cell cell) {
        for (Bulb bulb : bulbs) {
            if (bulb.cell == cell) return bulb;
        }

        return null;
    }


    public Bulb getClosestBulb(PointYio point) {
        if (bulbs.size() == 0) return null;
        Bulb result = null;
        float minDist = 0;
        for (Bulb bulb : bulbs) {
            float dist = point.distanceTo(bulb.cell.position.center);
            // On equal distances the first bulb found wins; minDist is compared only after result
            // has been set.
            if (result == null || dist < minDist) {
                result = bulb;
                minDist = dist;
            }
        }
        return result;
    }


    public void removeBulb(Bulb bulb) {
        bulbs.remove(bulb);
        updateLightingValues();
    }


    public void updateLightingValues() {
        // Values are reset first because onCellReached can only raise them.
        resetLightingValues();
        for (Bulb bulb : bulbs) {
            rayLightUp.apply(bulb.cell.position.center, bulb.radius);
        }
    }
}
