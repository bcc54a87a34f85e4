/*
 * Drives layout generation. start resets the field and the lists, then the spawn worker fills
 * plans and rules. makeStep applies every unsatisfied rule once per pass. After a pass in which
 * every rule is already satisfied, doFinish turns the plans into inactive wall cells, the filler
 * closes off disconnected pockets, and the field caches refresh. move() runs the steps gradually
 * through repeatStep while active, and applyInstantly runs up to 250 steps and then forces the
 * finish.
 */
package yio.tro.kladom.game.general.layout_generator;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.RepeatYio;

public class LayoutGenerator {

    /**
     * Calls makeStep through RepeatYio; move() advances it only while active is true.
     */
    RepeatYio<LayoutGenerator> repeatStep;
    public ArrayList<LgPlan> plans;
    public ArrayList<AbstractLgRule> rules;
    LayoutParameters parameters;
    Random random;
    LgSpawnWorker spawnWorker;
    LgFiller filler;
    public ObjectsLayer objectsLayer;
    /**
     * True from start until doFinish; gates both move() and the loop in applyInstantly.
     */
    boolean active;


    public LayoutGenerator(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        active = false;
        parameters = null;
        plans = new ArrayList<>();
        spawnWorker = new LgSpawnWorker(this);
        rules = new ArrayList<>();
        filler = new LgFiller(this);

        initRepeats();
    }


    private boolean areAllRulesSatisfied() {
        for (AbstractLgRule rule : rules) {
            if (!rule.isSatisfied()) return false;
        }

        return true;
    }


    /**
     * Re-evaluates every rule, so satisfaction is checked again against the plans' current
     * positions.
     */
    private void checkToFinish() {
        if (!areAllRulesSatisfied()) return;

        doFinish();
    }


    /**
     * resetField leaves near-edge cells untouched and activates all the others, wiping walls from
     * a previous layout.
     */
    private void clear() {
        plans.clear();
        rules.clear();

        resetField();
    }


    private void doFinish() {
        active = false;

        turnPlansIntoWalls();
    }


    private void initRepeats() {
        repeatStep = new RepeatYio<LayoutGenerator>(this, 20) {
            @Override
            public void performAction() {
                parent.makeStep();
            }
        };
    }


    private void resetField() {
        for (Cell cell : objectsLayer.cellField.cells) {
            if (cell.isNearEdge()) continue;

            cell.active = true;
        }
    }


    /**
     * Walks from each plan's start for up to length cells, stopping at the first inactive cell, so
     * where plans overlap the crossing cell ends the later plan's wall.
     */
    private void turnPlansIntoWalls() {
        for (LgPlan plan : plans) {
            Cell cell = plan.one;
            for (int i = 0; i < plan.length && cell.active; i++) {
                cell.active = false;

                cell = cell.getAdjacentCell(plan.direction);
            }
        }

        // Plans and rules are dropped after marking, so a later step has nothing left to apply.
        plans.clear();
        rules.clear();

        // The filler must run after the walls exist, because it measures connectivity of the
        // remaining active cells.
        filler.apply();

        // Refreshing active cells again matters because the filler deactivates cells after its own
        // refresh.
        objectsLayer.cellField.updateActiveCells();
        objectsLayer.cacheManager.applyUpdate();
    }


    public void applyInstantly(LayoutParameters parameters) {
        start(parameters);

        // Stops early once a pass finds every rule satisfied and doFinish clears active; otherwise
        // at most 250 steps run.
        for (int i = 250; active && i > 0; i--) {
            makeStep();
        }

        // Still active after 250 steps means some rule never settled; the layout is finished as it
        // stands.
        if (active) {
            doFinish();
        }
    }


    /**
     * Rules run in list order, so a later rule sees the moves made by earlier ones in the same
     * pass.
     */
    void makeStep() {
        boolean repeatOneMoreTime = false;

        for (AbstractLgRule rule : rules) {
            if (rule.isSatisfied()) continue;

            rule.apply();
            repeatOneMoreTime = true;
        }

        // A pass that moved anything returns without a finish check; the next pass re-tests every
        // rule, so finishing needs one full pass with no applies.
        if (repeatOneMoreTime) return;

        checkToFinish();
    }


    public void move() {
        if (!active) return;

        repeatStep.move();
    }


    LgPlan spawnPlan(Cell one, Direction direction, int length) {
        LgPlan resultPlan = new LgPlan(this);
        resultPlan.spawn(one, direction, length);
        plans.add(resultPlan);

        return resultPlan;
    }


    public void start(LayoutParameters parameters) {
        this.parameters = parameters;
        // random must be set before spawnWorker.apply, because spawning and paired-rule pairing
        // draw from it.
        this.random = parameters.random;

        active = true;
        // active is set before clear, so move() can drive steps as soon as spawning has run.
        clear();

        spawnWorker.apply();
    }


}
