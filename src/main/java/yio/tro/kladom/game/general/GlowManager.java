/*
 * Spawns and recycles glow waves over groups of touching cells that hold similar minerals.
 * applyEffect adds a cell to a live wave that already borders it with a similar mineral; otherwise
 * it takes a pooled wave and launches it from that cell. Waves move every frame, and finished ones
 * go back to the pool through a repeating task rather than on every frame.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;

import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class GlowManager {

    /**
     * Pool backed by the waves list, so fresh objects land in waves and removed ones leave it.
     */
    ObjectPoolYio<GlowWave> poolWaves;
    public ArrayList<GlowWave> waves;
    RepeatYio<GlowManager> repeatRemove;
    ObjectsLayer objectsLayer;
    WaveWorker wavePile;
    ArrayList<Cell> tempList;


    public GlowManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        waves = new ArrayList<>();
        tempList = new ArrayList<>();
        initPools();
        initRepeats();
        initWaves();
    }


    private void initPools() {
        poolWaves = new ObjectPoolYio<GlowWave>(waves) {
            @Override
            public GlowWave makeNewObject() {
                return new GlowWave(GlowManager.this);
            }
        };
    }


    private void initRepeats() {
        repeatRemove = new RepeatYio<GlowManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadWaves();
            }
        };
    }


    private void initWaves() {
        // Flood fill that only crosses into a cell whose mineral is similar to the mineral of the
        // cell it came from.
        wavePile = new WaveWorker(objectsLayer.cellField) {
            @Override
            protected boolean condition(Cell to, Cell from) {
                if (!to.hasMineral()) return false;
                if (!to.mineral.isSimilarTo(from.mineral)) return false;
                return true;
            }
        };
    }


    private void moveWaves() {
        for (GlowWave wave : waves) {
            wave.move();
        }
    }


    public void applyEffect(Cell cell) {
        GlowWave wave = getAdjacentSimilarWave(cell);
        if (wave != null) {
            wave.addCell(cell);
            return;
        }

        wave = poolWaves.getFreshObject();
        wave.launch(cell);
    }


    GlowWave getAdjacentSimilarWave(Cell cell) {
        for (GlowWave wave : waves) {
            // Dying waves are skipped, so a new cell never joins a wave that is about to be
            // recycled.
            if (wave.isReadyToBeRemoved()) continue;
            if (wave.isAdjacentAndSimilarTo(cell)) return wave;
        }
        return null;
    }


    public void move() {
        moveWaves();
        repeatRemove.move();
    }


    public void onMineralDropped(Mineral mineral) {
        wavePile.apply(mineral.cell, tempList);
        if (tempList.size() < 6) return;
    }


    void removeDeadWaves() {
        // Walks backwards so that each pool removal does not skip the next wave.
        for (int i = waves.size() - 1; i >= 0; i--) {
            GlowWave wave = waves.get(i);
            if (wave.isReadyToBeRemoved()) {
                poolWaves.removeFromExternalList(wave);
            }
        }
    }
}
