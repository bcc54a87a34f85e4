package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.gameplay.UnitsPanelPlacementType;
import yio.tro.kladom.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.kladom.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * Menu behaviour on a headless game: language strings, modal and non-modal scenes, layout
 * fractions, list scrolling, the slider and the on-screen keyboard.
 */
public class MenuRulesTest {

    private HeadlessGame app;
    /**
     * Every string the test keyboard reaction receives, in order; a cancelled keyboard adds
     * nothing.
     */
    private final List<String> typed = new ArrayList<>();


    @Before
    public void open() {
        app = HeadlessGame.start();
        app.frames(60);
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void everyLanguageLineIsServedUnknownKeysPassAndHashesBreakLines() {
        LanguagesManager languages = LanguagesManager.getInstance();
        // Each key=value line must come back trimmed from getString; lines without '=' are
        // skipped.
        for (String line : Gdx.files.internal("languages/en_UK.txt").readString("UTF-8").split("\r?\n")) {
            if (!line.contains("=")) continue;
            String key = line.substring(0, line.indexOf('=')).trim();
            assertEquals(key, line.substring(line.indexOf('=') + 1).trim(), languages.getString(key));
        }
        // An unknown key, even one with a space in it, is returned unchanged.
        assertEquals("no_such_key 1", languages.getString("no_such_key 1"));

        Scenes.aboutGame.create();
        List<String> lines = new ArrayList<>();
        // Element 1 of the about scene holds its text, one entry per rendered line.
        for (RenderableTextYio line : ((ButtonYio) Scenes.aboutGame.getLocalElements().get(1)).textLines) lines.add(line.string);
        assertTrue(lines.toString(), lines.contains("Made with libGDX.") && lines.contains("Font: DejaVu Sans."));
        assertTrue("## leaves an empty line", lines.indexOf("Made with libGDX.") > 0 && lines.get(lines.indexOf("Made with libGDX.") - 1).isEmpty());
        // No '#' from the source text reaches the screen.
        assertFalse(lines.toString().contains("#"));
    }


    @Test
    public void modalScenesStackNonModalOnesReplaceAndScenesBuildOnce() {
        // Scenes build their elements on first create, so before it the list is empty, and
        // destroying the unbuilt scene leaves only the main menu.
        assertTrue("built lazily", Scenes.specialThanks.getLocalElements().isEmpty());
        Scenes.specialThanks.destroy();
        assertEquals(List.of(Scenes.mainMenu), app.game.menuControllerYio.visibleScenes);

        // confirmRestart is modal: it stacks over the main menu instead of replacing it.
        Scenes.confirmRestart.create();
        app.frames(30);
        assertTrue(Scenes.mainMenu.isCurrentlyVisible() && Scenes.confirmRestart.isCurrentlyVisible());
        // Element 3 lies inside the panel.
        app.tap(element(Scenes.confirmRestart, 3));
        assertTrue("a tap on the panel keeps it", Scenes.confirmRestart.isCurrentlyVisible());
        app.tap(270, 900);
        assertFalse("a tap outside closes it", Scenes.confirmRestart.isCurrentlyVisible());
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
        Scenes.confirmRestart.create();
        app.key(Input.Keys.ESCAPE);
        assertFalse(Scenes.confirmRestart.isCurrentlyVisible());
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());

        // A non-modal scene replaces everything visible, the modal one included.
        Scenes.confirmRestart.create();
        Scenes.specialThanks.create();
        int built = Scenes.specialThanks.getLocalElements().size();
        assertEquals(List.of(Scenes.specialThanks), app.game.menuControllerYio.visibleScenes);
        app.frames(30);
        // Back from special thanks leads to the about scene.
        app.key(Input.Keys.ESCAPE);
        assertTrue(Scenes.aboutGame.isCurrentlyVisible());
        app.press("special_thanks");
        // Reopening reuses the elements built the first time.
        assertEquals(built, Scenes.specialThanks.getLocalElements().size());
    }


    @Test
    public void layoutFractionsGiveThePixelRectangles() {
        Scenes.confirmRestart.create();
        app.frames(60);
        // The numbers assume a 540 x 960 screen: 0.9 x 540 = 486 wide, 0.2 x 960 = 192 high, x =
        // (540 - 486) / 2 = 27, y = 0.35 x 960 = 336.
        assertRect(27, 336, 486, 192, element(Scenes.confirmRestart, 2)); // 0.9 x 0.2, centred, bottom 0.35
        // Panel top is 336 + 192 = 528; less 0.025 x 960 = 24 and the 57.6 height gives 446.4; 432
        // is 0.8 x 540.
        assertRect(54, 446.4, 432, 57.6, element(Scenes.confirmRestart, 3)); // in the panel: centred, top 0.025
        // 27 + 0.05 x 540 = 54 from the left, 336 + 24 = 360 from the bottom; 189 is 0.35 x 540.
        assertRect(54, 360, 189, 57.6, element(Scenes.confirmRestart, 4)); // left 0.05, bottom 0.025
        // 27 + 486 - 27 - 189 = 297.
        assertRect(297, 360, 189, 57.6, element(Scenes.confirmRestart, 5)); // right 0.05
        // setSize(0.2) gives a square of 0.2 x 540 = 108; alignUnder leaves a gap of 0.01 x 960 =
        // 9.6 below the label, and x stays 0.
        ButtonYio under = new ButtonYio(app.game.menuControllerYio).setSize(0.2).alignUnder(element(Scenes.confirmRestart, 3), 0.01);
        assertRect(0, 446.4 - 9.6 - 108, 108, 108, under);
        // alignTop(0.5) puts the top edge at half the height, 480 from the top.
        assertRect(0, 960 - 480 - 108, 108, 108, under.alignTop(0.5));
    }


