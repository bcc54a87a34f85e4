package yio.tro.kladom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import yio.tro.kladom.game.export.ExportManager;
import yio.tro.kladom.game.export.ExportParameters;
import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.layout_generator.LayoutParameters;
import yio.tro.kladom.game.general.level_generator.GenParameters;
import yio.tro.kladom.game.general.lighting.LightingManager;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

import static org.junit.Assert.*;

/** The level code (ExportManager, IwLaunch, import workers) and the generators given a seed. */
public class LevelRulesTest {

    private HeadlessGame app;
    private GameController gc;


    /**
     * Every test starts on a small editor level generated from seed 5 with 3 units and 2 pipes.
     */
    @Before
    public void open() {
        app = HeadlessGame.start();
        gc = app.game.gameController;
        LoadingParameters parameters = new LoadingParameters();
        parameters.levelSize = LevelSize.small;
        app.game.loadingManager.startInstantly(LoadingType.editor_create, parameters);
        generate(5, 3, 2);
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void exportedLevelLoadsBackToTheSameCode() {
        ObjectsLayer layer = gc.objectsLayer;
        Unit unit = layer.unitsManager.units.get(0);
        Cell free = freeCell(null);
        layer.mineralsManager.spawnMineral(free, MColor.values()[2], MType.values()[3]);
        // A carried mineral and a pending walk command put that state into the code as well.
        unit.pickUp(layer.mineralsManager.spawnMineral(freeCell(unit.cell), MColor.values()[1], MType.values()[1]));
        unit.brainComponent.giveDecodedCommand(CommandType.walk, free);
        layer.fogManager.fogEnabled = false;
        String code = export();

        new IwLaunch(gc).perform(code);
        // The import replaced the layer; exporting it again must give the same code.
        assertNotSame(layer, gc.objectsLayer);
        assertEquals(code, export());
    }


    @Test
    public void codesThatDoNotParseAreSkipped() {
        ObjectsLayer layer = gc.objectsLayer;
        String code = export();
        // A code without "editor" or with an unknown difficulty is not loaded, so the layer stays
        // the same.
        new IwLaunch(gc).perform(code.replace("small normal editor", "small normal"));
        new IwLaunch(gc).perform(code.replace("small normal editor", "small insane editor"));
        assertSame(layer, gc.objectsLayer);
        // Captures the first unit entry, up to and including its comma.
        String units = code.replaceAll(".*#units:([^,]*,).*", "$1");
        // An extra unit entry, a mineral of unknown colour, an unknown game mode and no camera
        // part are skipped: the level still loads with expert difficulty, custom mode, only the
        // captured unit, no minerals and the same cells.
        new IwLaunch(gc).perform(code.replaceFirst("#units:[^#]*", "#units:7 1 Lonely@-," + units)
                .replaceFirst("#minerals:[^#]*", "#minerals:1 1 nocolor bomb,")
                .replaceFirst("#game_mode:[^#]*", "#game_mode:chess")
                .replaceFirst("#camera:[^#]*", "").replace("small normal", "small expert"));
        assertEquals(Difficulty.expert, gc.objectsLayer.difficulty);
        assertEquals(GameMode.custom, gc.gameMode);
        assertEquals(units, gc.objectsLayer.unitsManager.encode());
        assertTrue(gc.objectsLayer.mineralsManager.minerals.isEmpty());
        assertTrue(export().contains(code.replaceAll(".*(#cells:[^#]*).*", "$1")));
    }


    @Test
    public void decodedBulbsLightTheCellsWithTheirSavedRadius() {
        LightingManager lighting = gc.objectsLayer.lightingManager;
        Cell cell = gc.objectsLayer.cellField.activeCells.get(0);
        lighting.bulbs.clear();
        // The radius is six cell radii; each cell's lighting must come back unchanged after an
        // encode and decode.
        lighting.addBulb(cell, cell.position.radius * 6);
        ArrayList<Float> lit = new ArrayList<>();
        for (Cell c : gc.objectsLayer.cellField.cells) lit.add(c.lightingValue);
        lighting.decode(lighting.encode());
        for (Cell c : gc.objectsLayer.cellField.cells) assertEquals(lit.remove(0), c.lightingValue, 0);
    }


    @Test
    public void aSeedGivesOneLevel() {
        String first = generate(11, 3, 2);
        String second = generate(12, 3, 2);
        assertEquals(first, generate(11, 3, 2));
        assertNotEquals(first, second);
    }


    @Test
    public void generatedLayoutIsOneWalledRegionHoldingUnitsPipesAndEntry() {
        // Units follow the seed and pipes make up the rest of 5: seed 1 gives 1 unit and 4 pipes.
        for (int seed = 1; seed <= 4; seed++) {
            generate(seed, seed, 5 - seed);
            ObjectsLayer layer = gc.objectsLayer;
            HashSet<Cell> reached = new HashSet<>();
            ArrayDeque<Cell> queue = new ArrayDeque<>();
            // A flood fill over adjacent active cells must reach every active cell, and none of
            // them near the edge, so the level is one region walled by inactive border.
            queue.add(layer.cellField.activeCells.get(0));
            while (!queue.isEmpty()) {
                Cell cell = queue.poll();
                // Null neighbours are skipped.
                if (cell == null || !cell.active || !reached.add(cell)) continue;
                assertFalse(cell.isNearEdge());
                for (Cell next : cell.adjacentCells) queue.add(next);
            }
            assertEquals(layer.cellField.activeCells.size(), reached.size());

            assertEquals(seed, layer.unitsManager.units.size());
            for (Unit unit : layer.unitsManager.units) assertTrue(unit.cell.active && unit.cell.unit == unit);
            assertEquals(5 - seed, layer.pipesManager.pipes.size());
            // Pipes sit on edge cells that touch the region, and the entry is an inactive edge
            // cell that touches it.
            for (Pipe pipe : layer.pipesManager.pipes) assertTrue(pipe.homeCell.isNearEdge() && pipe.homeCell.isAdjacentToActiveCell());
            Cell entry = layer.entryManager.entryCell;
            assertTrue(!entry.active && entry.isNearEdge() && entry.isAdjacentToActiveCell());
            assertFalse(layer.phasesManager.phases.isEmpty());
        }
    }


    /**
     * The same seed drives the shared, layout and generation randoms; the camera part is cut so
     * the comparison covers the level only.
     */
    private String generate(long seed, int units, int pipes) {
        YioGdxGame.random.setSeed(seed);
        GenParameters parameters = new GenParameters();
        parameters.setLayoutParameters(new LayoutParameters());
        parameters.layoutParameters.setRandom(new Random(seed));
        parameters.setRandom(new Random(seed));
        parameters.setUnitsQuantity(units);
        parameters.setPipesQuantity(pipes);
        parameters.setPsParameters(new PsParameters());
        parameters.psParameters.unitsQuantity = units;
        parameters.psParameters.overallDurationInSeconds = 900;
        gc.objectsLayer.genMainWorker.apply(parameters);
        return export().replaceAll("#camera:[^#]*", "");
    }


    /**
     * Returns the first active cell with no unit and no mineral, adjacent to near when one is
     * given, or null if none exists.
     */
    private Cell freeCell(Cell near) {
        for (Cell cell : gc.objectsLayer.cellField.activeCells) {
            if (near != null && !near.isAdjacentTo(cell)) continue;
            if (cell.unit == null && !cell.hasMineral()) return cell;
        }
        return null;
    }


    private String export() {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(gc.objectsLayer);
        parameters.setCameraController(gc.cameraController);
        return new ExportManager().apply(parameters);
    }
}
