/*
 * Owns the list of live minerals and fills it from an object pool whose new objects point back to
 * this manager. spawnMineral takes a pooled mineral, places it on a cell and registers it there.
 * move advances every mineral once per frame. removeMineral clears the cell and takes the mineral
 * out of the list through the pool.
 */
package yio.tro.kladom.game.general.minerals;

import java.util.ArrayList;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class MineralsManager implements Encodeable {


    ObjectsLayer objectsLayer;
    public ArrayList<Mineral> minerals;
    private ObjectPoolYio<Mineral> poolMinerals;


    public MineralsManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;

        minerals = new ArrayList<>();

        initPools();
    }


    private void initPools() {
        poolMinerals = new ObjectPoolYio<Mineral>(minerals) {
            @Override
            public Mineral makeNewObject() {
                return new Mineral(MineralsManager.this);
            }
        };
    }


    public void clear() {
        poolMinerals.clearExternalList();
    }


    /**
     * Only static minerals are saved, each followed by a comma, so a field with none yields an
     * empty string.
     */
    @Override
    public String encode() {
        StringBuilder sb = new StringBuilder();
        for (Mineral mineral : minerals) {
            if (mineral.dynamic) continue;
            sb.append(mineral.encode()).append(",");
        }
        return sb.toString();
    }


    public void move() {
        for (Mineral mineral : minerals) {
            mineral.move();
        }
    }


    /**
     * A dynamic mineral is left untouched and only a message is printed.
     */
    public void removeMineral(Mineral mineral) {
        if (mineral.dynamic) {
            System.out.println("MineralsManager.removeMineral: problem, tried to remove dynamic mineral");
            return;
        }

        mineral.cell.setMineral(null);
        poolMinerals.removeFromExternalList(mineral);
    }


    /**
     * The position must be copied from the cell before onSpawned, which reads it; only then is the
     * cell pointed at the new mineral.
     */
    public Mineral spawnMineral(Cell cell, MColor color, MType type) {
        Mineral mineral = poolMinerals.getFreshObject();
        mineral.color = color;
        mineral.cell = cell;
        mineral.type = type;

        mineral.updatePositionByCell();
        mineral.onSpawned();

        cell.setMineral(mineral);

        return mineral;
    }
}
