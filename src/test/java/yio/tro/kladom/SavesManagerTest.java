package yio.tro.kladom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.game.save_system.SavesManager;
import yio.tro.kladom.game.save_system.SmItem;

import static org.junit.Assert.*;

public class SavesManagerTest {

    private HeadlessGame app;
    private SavesManager savesManager;


    @Before
    public void start() {
        app = HeadlessGame.start();
        savesManager = app.game.gameController.savesManager;
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void slotsSurviveAReloadInOrder() {
        SmItem first = savesManager.addItem(SaveType.normal, "first", "code 1");
        SmItem second = savesManager.addItem(SaveType.editor, "second", "code 2");
        SmItem third = savesManager.addItem(SaveType.normal, "third", "code 3");
        savesManager.renameItem(first, "renamed");
        savesManager.rewriteLevelCode(second.key, "code 2b");
        savesManager.removeItem(third.key);

        // A second manager on the same controller must see every change from the first: the
        // removed slot gone, the rename and the rewritten code kept, and insertion order kept.
        SavesManager reloaded = new SavesManager(app.game.gameController);
        assertEquals(2, reloaded.items.size());
        SmItem a = reloaded.items.get(0), b = reloaded.items.get(1);
        assertEquals(first.key, a.key);
        assertEquals("renamed", a.name);
        assertEquals("code 1", a.levelCode);
        assertEquals(SaveType.normal, a.type);
        assertEquals(second.key, b.key);
        assertEquals("code 2b", b.levelCode);
        assertEquals(SaveType.editor, b.type);
    }


    @Test
    public void theAutosaveIsOneNormalSlotKeptLast() {
        // The autosave is made first. The manual slot then becomes the last normal one.
        savesManager.applyAutosave("old");
        SmItem manual = savesManager.addItem(SaveType.normal, "manual", "code");
        assertSame(manual, savesManager.getLastItem(SaveType.normal));
        // The second autosave replaces the first instead of adding a slot, so the count stays 2.
        // It also moves back to the end of the normal slots.
        savesManager.applyAutosave("new");

        assertEquals(2, savesManager.items.size());
        SmItem autosave = savesManager.getLastItem(SaveType.normal);
        assertEquals("autosave", autosave.key);
        assertEquals("Autosave", autosave.name);
        assertEquals("new", autosave.levelCode);
        assertNull(savesManager.getLastItem(SaveType.editor));
        assertFalse(savesManager.contains(SaveType.editor));
    }


    @Test
    public void aNewSlotNeverReusesAKey() {
        // Reusing seed 5 makes the random source repeat itself. The second key must still differ,
        // so a new key has to be checked against the keys already taken.
        YioGdxGame.random.setSeed(5);
        String key = savesManager.addItem(SaveType.normal, "a", "-").key;
        YioGdxGame.random.setSeed(5);
        assertNotEquals(key, savesManager.addItem(SaveType.normal, "b", "-").key);
    }


    @Test
    public void unknownKeysChangeNothing() {
        SmItem item = savesManager.addItem(SaveType.normal, "a", "code");
        // Removing or rewriting a missing key, and asking for a null key, must neither throw nor
        // touch the one real slot.
        savesManager.removeItem("missing");
        savesManager.rewriteLevelCode("missing", "other");
        assertNull(savesManager.getLevelCode("missing"));
        assertNull(savesManager.getItem(null));
        assertEquals(1, savesManager.items.size());
        assertEquals("code", savesManager.getLevelCode(item.key));
    }
}
