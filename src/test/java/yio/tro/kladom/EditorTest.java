package yio.tro.kladom;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Clipboard;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.units.LegViewType;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.gameplay.CbeItem;
import yio.tro.kladom.menu.elements.gameplay.ChooseBaseElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.elements.gameplay.CieItem;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

import java.lang.reflect.Proxy;

import static org.junit.Assert.*;

/**
 * Builds a level through the editor UI, plays it, reopens it from its save slot, and moves a
 * generated level through the clipboard.
 */
public class EditorTest {

    private HeadlessGame app;
    private GameController gc;
    private String clipboard;


    @Before
    public void open() {
        app = HeadlessGame.start();
        gc = app.game.gameController;
        // The real application is kept so that every call except getClipboard still reaches it.
        Application real = Gdx.app;
        // the headless backend has no clipboard (getClipboard() is null): an in-memory one stands in
        Clipboard memory = (Clipboard) Proxy.newProxyInstance(Clipboard.class.getClassLoader(), new Class[]{Clipboard.class},
                (proxy, method, args) -> args != null ? (clipboard = (String) args[0]) : method.getName().equals("hasContents") ? clipboard != null : clipboard);
        // Inside the clipboard, any call with an argument stores it, hasContents checks for null,
        // and any other call returns the stored text.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[]{Application.class},
                (proxy, method, args) -> method.getName().equals("getClipboard") ? memory : method.invoke(real, args));
        app.frames(60);
        OneTimeInfo.getInstance().tutorial = true;
        app.tap(Scenes.mainMenu.playButton);
        app.press("editor");
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void levelIsEditedPlayedAndReopenedFromItsSlot() {
        tapItem("create");
        app.press("create");
        ObjectsLayer layer = gc.objectsLayer;
        assertEquals(GameMode.editor, gc.gameMode);

        tool(0);
        // With tool 0, a drag down column 3 from row 3 to row 6 deactivates every cell it crosses.
        app.touch(x(cell(3, 3)), y(cell(3, 3)), x(cell(3, 6)), y(cell(3, 6)));
        assertFalse(cell(3, 3).active || cell(3, 5).active || cell(3, 6).active);
        tapCell(cell(0, 5));
        assertFalse(cell(0, 5).active);

        tool(2);
        // A second tap on 6,5 takes back the unit from the first, and 3,4 was deactivated by the
        // drag, so only the unit on 5,5 remains.
        tapCell(cell(5, 5));
        tapCell(cell(6, 5));
        tapCell(cell(6, 5));
        tapCell(cell(3, 4));
        assertEquals(1, layer.unitsManager.units.size());
        assertSame(cell(5, 5).unit, layer.unitsManager.units.get(0));

        tool(4);
        // The three taps leave one pipe, which is found on 9,8.
        tapCell(cell(9, 8));
        tapCell(cell(9, 12));
        tapCell(cell(9, 12));
        assertEquals(1, layer.pipesManager.pipes.size());
        assertNotNull(layer.pipesManager.getPipe(cell(9, 8)));

        tool(3);
        tapCell(cell(0, 9));
        assertSame(cell(0, 9), layer.entryManager.entryCell);

        tool(1);
        // The assertion below compares with the chosen items' own colour and type, so it assumes
        // no particular value.
        CbeItem color = ((ChooseBaseElement) Scenes.setupTmEditMinerals.getLocalElements().get(3)).items.get(1);
        CieItem type = ((ChooseIconElement) Scenes.setupTmEditMinerals.getLocalElements().get(4)).items.get(2);
        app.tap(color.position.center.x, color.position.center.y);
        app.tap(type.position.center.x, type.position.center.y);
        app.key(Input.Keys.ESCAPE);
        assertSame(TouchMode.tmEditMinerals, gc.touchMode);
        tapCell(cell(7, 9));
        assertEquals(1, layer.mineralsManager.minerals.size());
        assertTrue(cell(7, 9).mineral.color == color.color && cell(7, 9).mineral.type == type.type);

        tool(5);
        // Slider 0 at its end gives expert difficulty, and element 4 turns fog off.
        slide(Scenes.editorOptions, 0, 1);
        app.tap(Scenes.editorOptions.getLocalElements().get(4));
        assertEquals(Difficulty.expert, layer.difficulty);
        assertFalse(layer.fogManager.fogEnabled);
        app.press("phases");
        // A null key taps the last item of the visible list.
        tapItem(null);
        // Seeding the shared random makes the randomized phases repeat on every run.
        YioGdxGame.random.setSeed(7);
        app.tap(last(Scenes.setupRandomizePhases));
        assertFalse(layer.phasesManager.phases.isEmpty());
        app.key(Input.Keys.ESCAPE);
        app.key(Input.Keys.ESCAPE);

        // After two taps on the unit tool, a tap on the unit opens its data sliders; the unit is
        // not removed.
        tool(2);
        tool(2);
        tapCell(cell(5, 5));
        // Data slider 0 at its end gives empty speed 1.5, and slider 3 at its start gives strength
        // 1; appearance slider 0 at its end gives two_circles.
        slide(Scenes.editUnitData, 0, 1);
        slide(Scenes.editUnitData, 3, 0);
        app.tap(last(Scenes.editUnitData));
        slide(Scenes.editAppearance, 0, 1);
        app.key(Input.Keys.ESCAPE);
        app.key(Input.Keys.ESCAPE);
        UData uData = cell(5, 5).unit.uData;
        assertTrue(uData.emptySpeed == 1.5 && uData.strength == 1 && uData.legViewType == LegViewType.two_circles);

        app.key(Input.Keys.ESCAPE);
        // The phases are counted before launch so the reopened slot can be compared with them.
        int phases = layer.phasesManager.phases.size();
        app.press("launch");
        assertEquals(GameMode.custom, gc.gameMode);
        // Launching builds a new objects layer, so cell() now reads the played level.
        assertNotSame(layer, gc.objectsLayer);
        assertEquals(1.5, cell(5, 5).unit.uData.emptySpeed, 0);
        app.key(Input.Keys.ESCAPE);
        app.press("main_menu");
        app.tap(Scenes.mainMenu.playButton);
        app.press("editor");
        tapItem(gc.savesManager.items.get(0).key);
        // Reopening replaces the layer again, so the local reference is refreshed.
        layer = gc.objectsLayer;
        assertEquals(GameMode.editor, gc.gameMode);
        assertEquals(gc.savesManager.items.get(0).name, gc.pmName);
        assertFalse(cell(3, 4).active || layer.fogManager.fogEnabled);
        assertEquals(LegViewType.two_circles, cell(5, 5).unit.uData.legViewType);
        assertTrue(cell(7, 9).hasMineral() && cell(0, 9) == layer.entryManager.entryCell);
        assertEquals(phases, layer.phasesManager.phases.size());
    }


