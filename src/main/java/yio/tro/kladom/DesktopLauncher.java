package yio.tro.kladom;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration configuration = new Lwjgl3ApplicationConfiguration();
        configuration.setTitle("yio.tro.kladom");
        configuration.setWindowedMode(YioGdxGame.PC_WINDOW_WIDTH, YioGdxGame.PC_WINDOW_HEIGHT);
        YioGdxGame.platformType = PlatformType.pc;
        new Lwjgl3Application(new YioGdxGame(), configuration);
    }
}
