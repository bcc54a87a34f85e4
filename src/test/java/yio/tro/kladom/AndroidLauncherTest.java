package yio.tro.kladom;

import android.content.Context;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * Gdx fields are static and shared across tests, so they are cleared for the next test.
     */
    @After
    public void resetGdx() {
        Gdx.app = null;
        Gdx.graphics = null;
        Gdx.input = null;
        Gdx.files = null;
        Gdx.audio = null;
        Gdx.net = null;
        // The chained assignment clears both GL fields.
        Gdx.gl = Gdx.gl20 = null;
    }


    @Test
    public void onCreateStartsTheGameWithTheFullScreenSetting() throws Exception {
        // Written before create() so the launcher finds it on startup. commit() stores it at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("kladom.settings", Context.MODE_PRIVATE)
                .edit().putBoolean("full_screen", true).commit();

        // Only onCreate runs here.
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).create();

        assertEquals(PlatformType.android, YioGdxGame.platformType);
        assertSame(controller.get(), Gdx.app);
        assertTrue(Gdx.app.getApplicationListener() instanceof YioGdxGame);
        // The immersive flag is read by reflection; setAccessible allows reading it whatever its
        // access.
        Field immersive = AndroidApplication.class.getDeclaredField("useImmersiveMode");
        immersive.setAccessible(true);
        assertTrue(immersive.getBoolean(controller.get()));
        // Running the rest of the lifecycle releases the activity.
        controller.pause().stop().destroy();
    }
}
