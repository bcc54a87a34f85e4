package yio.tro.kladom;

import com.badlogic.gdx.Input;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.game.save_system.SavesManager;
import yio.tro.kladom.game.save_system.SmItem;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.RectangleYio;

import static org.junit.Assert.*;

/**
 * Save slots opened from a skirmish's pause menu: creating, loading, overwriting, renaming and
 * deleting.
 */
public class SaveSlotsTest {

    private HeadlessGame app;
    private SavesManager savesManager;
    private SmItem slot;


    @Before
    public void openTheSlotsFromThePauseMenu() {
        app = HeadlessGame.start();
        app.frames(60);
        OneTimeInfo.getInstance().tutorial = true;
        app.tap(Scenes.mainMenu.playButton);
        app.press("skirmish");
        app.press("start");
        savesManager = app.game.gameController.savesManager;
        // A normal slot named "old" whose code is "-", so any level code written into it shows.
        slot = savesManager.addItem(SaveType.normal, "old", "-");
        app.key(Input.Keys.ESCAPE);
        app.press("save");
        assertTrue(Scenes.saveToSlot.isCurrentlyVisible());
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void saveToANewSlotThenLoadIt() {
        // An editor slot, second in items, that the load list must not show.
        savesManager.addItem(SaveType.editor, "editor", "-");
        tapItem("create");
        CustomKeyboardElement keyboard = Scenes.keyboard.customKeyboardElement;
        assertTrue(Scenes.keyboard.isCurrentlyVisible());
        // The keyboard opens with the date already filled in.
        assertFalse("the date is offered", keyboard.getValue().isEmpty());
        assertEquals("Enter a name", keyboard.hintText.string);
        clearAndType("a");
        // Mixes a key event with a tap on the on-screen key: the name becomes "ab".
        tapKey("b");
        // Enter confirms; the new slot is the last normal one and the pause menu returns.
        app.key(Input.Keys.ENTER);
        assertTrue(Scenes.defaultPauseMenu.isCurrentlyVisible());
        SmItem item = savesManager.getLastItem(SaveType.normal);
        assertEquals("ab", item.name);
        assertTrue(item.levelCode.startsWith("kladom_code#"));

        app.press("main_menu");
        app.tap(Scenes.mainMenu.playButton);
        app.press("load");
        assertTrue(Scenes.loadFromSlot.isCurrentlyVisible());
        // The load list offers no creation entry.
        assertNull("no creation entry", findItem("create"));
        assertNull("editor slots are hidden", findItem(savesManager.items.get(1).key));
        ObjectsLayer left = app.game.gameController.objectsLayer;
        tapItem(item.key);
        // Loading a slot builds a new layer and resumes play in skirmish.
        assertNotSame(left, app.game.gameController.objectsLayer);
        assertEquals(GameMode.skirmish, app.game.gameController.gameMode);
        assertTrue(Scenes.simulationOverlay.isCurrentlyVisible());
    }


    @Test
    public void aBlankNameFallsBackToTheDate() {
        tapItem("create");
        clearAndType("");
        app.key(Input.Keys.ENTER);
        // An empty name is replaced with the date: two digits, two digits and four digits joined
        // by dots, then a space.
        assertTrue(savesManager.getLastItem(SaveType.normal).name.matches("\\d\\d\\.\\d\\d\\.\\d{4} .*"));
    }


    @Test
    public void tappingASlotOverwritesIt() {
        // In the save list a tap writes the game into that slot instead of adding one.
        tapItem(slot.key);
        assertTrue(slot.levelCode.startsWith("kladom_code#"));
        assertEquals(1, savesManager.items.size());
        assertTrue(Scenes.defaultPauseMenu.isCurrentlyVisible());
    }


    @Test
    public void contextMenuRenamesASlot() {
        app.press("edit");
        tapItem(slot.key);
        assertTrue(Scenes.slotContextMenu.isCurrentlyVisible());
        app.press("rename");
        // Rename starts from the current name.
        assertEquals("old", Scenes.keyboard.customKeyboardElement.getValue());
        clearAndType("");
        // A blank name leaves the slot's name as it was.
        app.key(Input.Keys.ENTER);
        assertEquals("a blank name is refused", "old", slot.name);

        tapItem(slot.key);
        app.press("rename");
        clearAndType("new");
        app.key(Input.Keys.ENTER);
        assertEquals("new", slot.name);
        assertTrue(Scenes.saveToSlot.isCurrentlyVisible());
        // The list shows the new name and the slot's level code is untouched.
        assertEquals("new", findItem(slot.key).title.string);
        assertEquals("-", slot.levelCode);
    }


    @Test
    public void deletionAsksFirst() {
        app.press("edit");
        tapItem(slot.key);
        app.press("delete");
        assertTrue(Scenes.confirmSlotDeletion.isCurrentlyVisible());
        app.press("no");
        assertFalse(Scenes.confirmSlotDeletion.isCurrentlyVisible());
        // No keeps the same item under its key.
        assertSame(slot, savesManager.getItem(slot.key));

        tapItem(slot.key);
        app.press("delete");
        app.press("yes");
        assertNull(savesManager.getItem(slot.key));
        assertTrue(Scenes.saveToSlot.isCurrentlyVisible());
        // Yes removes it from the manager and from the shown list.
        assertNull(findItem(slot.key));
    }


    private void clearAndType(String text) {
        // DEL is sent until the value is empty, so an empty text only clears.
        CustomKeyboardElement keyboard = Scenes.keyboard.customKeyboardElement;
        while (keyboard.getValue().length() > 0) app.key(Input.Keys.DEL);
        // Only lowercase a to z map correctly, onto Keys.A to Keys.Z.
        for (char c : text.toCharArray()) app.key(Input.Keys.A + c - 'a');
    }


    private void tapKey(String value) {
        for (CustomKeyboardElement.KbKey key : Scenes.keyboard.customKeyboardElement.keys) {
            // Taps the first key with this value and fails the test if there is none.
            if (!key.value.equals(value)) continue;
            app.tap(key.viewPosition.x + key.viewPosition.width / 2, key.viewPosition.y + key.viewPosition.height / 2);
            return;
        }
        throw new AssertionError("no key " + value);
    }


    private AbstractCustomListItem findItem(String key) {
        for (InterfaceElement element : app.game.menuControllerYio.interfaceElements) {
            // Only visible lists are searched, so a hidden or missing entry gives null.
            if (!(element instanceof CustomizableListYio) || !element.isVisible()) continue;
            AbstractCustomListItem item = ((CustomizableListYio) element).getItem(key);
            if (item != null) return item;
        }
        return null;
    }


    private void tapItem(String key) {
        RectangleYio position = findItem(key).viewPosition;
        app.tap(position.x + position.width / 2, position.y + position.height / 2);
        // Callers check the resulting scene right after, so 30 frames run first.
        app.frames(30);
    }
}
