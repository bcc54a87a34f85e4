package yio.tro.kladom;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration configuration = new Lwjgl3ApplicationConfiguration();
        configuration.setTitle("yio.tro.kladom");
        configuration.setWindowedMode(YioGdxGame.PC_WINDOW_WIDTH, YioGdxGame.PC_WINDOW_HEIGHT);
        // The game keeps the size it starts with, so the window is not resized at run time.
        configuration.setResizable(false);
        // Set before the application is created, because the constructor below runs create, and
        // everything built there can read the platform.
        YioGdxGame.platformType = PlatformType.pc;
        // This call runs the game loop and returns only when the window closes.
        new Lwjgl3Application(new YioGdxGame(), configuration);
    }
}
