package yio.tro.kladom;

import org.junit.After;
import org.junit.Test;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.phases.PhasesManager;
import yio.tro.kladom.game.general.units.PathFindWorker;
import yio.tro.kladom.game.general.units.Unit;

import java.util.ArrayList;

import static org.junit.Assert.*;

/**
 * The rules that playing a level rests on: phase order and timing, path finding, the pipes' requests
 * and fog, on the stored level of PlayingTest (unit at (2, 3), pipe at (9, 12) looking at (8, 12)).
 */
public class PlayRulesTest {

    private HeadlessGame app;


    @After
    public void close() {
        app.close();
    }


    /**
     * Level index 3, no minerals, and the given phase code.
     */
    private ObjectsLayer start(String phases) {
        app = PlayingTest.launch(3, "", phases);
        return PlayingTest.layer(app);
    }


    /**
     * A wall along x = 4 from the bottom up to y = 13, leaving a gap at the top.
     */
    private CellField buildWall(ObjectsLayer layer) {
        CellField field = layer.cellField;
        // Cells run from 1 to 14 in y, so row 14 above the wall stays open.
        for (int y = 1; y <= 13; y++) field.array[4][y].active = false;
        // Called after every change to the active flags, so activeCells matches them.
        field.updateActiveCells();
        return field;
    }


    @Test
    public void phasesRunInListOrderCountingDownOncePerSecond() {
        // Each phase is type@a@countDown@entries: the third field is the starting countdown,
        // entries are "color type quantity>".
        ObjectsLayer layer = start("sorting@1@1@-,reshuffle@2@0@-,receiving@0@0@red face1 2>,sorting@50@0@-,");
        PhasesManager manager = layer.phasesManager;
        ArrayList<PhaseType> seen = new ArrayList<>();
        seen.add(manager.currentPhase.type);
        // Up to 60 x 15 = 900 frames, stopping once no phases remain; a type is noted only when it
        // differs from the last one noted.
        for (int i = 0; i < 60 && manager.phases.size() > 0; i++) {
            app.frames(15);
            if (manager.currentPhase.type != seen.get(seen.size() - 1)) seen.add(manager.currentPhase.type);
        }
        assertEquals("[sorting, reshuffle, receiving, sorting]", seen.toString());
        // the receiving phase ended once the entry brought its two minerals in
        assertEquals(2, layer.mineralsManager.minerals.size());

        Phase phase = new Phase(manager);
        // encode gives back exactly the decoded code.
        phase.decode("delivery@3@3@aqua dice2 2>red face1 4>");
        assertEquals("delivery@3@3@aqua dice2 2>red face1 4>", phase.encode());
        // Sixty moves make one second: after 59 the countdown is still 3, the 60th brings it to 2.
        for (int i = 0; i < 59; i++) phase.move();
        assertEquals(3, phase.countDown);
        phase.move();
        assertEquals(2, phase.countDown);
        // 300 more moves are well over the 120 needed, and the countdown stops at 0.
        for (int i = 0; i < 300; i++) phase.move();
        assertEquals(0, phase.countDown);
        assertTrue(phase.isFinished());

        // a leading receiving phase is queued, any other one starts right away
        manager.decode("receiving@0@0@red face1 2>,sorting@5@0@-,");
        assertEquals(2, manager.phases.size());
        manager.decode("delivery@5@4@-,sorting@5@0@-,");
        // 4 is the third field of the delivery code; the sorting phase is left queued.
        assertEquals(4, manager.currentPhase.countDown);
        assertEquals(1, manager.phases.size());
    }


    @Test
    public void theEntryPlacesMineralsPastAPocketTooSmallForThem() {
        ObjectsLayer layer = start("sorting@1@1@-,receiving@0@0@red face1 3>,sorting@50@0@-,");
        CellField field = layer.cellField;
        // the entry's lantern at (8, 4) is walled into the cells x 7..8, y 3..5
        int[][] walls = {{7, 2}, {8, 2}, {6, 3}, {6, 4}, {6, 5}, {7, 6}, {8, 6}};
        for (int[] wall : walls) field.array[wall[0]][wall[1]].active = false;
        field.updateActiveCells();
        for (int i = 0; i < 60 && layer.mineralsManager.minerals.isEmpty(); i++) app.frames(15);
        assertFalse(layer.finishManager.emergencyLoss);
        assertEquals(3, layer.mineralsManager.minerals.size());
    }


    @Test
    public void skipIsRefusedWhileReceivingOrWhileAPipeWaits() {
        ObjectsLayer layer = start("sorting@99@99@-,sorting@99@0@-,");
        PhasesManager manager = layer.phasesManager;
        // A phase set by hand starts at 60; it still being 60 shows the skip was refused.
        manager.setPhaseManually(PhaseType.receiving);
        manager.onPlayerRequestedToSkipPhase();
        assertEquals(60, manager.currentPhase.countDown);

        manager.setPhaseManually(PhaseType.delivery);
        // A bubble for one red face1 keeps the pipe waiting during delivery.
        layer.pipesManager.addBubble(layer.pipesManager.pipes.get(0), MColor.red, MType.face1, 1);
        manager.onPlayerRequestedToSkipPhase();
        assertEquals(60, manager.currentPhase.countDown);
    }


