package yio.tro.kladom.modes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import yio.tro.kladom.HeadlessGame;
import yio.tro.kladom.OneTimeInfo;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.campaign.CampaignTransferWorker;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.progress_import.EnterCodeElement;
import yio.tro.kladom.menu.elements.progress_import.ProgressCodeElement;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

public class ProgressTransferTest {

    /**
     * The worker is a shared singleton, so every test here encrypts and decrypts with the same
     * instance.
     */
    private final CampaignTransferWorker worker = CampaignTransferWorker.getInstance();
    private HeadlessGame app;
    /**
     * JUnit makes a new test object for each test, so the dial starts at position 0, the empty
     * slot, in every test.
     */
    private int dialPosition;


    @Before
    public void start() {
        app = HeadlessGame.start();
        app.frames(30);
        OneTimeInfo.getInstance().tutorial = true;
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void theShownCodeStandsForTheProgress() {
        // Whatever progress is transferred here must come back from decrypting the icons the free
        // campaign list shows.
        CampaignManager.getInstance().transferProgress(20);
        Scenes.campaignFree.create(); // the list of the free build shows the code
        app.frames(60);
        ProgressCodeElement element = (ProgressCodeElement) visible(ProgressCodeElement.class);
        MType[] shown = new MType[element.icons.size()];
        for (int i = 0; i < shown.length; i++) shown[i] = element.icons.get(i).type;
        assertEquals(20, worker.decrypt(shown));
    }


    @Test
    public void aWrongCodeIsRefusedAndTheRightOneImportsTheProgress() {
        app.tap(Scenes.mainMenu.playButton);
        app.press("campaign");
        app.press("import");
        assertTrue(Scenes.importProgress.isCurrentlyVisible());
        EnterCodeElement dial = (EnterCodeElement) visible(EnterCodeElement.class);

        // These five symbols must not form a valid code: the import scene stays open behind the
        // notification and no level is completed.
        enter(dial, new MType[]{MType.circle, MType.triangle, MType.square, MType.pentagon, MType.heart});
        assertTrue(Scenes.notification.isCurrentlyVisible());
        assertEquals("Invalid code", Scenes.notification.notificationElement.title.string);
        assertTrue(Scenes.importProgress.isCurrentlyVisible());
        assertEquals(0, CampaignManager.getInstance().getNumberOfCompletedLevels());

        app.tap(dial.hook.center.x, dial.hook.center.y); // reset takes the symbols back
        app.frames(60);
        enter(dial, worker.encrypt(30));
        app.frames(60);
        assertTrue(Scenes.campaignPro.isCurrentlyVisible());
        // Code 30 gives 31 completed levels, so the count is one more than the number the code
        // carries.
        assertEquals(31, CampaignManager.getInstance().getNumberOfCompletedLevels());
        assertTrue(CampaignManager.getInstance().isLevelCompleted(30));
    }


    @Test
    public void everyLevelHasItsOwnCode() {
        for (int i = 1; i <= CampaignManager.LAST_LEVEL_INDEX; i++) {
            MType[] code = worker.encrypt(i);
            // Every code is five different symbols.
            assertEquals(5, Arrays.stream(code).distinct().count());
            assertEquals(i, worker.decrypt(code));
        }
        // Zero also round-trips, though zero is what decrypt gives back for every refused code.
        assertEquals(0, worker.decrypt(worker.encrypt(0))); // nothing to transfer
    }


    @Test
    public void aMistypedCodeIsRefused() {
        MType[] code = worker.encrypt(100);
        for (int i = 0; i < 5; i++) {
            for (MType type : worker.types) {
                // Symbols already in the code are skipped because they would make a repeat, which
                // is checked on its own below.
                if (Arrays.asList(code).contains(type)) continue;
                MType[] wrong = code.clone();
                wrong[i] = type;
                assertEquals(0, worker.decrypt(wrong));
            }
            for (int j = i + 1; j < 5; j++) {
                MType[] swapped = code.clone();
                swapped[i] = code[j];
                swapped[j] = code[i];
                assertEquals(0, worker.decrypt(swapped));
            }
        }
        MType[] repeated = code.clone();
        repeated[1] = repeated[0];
        assertEquals(0, worker.decrypt(repeated));
        assertEquals(0, worker.decrypt(Arrays.copyOf(code, 4)));
        assertEquals(0, worker.decrypt(null));
    }


    private InterfaceElement visible(Class<?> type) {
        for (InterfaceElement element : app.game.menuControllerYio.interfaceElements) {
            if (type.isInstance(element) && element.isVisible()) return element;
        }
        throw new AssertionError("no visible " + type.getSimpleName());
    }


    /**
     * Turns the dial with a finger going round its centre until each symbol is at the top.
     */
    private void enter(EnterCodeElement dial, MType[] code) {
        InputProcessor input = Gdx.input.getInputProcessor();
        for (MType type : code) {
            // Index 0 of the dial is the empty slot, so the first type is at position 1.
            int target = Arrays.asList(worker.types).indexOf(type) + 1; // position 0 is the empty slot
            // Each drag step turns the finger by pi/16, so 4 steps move one position (pi/4); going
            // from position 0 to 3 takes 12 steps. A negative count turns the other way.
            int steps = 4 * (target - dialPosition);
            dialPosition = target;
            // The radius of 0.6 keeps the finger inside the dial.
            double angle = 0, r = 0.6 * dial.targetDial.radius;
            input.touchDown(x(dial, angle, r), y(dial, angle, r), 0, 0);
            app.frames(1);
            for (int i = 0; i < Math.abs(steps); i++) {
                angle += Math.signum(steps) * Math.PI / 16;
                input.touchDragged(x(dial, angle, r), y(dial, angle, r), 0);
                app.frames(2);
            }
            // The dial gets time to settle on the symbol before the finger lifts.
            app.frames(30);
            input.touchUp(x(dial, angle, r), y(dial, angle, r), 0, 0);
            app.frames(30);
        }
    }


    private int x(EnterCodeElement dial, double angle, double r) {
        return (int) (dial.hook.center.x + r * Math.cos(angle));
    }


    private int y(EnterCodeElement dial, double angle, double r) {
        // Touch input counts y down from the top of the screen, while element centres count up
        // from the bottom.
        return (int) (HeadlessGame.HEIGHT - dial.hook.center.y - r * Math.sin(angle));
    }
}
