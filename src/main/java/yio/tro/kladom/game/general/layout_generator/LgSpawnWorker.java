/*
 * Builds a random layout's plans. It scatters plans of random length and direction over the cell
 * field, gives them one of eleven rule templates through the rule factory, may double one plan's
 * length, then adds one-cell notch plans with their own rules. maxQuantity is set while spawning
 * plans and read by the notch step, so the order of steps in apply matters.
 */
package yio.tro.kladom.game.general.layout_generator;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.Direction;

public class LgSpawnWorker {


    LayoutGenerator layoutGenerator;
    private ObjectsLayer objectsLayer;
    private Random random;
    private LayoutParameters parameters;
    LgRuleFactory factory;
    private int maxQuantity;


    public LgSpawnWorker(LayoutGenerator layoutGenerator) {
        this.layoutGenerator = layoutGenerator;
        objectsLayer = layoutGenerator.objectsLayer;
        factory = new LgRuleFactory(this);
    }


    /**
     * The first quantityForA plans in list order get rule A and the rest get rule B; a null type
     * is passed on to the factory as is. Example: five plans with quantityForA 2 give A, A, B, B,
     * B.
     */
    private void applyMixed(LgRuleType ruleTypeA, int quantityForA, LgRuleType ruleTypeB) {
        ArrayList<LgPlan> planList = layoutGenerator.plans;
        for (int i = 0; i < planList.size(); i++) {
            if (i < quantityForA) {
                factory.addRule(ruleTypeA, planList.get(i));
            } else {
                factory.addRule(ruleTypeB, planList.get(i));
            }
        }
    }


    private void applyToEveryone(LgRuleType ruleType) {
        for (LgPlan plan : layoutGenerator.plans) {
            factory.addRule(ruleType, plan);
        }
    }


    /**
     * Returns early on draws below 0.25, so one random plan has its length doubled in about three
     * runs out of four. An empty plan list makes nextInt throw.
     */
    private void checkToExtendRandomPlan() {
        double chance = 0.25;
        if (random.nextDouble() < chance) return;
        ArrayList<LgPlan> planList = layoutGenerator.plans;
        LgPlan plan = planList.get(random.nextInt(planList.size()));
        plan.length *= 2;
        plan.onPositionChanged();
    }


    /**
     * Debug histogram: counts 100000 results of pickRandomValue(0, 8) and prints one bar per
     * value, the most frequent value getting ten '=' signs. It replaces the random field with a
     * fresh Random.
     */
    private void doShowRandomValueDistributionInConsole() {
        random = new Random();
        int[] values = new int[9];
        for (int i = 0; i < 100000; i++) {
            int r = pickRandomValue(0, values.length - 1);
            values[r]++;
        }
        int best = getMaxValue(values);
        System.out.println();
        System.out.println("LgSpawnWorker.doShowRandomValueDistributionInConsole");
        System.out.println("-");
        for (int value : values) {
            System.out.println(formString((int) ((float) value / best * 10)));
        }
        System.out.println("-");
    }