    @Test
    public void pathFindingTakesAShortestWayAroundWallsAndUnitsFollowIt() {
        ObjectsLayer layer = start("sorting@99@99@-,");
        CellField field = buildWall(layer);
        // Parents are indexed x * 100 + y, which fits the 8 x 14 field and its border at x = 9
        // within 1000.
        Cell[] parents = new Cell[1000];
        PathFindWorker worker = new PathFindWorker(field) {
            @Override
            protected boolean condition(Cell current, Cell previous) {
                return current.active;
            }


            @Override
            protected void onCellReached(Cell current, Cell previous) {
                parents[current.x * 100 + current.y] = previous;
            }
        };
        Cell start = field.array[2][3], target = field.array[6][3];
        worker.apply(start, target);
        int steps = 0;
        // Each parent link back from the target is one step: (2, 3) to (2, 14) is 11, across to
        // (6, 14) is 4, down to (6, 3) is 11.
        for (Cell cell = target; cell != start; cell = parents[cell.x * 100 + cell.y]) steps++;
        // up to row 14, four columns across and down again
        assertEquals(11 + 4 + 11, steps);

        // a cell walled in all round is never reached
        field.array[4][14].active = false;
        field.updateActiveCells();
        // Cleared first, so a parent left from the earlier run cannot pass the check.
        parents[target.x * 100 + target.y] = null;
        worker.apply(start, target);
        assertNull(parents[target.x * 100 + target.y]);
        // The gap is reopened for the wave and the unit's walk below.
        field.array[4][14].active = true;
        field.updateActiveCells();

        WaveWorker wave = new WaveWorker(field) {
            @Override
            protected boolean condition(Cell candidate, Cell from) {
                return candidate.active;
            }
        };
        ArrayList<Cell> reached = new ArrayList<>();
        wave.apply(start, reached);
        // The wave reaches every active cell, starting with the start cell.
        assertEquals(field.activeCells.size(), reached.size());
        assertSame(start, reached.get(0));
        // (3, 3) is one step away while (5, 3) is behind the wall, so it comes later.
        assertTrue(reached.indexOf(field.array[3][3]) < reached.indexOf(field.array[5][3]));

        Unit unit = layer.unitsManager.units.get(0);
        PlayingTest.tapWorld(app, unit.viewPosition.center);
        PlayingTest.tapCell(app, 6, 3);
        // 1200 frames for the unit to walk the 26 steps around the wall.
        app.frames(1200);
        assertSame(target, unit.cell);
    }


    @Test
    public void aPipeEatsOnlyWhatItsBubbleAsksForThenIsSatisfied() {
        ObjectsLayer layer = start("sorting@99@99@-,sorting@99@0@-,");
        CellField field = layer.cellField;
        Pipe pipe = layer.pipesManager.pipes.get(0);
        // The pipe at (9, 12) looks at (8, 12); these minerals lie around that cell.
        layer.mineralsManager.spawnMineral(field.array[8][13], MColor.red, MType.face1);
        layer.mineralsManager.spawnMineral(field.array[7][12], MColor.aqua, MType.dice2);
        layer.mineralsManager.spawnMineral(field.array[8][11], MColor.mint, MType.face1);
        layer.mineralsManager.spawnMineral(field.array[8][10], MColor.aqua, MType.face1);
        // mint counts as aqua, red does not; the type must match exactly
        layer.pipesManager.addBubble(pipe, MColor.aqua, MType.face1, 2);
        app.frames(40);
        // After 40 frames one of the two asked for has been eaten.
        assertEquals(1, pipe.bubble.mData.quantity);
        app.frames(120);
        assertTrue(layer.pipesManager.areAllPipesSatisfied());
        // The red face1 at (8, 13) and the aqua dice2 at (7, 12) remain.
        assertEquals(2, layer.mineralsManager.minerals.size());
        assertTrue(field.array[8][13].hasMineral() && field.array[7][12].hasMineral());
    }


    @Test
    public void fogClearsAroundUnitsButNotBehindWalls() {
        ObjectsLayer layer = start("sorting@99@99@-,");
        CellField field = layer.cellField;
        assertFalse(field.array[2][6].fog);
        // A wall across row 5 stands between the unit at (2, 3) and row 6.
        for (int x = 1; x <= 8; x++) field.array[x][5].active = false;
        field.updateActiveCells();
        // Called directly so the fog reflects the new walls before the checks.
        layer.fogManager.update();
        assertTrue(field.array[2][6].fog);
        assertFalse(field.array[2][4].fog);

        // the reshuffle phase shows the whole field
        layer.phasesManager.setPhaseManually(PhaseType.reshuffle);
        layer.fogManager.update();
        assertFalse(field.array[2][6].fog);
    }
}
