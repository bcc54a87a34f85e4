/*
 * A pipe sits on a home cell, faces an active neighbour (its lantern cell), and from time to time
 * eats one matching mineral from the cells around that lantern. spawn sets the direction, the
 * circle, the lantern and the scope in that order, and each step reads what the step before it
 * produced. move runs a jump animation that enlarges and pushes out the drawn circle, and through
 * repeatEat it calls eatMinerals, which takes the first mineral in scope whose color (the same, or
 * paired as similar) and type fit the bubble's request while quantity remains. Eating notifies the
 * particle, mineral, bubble and finish managers.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.game.loading.loading_processes.MdwPair;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.JumpEngineYio;
import yio.tro.kladom.stuff.RepeatYio;

public class Pipe implements Encodeable{

    PipesManager pipesManager;
    public Cell homeCell;
    CircleYio position;
    public CircleYio viewPosition;
    public Direction direction;
    public PiBubble bubble;
    public Cell lanternCell;
    public ArrayList<Cell> scope;
    WaveWorker waveScope;
    /**
     * Half-width of the square scope around the lantern cell; doubled, it also sets how deep the
     * scope wave starts.
     */
    int range;
    JumpEngineYio jumpEngineYio;
    /**
     * Each pair names two colors that count as interchangeable for eating; a color may appear in
     * more than one pair.
     */
    private MdwPair[] similarColors;
    /**
     * Calls eatMinerals from move, with a period of 30.
     */
    RepeatYio<Pipe> repeatEat;


    public Pipe(PipesManager pipesManager) {
        this.pipesManager = pipesManager;
        homeCell = null;
        position = new CircleYio();
        viewPosition = new CircleYio();
        direction = null;
        scope = new ArrayList<>();
        range = 3;
        jumpEngineYio = new JumpEngineYio();
        lanternCell = null;
        bubble = null;
        initSimilarColors();
        // The wave worker reads pipesManager.objectsLayer.cellField, which is why pipesManager is
        // assigned before these init calls.
        initWaves();
        initRepeats();
    }


    private ObjectsLayer getObjectsLayer() {
        return pipesManager.objectsLayer;
    }


    private void initRepeats() {
        repeatEat = new RepeatYio<Pipe>(this, 30) {
            @Override
            public void performAction() {
                parent.eatMinerals();
            }
        };
    }


    private void initSimilarColors() {
        similarColors = new MdwPair[]{
                new MdwPair(MColor.aqua, MColor.mint),
                new MdwPair(MColor.aqua, MColor.ice),
                new MdwPair(MColor.purple, MColor.orchid),
                new MdwPair(MColor.purple, MColor.red),
                new MdwPair(MColor.yellow, MColor.brass)
        };
    }


    private void initWaves() {
        waveScope = new WaveWorker(getObjectsLayer().cellField) {
            @Override
            protected boolean condition(Cell candidate, Cell from) {
                // The wave only spreads out of cells still holding a positive value, which bounds
                // how far it goes.
                return from.algoValue > 0;
            }


            @Override
            protected void onCellReached(Cell reached, Cell from) {
                super.onCellReached(reached, from);
                // The lantern cell gets range*2 (6 with range 3) and each step away loses 1.
                // Because condition stops spreading from cells at 0, the wave reaches at most 6
                // steps from the lantern.
                if (from == null) reached.algoValue = Pipe.this.range * 2;
                else reached.algoValue = from.algoValue - 1;
            }
        };
    }


    /**
     * Expects bubble to be non-null, which isMineralNeededByBubble checks first. Both colors must
     * sit in the same pair: an aqua mineral feeds a mint bubble, but mint and ice share no pair,
     * so a mint bubble rejects ice.
     */
    private boolean isMineralColorValidForEating(Mineral mineral) {
        if (mineral.color == bubble.mData.color) return true;

        for (MdwPair mdwPair : similarColors) {
            if (!mdwPair.contains(mineral.color)) continue;
            if (!mdwPair.contains(bubble.mData.color)) continue;
            return true;
        }

        return false;
    }


    private boolean isMineralNeededByBubble(Mineral mineral) {
        // With no bubble the pipe wants nothing, so it eats nothing.
        if (bubble == null) return false;
        MData mData = bubble.mData;

        if (!isMineralColorValidForEating(mineral)) return false;
        if (mineral.type != mData.type) return false;
        return mData.quantity > 0;
    }


    private void updateDirection() {
        // Takes the first active neighbour in Direction.values() order; if no neighbour is active,
        // direction keeps its old value, which is null for a new pipe.
        for (Direction candidateDirection : Direction.values()) {
            Cell adjacentCell = homeCell.getAdjacentCell(candidateDirection);
            if (adjacentCell == null) continue;
            if (adjacentCell.active) {
                direction = candidateDirection;
                return;
            }
        }
    }


    private void updateLanternCell() {
        lanternCell = homeCell.getAdjacentCell(direction);
    }


    private void updatePosition(Cell cell) {
        position.setBy(cell.position);
        double angle = DirectionWorker.getAngle(direction);
        // The angle is stored on the circle so updateViewPosition can later push the view circle
        // along it.
        position.setAngle(angle);
        float oldRadius = position.radius;
        position.radius *= 1.25f;
        // The radius grows by 25% and the center moves forward by the added amount. For radius r
        // the center shifts 0.25r toward the lantern, so the back edge stays at center minus r
        // while the front bulges forward.
        position.center.relocateRadial(position.radius - oldRadius, angle);
    }


    private void updateScope() {
        // The wave collects cells by path steps from the lantern. The loop then keeps only cells
        // within range on both axes, a 7x7 square for range 3, and walks backward so removals
        // don't skip entries.
        waveScope.apply(lanternCell, scope);
        for (int i = scope.size() - 1; i >= 0; i--) {
            Cell cell = scope.get(i);
            int dx = Math.abs(cell.x - lanternCell.x);
            int dy = Math.abs(cell.y - lanternCell.y);
            if (dx > range || dy > range) scope.remove(i);
        }
    }


    private void updateViewPosition() {
        viewPosition.setBy(position);
        // With no jump in progress the view circle just equals the base circle.
        if (jumpEngineYio.getValue() == 0) return;

        float oldRadius = viewPosition.radius;
        // A jump value of 0.1 enlarges the radius by 10% and moves the center forward by that
        // added amount, so, as in updatePosition, the back edge stays in place.
        viewPosition.radius *= 1 + jumpEngineYio.getValue();
        viewPosition.center.relocateRadial(viewPosition.radius - oldRadius, viewPosition.angle);
    }


    /**
     * Public because PipesManager's winning animation calls it directly, which skips the color,
     * type and quantity checks in eatMinerals.
     */
    public void doEatMineral(Mineral mineral) {
        getObjectsLayer().particlesManager.onMineralEaten(mineral);

        if (mineral.dynamic) {
            mineral.unit.removeMineral(mineral);
        }

        getObjectsLayer().mineralsManager.removeMineral(mineral);
        pipesManager.doSpawnParticle(mineral, this);

        if (bubble != null) {
            bubble.onMineralEaten(mineral);
            if (Scenes.mechanicsOverlay.isCurrentlyVisible()) {
                Scenes.mechanicsOverlay.rqIndicatorsElement.onMineralEaten(bubble);
            }
        }

        getObjectsLayer().finishManager.onMineralEaten();
    }


    public void doJump() {
        jumpEngineYio.apply(1.1, 0.1);
    }


    void eatMinerals() {
        // Scans in the order the wave produced and stops after the first match, so each call eats
        // at most one mineral. Only eats made here add to mineralsDelivered; random eats in the
        // winning animation don't.
        for (Cell cell : scope) {
            if (!cell.hasMineral()) continue;
            Mineral mineral = cell.mineral;

            if (isMineralNeededByBubble(mineral)) {
                doEatMineral(mineral);
                getObjectsLayer().statisticsData.mineralsDelivered++;
                break;
            }
        }
    }


    @Override
    public String encode() {
        // Writes "x y" of the home cell, the form PipesManager.decode splits on a space.
        return "" + homeCell.x + " " + homeCell.y;
    }


    /**
     * Skips cells with algoFlag set or that are owned, and measures from the pipe's shifted circle
     * center, not the home cell center. Returns null when every scope cell is skipped.
     */
    public Cell getClosestEmptyNonTaggedCellFromScope() {
        Cell result = null;
        float bestDistance = 0;
        for (Cell cell : scope) {
            if (cell.algoFlag) continue;
            if (cell.isOwned()) continue;
            float distance = position.center.distanceTo(cell.position.center);
            if (result == null || distance < bestDistance) {
                bestDistance = distance;
                result = cell;
            }
        }
        return result;
    }


    public boolean isCurrentlyVisible() {
        return getObjectsLayer().gameController.cameraController.isCircleInViewFrame(viewPosition);
    }


    void move() {
        jumpEngineYio.move();
        updateViewPosition();
        // The eat timer runs after the view update, so a jump started by eating changes the view
        // circle from the next move.
        repeatEat.move();
    }


    public void setBubble(PiBubble piBubble) {
        bubble = piBubble;
    }


    void spawn(Cell homeCell) {
        this.homeCell = homeCell;
        // The order matters: updatePosition and updateLanternCell read direction, and updateScope
        // starts its wave from the lantern cell.
        updateDirection();
        updatePosition(homeCell);
        // The view starts equal to the new base circle so nothing stale from earlier shows before
        // the first move.
        viewPosition.setBy(position);
        updateLanternCell();
        updateScope();
    }
}
