package yio.tro.kladom;

import com.badlogic.gdx.Input;
import org.junit.After;
import org.junit.Test;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.RectangleYio;

public class ZzScratchTest {
    HeadlessGame app;

    @After
    public void close() { app.close(); }

    void tapItem(String key) {
        for (InterfaceElement e : app.game.menuControllerYio.interfaceElements) {
            if (!(e instanceof CustomizableListYio) || !e.isVisible()) continue;
            AbstractCustomListItem item = ((CustomizableListYio) e).getItem(key);
            if (item == null) continue;
            RectangleYio p = item.viewPosition;
            app.tap(p.x + p.width / 2, p.y + p.height / 2);
            app.frames(30);
            return;
        }
        throw new AssertionError("no item " + key);
    }

    void scenes(String tag) {
        StringBuilder b = new StringBuilder(tag + ": ");
        for (java.lang.reflect.Field f : Scenes.class.getFields()) {
            try {
                Object o = f.get(null);
                if (o instanceof yio.tro.kladom.menu.scenes.SceneYio && ((yio.tro.kladom.menu.scenes.SceneYio) o).isCurrentlyVisible()) b.append(f.getName()).append(' ');
            } catch (Exception ex) {}
        }
        System.out.println(b + " mode=" + app.game.gameController.gameMode + " layer=" + (app.game.gameController.objectsLayer != null) + " paused=" + app.game.gamePaused);
    }

    void tapCell(int x, int y) {
        yio.tro.kladom.game.general.Cell c = app.game.gameController.objectsLayer.cellField.getCellSafely(x, y);
        com.badlogic.gdx.graphics.OrthographicCamera cam = app.game.gameController.cameraController.orthoCam;
        app.tap((c.position.center.x - cam.position.x) / cam.zoom + HeadlessGame.WIDTH / 2f, (c.position.center.y - cam.position.y) / cam.zoom + HeadlessGame.HEIGHT / 2f);
    }

    @Test
    public void tutorial() {
        app = HeadlessGame.start();
        app.frames(60);
        app.tap(Scenes.mainMenu.playButton);
        app.frames(60);
        yio.tro.kladom.game.general.scripts.TutorialManager tm = app.game.gameController.objectsLayer.tutorialManager;
        scenes("tut");
        System.out.println(tm.lastShownMessageKey + " " + tm.steps.size());
        app.key(Input.Keys.ESCAPE);
        app.frames(60);
        scenes("esc");
        System.out.println(tm.lastShownMessageKey + " " + tm.steps.size());
        app.key(Input.Keys.ESCAPE);
        app.frames(60);
        scenes("esc2");
        System.out.println(tm.lastShownMessageKey + " " + tm.steps.size());
        yio.tro.kladom.game.general.units.Unit u = app.game.gameController.objectsLayer.unitsManager.units.get(0);
        System.out.println("unit at " + u.cell.x + " " + u.cell.y);
        tapCell(u.cell.x, u.cell.y);
        scenes("sel");
        tapCell(4, 3);
        app.frames(300);
        System.out.println("unit at " + u.cell.x + " " + u.cell.y + " " + tm.lastShownMessageKey + " " + tm.steps.size());
        scenes("after");
    }

    @Test
    public void explore0() {
        app = HeadlessGame.start();
        app.frames(60);
        scenes("start");
        OneTimeInfo.getInstance().tutorial = true;
        app.tap(Scenes.mainMenu.playButton);
        scenes("play");
        app.press("skirmish");
        scenes("skirmish");
        app.press("start");
        app.frames(60);
        scenes("started");
        app.key(Input.Keys.ESCAPE);
        scenes("esc");
        app.press("save");
        scenes("save");
        tapItem("create");
        scenes("create");
        app.key(Input.Keys.A);
        app.key(Input.Keys.ENTER);
        scenes("enter");
        System.out.println(app.game.gameController.savesManager.items.size() + " " + app.game.gameController.savesManager.items.get(0).name);
        app.press("main_menu");
        scenes("mm");
        app.press("resume");
        app.frames(60);
        scenes("resumed");
    }
}
