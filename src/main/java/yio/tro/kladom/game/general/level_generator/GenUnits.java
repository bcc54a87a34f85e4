/*
 * Populates a generated level with units. apply takes the generator's Random, clears existing
 * units, spawns up to the requested quantity on randomly chosen cells, then rolls each unit's
 * looks and stats, and finally makes sure some units have enough strength. Spawn cells are
 * recomputed for every unit from the active, unowned cells that lie outside a six-step wave around
 * the lantern cell. Every helper reads the random field, which stays null until apply sets it, so
 * none of them may run before apply.
 */
package yio.tro.kladom.game.general.level_generator;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.game.general.units.BodyViewType;
import yio.tro.kladom.game.general.units.HatViewType;
import yio.tro.kladom.game.general.units.LegViewType;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.general.units.UnitsManager;

public class GenUnits {

    GenMainWorker mainWorker;
    ObjectsLayer objectsLayer;
    Random random;
    WaveWorker waveActive;
    ArrayList<Cell> tempList;
    ArrayList<Cell> candidates;

    public GenUnits(GenMainWorker mainWorker) {
        this.mainWorker = mainWorker;
        objectsLayer = mainWorker.objectsLayer;
        // Set only in apply, from the main worker's generator.
        random = null;
        tempList = new ArrayList<>();
        candidates = new ArrayList<>();
        initWaves();
    }


    private void clear() {
        getUnitsManager().clear();
    }


    private void fixParams() {
        if (getUnitsManager().units.size() == 0) return;
        fixStrength();
    }


    private void fixStrength() {
        if (getMaxStrength() > 2) return;
        // Runs only when no unit exceeds strength 2; the first half of the list, and at least one
        // unit, is raised to 3. For example, 5 units give a section of 2, and 1 unit gives a
        // section of 1.
        int section = Math.max(1, getUnitsManager().units.size() / 2);
        for (int i = 0; i < section; i++) {
            getUnitsManager().units.get(i).uData.strength = 3;
        }
    }


    private int getMaxStrength() {
        int result = 0;
        for (Unit u : getUnitsManager().units) {
            result = Math.max(result, u.uData.strength);
        }
        return result;
    }


    private GenParameters getParameters() {
        return mainWorker.parameters;
    }


    private UnitsManager getUnitsManager() {
        return objectsLayer.unitsManager;
    }


    private void initWaves() {
        waveActive = new WaveWorker(objectsLayer.cellField) {
            @Override
            protected boolean condition(Cell candidate, Cell from) {
                // Enters only active cells, and only from cells whose algoValue is still positive,
                // so the reach shrinks by one per step.
                return candidate.active && from.algoValue > 0;
            }


            @Override
            protected void onCellReached(Cell reached, Cell from) {
                super.onCellReached(reached, from);
                if (from == null) {
                    // The lantern cell starts at 6 and each step outward lowers the value by one,
                    // so together with the condition the wave covers cells up to six steps away.
                    reached.algoValue = 6;
                } else {
                    reached.algoValue = from.algoValue - 1;
                }
            }
        };
    }


    private Cell pickCellForNewUnit() {
        updateCandidates();
        // Returns null when every active cell is owned or near the lantern; spawn then skips that
        // unit, so fewer than unitsQuantity units can appear.
        if (candidates.size() == 0) return null;
        return candidates.get(random.nextInt(candidates.size()));
    }


    private double pickRandomValue(double min, double max) {
        // Squaring a uniform k, giving it a random sign, then mapping from (-1,1) onto (0,1)
        // clusters results around the midpoint. For example, k 0.5 becomes 0.25, negated becomes
        // -0.25, shifted and halved becomes 0.375, so with min 0.5 and max 1.5 the result is
        // 0.875.
        double k = random.nextDouble();
        k *= k;
        k = random.nextBoolean() ? -k : k;
        k += 1;
        k /= 2;
        return min + k * (max - min);
    }


    private int pickRandomValue(int min, int max) {
        float k = random.nextFloat();
        k *= k;
        k = random.nextBoolean() ? -k : k;
        k += 1;
        k /= 2;
        // The cast truncates toward zero: with min 2 and max 4, a mapped k of 0.375 gives 2.75 and
        // returns 2.
        return (int) (min + k * (max - min));
    }


    private void randomizeAppearance() {
        for (Unit unit : getUnitsManager().units) {
            UData uData = unit.uData;

            if (random.nextDouble() < 0.33) {
                uData.legViewType = LegViewType.def;
            } else {
                // The fallback draws from all values, def included, so def ends up somewhat more
                // likely than the 0.33 threshold alone.
                uData.legViewType = LegViewType.values()[random.nextInt(LegViewType.values().length)];
            }

            if (random.nextDouble() < 0.75) {
                uData.bodyViewType = BodyViewType.def;
            } else {
                uData.bodyViewType = BodyViewType.values()[random.nextInt(BodyViewType.values().length)];
            }

            if (random.nextDouble() < 0.5) {
                uData.hatViewType = HatViewType.def;
            } else {
                uData.hatViewType = HatViewType.values()[random.nextInt(HatViewType.values().length)];
            }
        }
    }


    private void randomizeParams() {
        for (Unit unit : getUnitsManager().units) {
            UData uData = unit.uData;
            uData.emptySpeed = pickRandomValue(0.5, 1.5);
            uData.cargoSpeed = pickRandomValue(0.5, 1.5);
            randomizeVisibility(uData);
            uData.strength = pickRandomValue(2, 4);

            // About half of the units rolled at 2 are bumped to 3.
            if (uData.strength == 2) {
                if (random.nextDouble() < 0.5) {
                    uData.strength = 3;
                }
            }

            // Keeps a unit's combined speed from being too low: 0.6 empty plus 0.7 cargo sums to
            // 1.3, so cargo becomes 1.4.
            if (uData.emptySpeed + uData.cargoSpeed < 1.5) {
                uData.cargoSpeed *= 2;
            }
        }
    }


    private void randomizeVisibility(UData uData) {
        if (random.nextDouble() < 0.75) {
            // Most units get a short range; the rest draw from a wider, higher band.
            uData.visibilityRange = pickRandomValue(2, 4);
        } else {
            uData.visibilityRange = pickRandomValue(3, 6);
        }
    }


    private void spawn() {
        for (int i = 0; i < getParameters().unitsQuantity; i++) {
            Cell cell = pickCellForNewUnit();
            if (cell == null) continue;
            getUnitsManager().spawnUnit(cell);
        }
    }


    private void updateCandidates() {
        candidates.clear();
        // Rebuilt for every new unit so that changes made by earlier spawns are taken into
        // account.
        candidates.addAll(objectsLayer.cellField.activeCells);

        // exclude owned cells
        for (int i = candidates.size()-1; i >= 0; i--) {
            // Walking backwards keeps the indices still to be visited valid while entries are
            // removed.
            Cell cell = candidates.get(i);
            if (cell.isOwned()) {
                candidates.remove(cell);
            }
        }

        // exclude lantern neighborhood
        Cell lanternCell = objectsLayer.entryManager.getLanternCell();
        // The cells the lantern wave reaches are gathered into tempList and then dropped from the
        // candidates.
        waveActive.apply(lanternCell, tempList);
        candidates.removeAll(tempList);
    }


    void apply() {
        random = mainWorker.random;
        // Order matters: units are cleared before spawning, stats are rolled only after spawning,
        // and fixParams runs last so it sees the final strengths.
        clear();
        spawn();
        randomizeAppearance();
        randomizeParams();
        fixParams();
    }
}