    @Test
    public void listScrollStopsAtBothEndsAndATouchThatStopsItIsNoClick() {
        // Unlocking every level fills the list so it is taller than three frames and can scroll.
        CampaignManager.getInstance().transferProgress(CampaignManager.getLastLevelIndex());
        OneTimeInfo.getInstance().tutorial = true;
        app.tap(Scenes.mainMenu.playButton);
        app.press("campaign");
        CustomizableListYio list = Scenes.campaignPro.customizableListYio;
        RectangleYio frame = list.getViewPosition();
        AbstractCustomListItem first = list.items.get(0), last = list.items.get(list.items.size() - 1);
        assertTrue(list.getContentHeight() > 3 * frame.height);
        // Thirty drags one way overshoot the start; once settled, the first item's top must meet
        // the frame's top within half a pixel.
        for (int i = 0; i < 30; i++) app.touch(270, 400, 270, 200);
        app.frames(120);
        assertEquals(frame.y + frame.height, first.viewPosition.y + first.viewPosition.height, 0.5);
        // Thirty drags the other way pin the last item's bottom to the frame's bottom.
        for (int i = 0; i < 30; i++) app.touch(270, 200, 270, 800);
        app.frames(120);
        assertEquals(frame.y, last.viewPosition.y, 0.5);

        // The tap lands while this fling still runs: it only stops it, so no level opens and
        // objectsLayer stays null.
        app.touch(270, 700, 270, 200);
        app.tap(270, frame.y + frame.height / 2);
        app.frames(60);
        assertTrue(Scenes.campaignPro.isCurrentlyVisible());
        assertNull(app.game.gameController.objectsLayer);
    }


    @Test
    public void sliderRoundsToTheNearestStepAndIgnoresTouchesOffItsTrack() {
        app.tap(Scenes.mainMenu.settingsButton);
        SliderElement slider = null;
        for (InterfaceElement element : Scenes.settings.getLocalElements()) {
            if (element instanceof SliderElement && ((SliderElement) element).title.string.equals(LanguagesManager.getInstance().getString("units_panel"))) slider = (SliderElement) element;
        }
        // Touches are given in screen pixels along the track, from trackStart to trackEnd.
        float y = slider.trackStart.y, x0 = slider.trackStart.x, length = slider.trackEnd.x - x0;
        // A drag from the end to 0.6 of the track settles on the nearest step, index 2, shown as
        // "right".
        app.touch(x0 + length, y, x0 + 0.6 * length, y);
        assertEquals(2, slider.getValueIndex());
        assertEquals(LanguagesManager.getInstance().getString("right"), slider.valueText.string);
        // A tap 0.055 of the screen height above the track, near its end, leaves the value alone.
        app.tap(x0 + 0.95 * length, y + 0.055 * HeadlessGame.HEIGHT);
        assertEquals(2, slider.getValueIndex());
        // The chosen placement is in SettingsManager once the settings scene is left.
        app.key(Input.Keys.ESCAPE);
        assertEquals(UnitsPanelPlacementType.right, SettingsManager.getInstance().unitsPanelPlacementType);
    }


    @Test
    public void keyboardTypesIntoItsTargetOnlyWhenConfirmed() {
        openKeyboard("");
        // Shift applies to the next letter only, backspace removes the "c", and enter hands "Ab d"
        // to the reaction once.
        for (String key : new String[]{"#shift", "a", "#shift", "b", "c", "#backspace", "#space", "d", "#enter"}) tapKey(key);
        assertEquals(List.of("Ab d"), typed);
        assertFalse(Scenes.keyboard.isCurrentlyVisible());

        openKeyboard("old");
        // Back and a tap at the top, outside the keyboard, close it without calling the reaction,
        // so typed keeps one entry.
        app.key(Input.Keys.ESCAPE);
        assertFalse(Scenes.keyboard.isCurrentlyVisible());
        openKeyboard("old");
        app.tap(270, 930);
        assertFalse(Scenes.keyboard.isCurrentlyVisible());
        assertEquals(1, typed.size());
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
    }


    private void openKeyboard(String value) {
        Scenes.keyboard.create();
        Scenes.keyboard.setValue(value);
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String inputString) {
                typed.add(inputString);
            }
        });
        app.frames(60);
    }


    private void tapKey(String value) {
        for (CustomKeyboardElement.KbKey key : Scenes.keyboard.customKeyboardElement.keys) {
            // Taps the centre of every key with this value; an unknown value taps nothing.
            if (key.value.equals(value)) app.tap(key.viewPosition.x + key.viewPosition.width / 2, key.viewPosition.y + key.viewPosition.height / 2);
        }
    }


    private InterfaceElement element(SceneYio scene, int index) {
        return scene.getLocalElements().get(index);
    }


    private void assertRect(double x, double y, double width, double height, InterfaceElement element) {
        RectangleYio p = element.getPosition();
        // Positions are compared to within 0.01 pixel.
        assertArrayEquals(new float[]{(float) x, (float) y, (float) width, (float) height}, new float[]{p.x, p.y, p.width, p.height}, 0.01f);
    }
}