    private String formString(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append("=");
        }
        return builder.toString();
    }


    private int getMaxValue(int[] values) {
        int best = 0;
        for (int value : values) {
            if (value > best) best = value;
        }
        return best;
    }


    /**
     * Keeps a one-cell margin, then shrinks the range by length - 1 on the side tied to the
     * direction. For example, width 10, direction right and length 4 leave an x range of 1..5.
     */
    private Cell pickCellForNewPlan(int length, Direction direction) {
        int xMin = 1;
        int xMax = objectsLayer.cellField.width - 2;
        int yMin = 1;
        int yMax = objectsLayer.cellField.height - 2;
        switch (direction) {
            case up:
                yMax -= (length - 1);
                break;
            case down:
                yMin += (length - 1);
                break;
            case left:
                xMin += (length - 1);
                break;
            case right:
                xMax -= (length - 1);
                break;
        }
        int x = pickRandomValue(xMin, xMax);
        int y = pickRandomValue(yMin, yMax);
        return objectsLayer.cellField.array[x][y];
    }


    /**
     * Right and left come 40% of the time each, down and up 10% each.
     */
    private Direction pickDirectionForNewPlan() {
        Direction direction = Direction.up;
        double r = random.nextDouble();
        if (r < 0.4) {
            direction = Direction.right;
        } else if (r < 0.8) {
            direction = Direction.left;
        } else if (r < 0.9) {
            direction = Direction.down;
        }
        return direction;
    }


    /**
     * The result is min + (1 ± d²) / 2 * (max - min), truncated, so it lies in min..max - 1.
     * Example: min 0, max 8 and a draw of 0.5 give d² 0.25, then 5 with a plus sign or 3 with a
     * minus.
     */
    private int pickRandomValue(int min, int max) {
        // squared random value biases the result towards the middle of the range
        float d = random.nextFloat();
        d *= d;
        if (random.nextBoolean()) d = -d;
        d = 1 + d;
        d /= 2;
        d *= (max - min);
        return (int) (d + min);
    }


    private void spawnNotches() {
        int plus = 2;
        // Tops the count up to maxQuantity + 2, using the size read before any notch is added. So
        // maxQuantity 5 with 4 plans gives 3 notches, and 7 or more plans give none.
        int quantity = maxQuantity + plus - layoutGenerator.plans.size();
        for (int i = 0; i < quantity; i++) {
            LgPlan plan = spawnPlan(1, pickDirectionForNewPlan());
            // Notches get their own rules because spawnRules has already run.
            factory.addRule(LgRuleType.land, plan);
            factory.addRule(LgRuleType.side_loneliness, plan);
            factory.addRule(LgRuleType.side_raise, plan);
        }
    }


    private LgPlan spawnPlan(int length, Direction direction) {
        Cell pivotCell = pickCellForNewPlan(length, direction);
        return layoutGenerator.spawnPlan(
                pivotCell,
                direction,
                length
        );
    }


    private void spawnPlans() {
        int minimum = 2;
        // qValue times the active cell count, truncated; below 2 the following nextInt throws.
        // Example: 0.05 of 100 cells gives 5, so 2 to 5 plans.
        maxQuantity = (int) (parameters.qValue * objectsLayer.cellField.activeCells.size());
        int quantity = minimum + random.nextInt(maxQuantity + 1 - minimum);
        // Plan lengths run from minLength to lengthQ inclusive, and lengthQ is at least 3.
        int lengthQ = Math.max(
                3,
                (int) (parameters.maxLengthValue * objectsLayer.cellField.activeCells.size())
        );
        for (int i = 0; i < quantity; i++) {
            spawnPlan(
                    parameters.minLength + random.nextInt(lengthQ + 1 - parameters.minLength),
                    pickDirectionForNewPlan()
            );
        }
    }


    /**
     * side_raise goes on every plan, then one of eleven cases is drawn evenly. Cases 0 and 3 share
     * a template, which gives it a weight of 2 in 11.
     */
    private void spawnRules() {
        int q = 11;
        int i = random.nextInt(q);
        applyToEveryone(LgRuleType.side_raise);
        switch (i) {
            case 0:
            case 3:
                applyToEveryone(LgRuleType.side_loneliness);
                applyToEveryone(LgRuleType.land);
                break;
            case 1:
                applyToEveryone(LgRuleType.align);
                applyToEveryone(LgRuleType.land);
                break;
            case 2:
                applyToEveryone(LgRuleType.loneliness);
                applyMixed(LgRuleType.land, 2, null);
                break;
            case 4:
                applyToEveryone(LgRuleType.unite);
                break;
            case 5:
                applyMixed(LgRuleType.land, 1, LgRuleType.unite);
                break;
            case 6:
                applyMixed(LgRuleType.land, 2, LgRuleType.unite);
                break;
            case 7:
                applyMixed(LgRuleType.land, 3, LgRuleType.raise);
                break;
            case 8:
                applyMixed(LgRuleType.unite, 2, LgRuleType.align);
                applyMixed(LgRuleType.land, 2, null);
                break;
            case 9:
                applyMixed(LgRuleType.unite, 2, LgRuleType.align);
                applyToEveryone(LgRuleType.land);
                break;
            case 10:
                applyMixed(LgRuleType.raise, 2, LgRuleType.loneliness);
                applyMixed(null, 2, LgRuleType.land);
                break;
            default:
                System.out.println("LgSpawnWorker.spawnRules: template not specified for index " + i);
                break;
        }
    }


    /**
     * Random and parameters are refreshed from the generator on each call, before any step reads
     * them.
     */
    void apply() {
        random = layoutGenerator.random;
        parameters = layoutGenerator.parameters;
        spawnPlans();
        spawnRules();
        checkToExtendRandomPlan();
        spawnNotches();
    }
}