    @Test
    public void generatedLevelTravelsThroughTheClipboardIntoANewSlot() {
        // The clipboard holds no level code, so import stays in the lobby and makes no editor
        // save.
        clipboard = "hello";
        app.press("import");
        assertTrue(Scenes.editorLobby.isCurrentlyVisible());
        assertFalse(gc.savesManager.contains(SaveType.editor));
        tapItem("create");
        app.press("create");
        tool(5);
        app.press("randomize");
        // Generation sliders 4 and 5 set 4 units and 1 pipe, as asserted below.
        slide(Scenes.setupGeneration, 4, 1);
        slide(Scenes.setupGeneration, 5, 0);
        app.tap(last(Scenes.setupGeneration));
        ObjectsLayer layer = gc.objectsLayer;
        assertEquals(4, layer.unitsManager.units.size());
        assertEquals(1, layer.pipesManager.pipes.size());
        String cells = layer.cellField.encode();

        tool(5);
        app.press("export");
        assertTrue(clipboard.startsWith("kladom_code#"));
        app.key(Input.Keys.ESCAPE);
        app.press("main_menu");
        app.tap(Scenes.mainMenu.playButton);
        app.press("editor");
        app.press("import");
        assertEquals(GameMode.editor, gc.gameMode);
        assertEquals(cells, gc.objectsLayer.cellField.encode());
        assertEquals(4, gc.objectsLayer.unitsManager.units.size());
        // The import goes into a second slot, and the editor opens on that slot.
        assertEquals(2, gc.savesManager.items.size());
        assertEquals(gc.savesManager.items.get(1).name, gc.pmName);
    }


    private InterfaceElement last(SceneYio scene) {
        return scene.getLocalElements().get(scene.getLocalElements().size() - 1);
    }


    /**
     * The current layer is read on every call, so results stay right after the layer is replaced.
     */
    private Cell cell(int x, int y) {
        return gc.objectsLayer.cellField.array[x][y];
    }


    private void tool(int index) {
        app.tap(Scenes.editorOverlay.getLocalElements().get(index));
    }


    private double x(Cell cell) {
        // Offset from the camera divided by zoom, plus half the 540-pixel width: a cell 100 units
        // right of the camera at zoom 2 lands at x 320.
        return (cell.position.center.x - gc.cameraController.orthoCam.position.x) / gc.cameraController.orthoCam.zoom + 270;
    }


    private double y(Cell cell) {
        // As for x, plus half the 960-pixel height.
        return (cell.position.center.y - gc.cameraController.orthoCam.position.y) / gc.cameraController.orthoCam.zoom + 480;
    }


    private void tapCell(Cell cell) {
        app.tap(Math.min(Math.max(x(cell), 10), 530), y(cell)); // edge cells show only in part
        app.frames(10);
    }


    /**
     * The index counts sliders only, not all elements; a fraction of 0 taps the track start and 1
     * its end. Nothing happens if the scene has fewer sliders.
     */
    private void slide(SceneYio scene, int index, double fraction) {
        int i = 0;
        for (InterfaceElement element : scene.getLocalElements()) {
            if (!(element instanceof SliderElement) || i++ < index) continue;
            SliderElement slider = (SliderElement) element;
            app.tap(slider.trackStart.x + (slider.trackEnd.x - slider.trackStart.x) * fraction, slider.trackStart.y);
            return;
        }
    }


    /**
     * A null key picks the last item; only the first visible list is used.
     */
    private void tapItem(String key) {
        for (InterfaceElement element : app.game.menuControllerYio.interfaceElements) {
            if (!(element instanceof CustomizableListYio) || !element.isVisible()) continue;
            CustomizableListYio list = (CustomizableListYio) element;
            AbstractCustomListItem item = key == null ? list.items.get(list.items.size() - 1) : list.getItem(key);
            app.tap(item.viewPosition.x + item.viewPosition.width / 2, item.viewPosition.y + item.viewPosition.height / 2);
            app.frames(30);
            return;
        }
    }
}
