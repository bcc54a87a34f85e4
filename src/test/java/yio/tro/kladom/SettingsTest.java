package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.RectangleYio;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import static org.junit.Assert.*;

public class SettingsTest {

    private HeadlessGame app;


    @Before
    public void open() {
        app = HeadlessGame.start();
        app.frames(60);
        app.tap(Scenes.mainMenu.settingsButton);
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void everyToggleAndSliderIsAppliedAndKeptAfterARestart() throws Exception {
        // Reflection order of the public fields is the same in both calls within a run, so the two
        // lists line up index by index.
        List<Object> defaults = values();
        assertTrue(Scenes.settings.isCurrentlyVisible());
        Set<InterfaceElement> done = new HashSet<>();
        changeVisible(done);
        // This drag from y 200 to 900 scrolls the settings list. It brings the lower elements into
        // the 60..830 band. The done set keeps the second pass from tapping an element again,
        // which would flip a toggle back to its default.
        app.touch(270, 200, 270, 900);
        app.frames(120);
        changeVisible(done);
        app.key(Input.Keys.ESCAPE);
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
        List<Object> changed = values();
        // Every instance field must differ from its default, so every setting has to be reachable
        // by a toggle or a slider.
        for (int i = 0; i < changed.size(); i++) assertNotEquals(defaults.get(i), changed.get(i));
        // The time factor slider set to the end of its track gives a time factor of 3.
        assertEquals(3, SettingsManager.getInstance().getTimeFactor(), 0);

        // Calling create() again stands in for a restart, so the values must come back from the
        // stored preferences.
        app.game.create();
        assertEquals(changed, values());
        app.frames(60);
        app.tap(Scenes.mainMenu.settingsButton);
        // Opening the language scene must leave the loaded settings as they were.
        app.press("language");
        assertEquals(changed, values());
    }


    @Test
    public void chosenLanguageIsStoredAndAnUnknownStoredOneFallsBackToEnglish() {
        Preferences preferences = Gdx.app.getPreferences(SettingsManager.PREFS);
        app.press("language");
        assertTrue(Scenes.languages.isCurrentlyVisible());
        RectangleYio item = ((CustomizableListYio) Scenes.languages.getLocalElements().get(0)).getItem("en_UK").viewPosition;
        app.tap(item.x + item.width / 2, item.y + item.height / 2);
        assertTrue(Scenes.settings.isCurrentlyVisible());
        assertEquals("en_UK", preferences.getString("language"));

        // An unknown stored code must not break startup. The language falls back to en_UK and its
        // strings still resolve.
        preferences.putString("language", "xx_XX").flush();
        app.game.create();
        assertEquals("en_UK", LanguagesManager.getInstance().getCurrentLanguage());
        assertEquals("Language", LanguagesManager.getInstance().getString("language"));
    }


    @Test
    public void aboutLeadsToWhatToWatchAndSpecialThanksAndBack() {
        // The last element of the settings scene opens the about scene.
        app.tap(last(Scenes.settings));
        assertTrue(Scenes.aboutGame.isCurrentlyVisible());
        app.press("what_to_watch");
        assertTrue(Scenes.whatToWatch.isCurrentlyVisible());
        app.key(Input.Keys.ESCAPE);
        app.press("special_thanks");
        assertTrue(Scenes.specialThanks.isCurrentlyVisible());
        app.key(Input.Keys.ESCAPE);
        app.key(Input.Keys.ESCAPE);
        assertTrue(Scenes.settings.isCurrentlyVisible());
    }


    private void changeVisible(Set<InterfaceElement> done) {
        for (InterfaceElement element : new ArrayList<>(Scenes.settings.getLocalElements())) {
            double y = element.getViewPosition().y + element.getViewPosition().height / 2;
            // Only elements whose centre lies inside the 60..830 band are touched. An element
            // already in done is skipped.
            if (y < 60 || y > 830 || !done.add(element)) continue;
            if (element instanceof CheckButtonYio) {
                app.tap(element);
                app.frames(160); // a hint toast may cover the next one
            }
            if (!(element instanceof SliderElement)) continue;
            SliderElement slider = (SliderElement) element;
            // A tap on the far end of the track puts the slider at its end value, which differs
            // from its default.
            app.tap(slider.trackEnd.x, slider.trackEnd.y);
        }
    }


    private InterfaceElement last(SceneYio scene) {
        return scene.getLocalElements().get(scene.getLocalElements().size() - 1);
    }


    private List<Object> values() throws Exception {
        List<Object> list = new ArrayList<>();
        for (Field field : SettingsManager.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) list.add(field.get(SettingsManager.getInstance()));
        }
        return list;
    }
}
