package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Runs the real YioGdxGame in libGDX's headless backend, driven from the test thread: a portrait
 * screen and a GL20 that answers just enough for batches, shaders, textures, fonts and frame buffers.
 */
public class HeadlessGame extends HeadlessApplication {

    public static final int WIDTH = 540;
    public static final int HEIGHT = 960;
    public final YioGdxGame game;
    private final File preferencesFolder;


    /**
     * Preferences are resolved under the user's home, as the headless backend resolves them, so
     * close() can delete them.
     */
    private HeadlessGame(YioGdxGame game, HeadlessApplicationConfiguration configuration) {
        super(game, configuration);
        this.game = game;
        preferencesFolder = new File(System.getProperty("user.home"), configuration.preferencesDirectory);
    }


    public static HeadlessGame start() {
        YioGdxGame.platformType = PlatformType.pc;
        HeadlessApplicationConfiguration configuration = new HeadlessApplicationConfiguration();
        // A fresh folder per run keeps saved progress from leaking between tests.
        configuration.preferencesDirectory = ".kladom-tests/" + System.nanoTime() + "/";
        HeadlessGame app = new HeadlessGame(new YioGdxGame(), configuration);
        // These replace the mocks the backend constructor installs, so they must be set after it.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return WIDTH;
            }


            @Override
            public int getHeight() {
                return HEIGHT;
            }


            @Override
            public boolean setFullscreenMode(DisplayMode displayMode) {
                throw new AssertionError("the game keeps the window size it started with");
            }
        };
        // MockInput drops the processor it is given; keeping it lets taps and keys reach the game.
        Gdx.input = new MockInput() {
            InputProcessor processor;


            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }


            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
        Gdx.gl = Gdx.gl20 = mockGl();
        // The overridden mainLoop never calls create or resize, so they are called here.
        app.game.create();
        app.game.resize(WIDTH, HEIGHT);
        return app;
    }


    @Override
    protected void mainLoop() {
        // the test thread drives the frames
    }


    public void frames(int count) {
        // Posted runnables run before each render, as in the backend's loop.
        for (int i = 0; i < count; i++) {
            executeRunnables();
            game.render();
        }
    }


    /**
     * A tap at a point in game pixels (y up), sent through the game's own input processor.
     */
    public void tap(double x, double y) {
        touch(x, y, x, y);
    }


    /**
     * A finger put down at one point, moved in steps to another and lifted (game pixels, y up).
     */
    public void touch(double x1, double y1, double x2, double y2) {
        InputProcessor processor = Gdx.input.getInputProcessor();
        // Input y runs downward: game y 100 becomes 860.
        processor.touchDown((int) x1, (int) (HEIGHT - y1), 0, 0);
        frames(1);
        // Five drag steps, one frame each; no drag is sent when both points are equal, so a tap
        // stays a tap.
        for (int i = 1; i <= 5; i++) {
            double x = x1 + (x2 - x1) * i / 5, y = y1 + (y2 - y1) * i / 5;
            if (x1 != x2 || y1 != y2) processor.touchDragged((int) x, (int) (HEIGHT - y), 0);
            frames(1);
        }
        processor.touchUp((int) x2, (int) (HEIGHT - y2), 0, 0);
        frames(2);
    }


    /**
     * Waits, as a player does, until the element and its parents have finished appearing, then
     * taps its middle.
     */
    public void tap(InterfaceElement element) {
        // Waits at most 300 frames, then fails.
        for (int i = 0; i < 300 && !isShownAndStill(element); i++) frames(1);
        if (!isShownAndStill(element)) throw new AssertionError("not shown: " + element);
        RectangleYio position = element.getViewPosition();
        tap(position.x + position.width / 2, position.y + position.height / 2);
        frames(30);
    }


    private static boolean isShownAndStill(InterfaceElement element) {
        for (InterfaceElement e = element; e != null; e = e.getParent()) {
            // Every element up the parent chain must be in its appear state at full progress.
            if (!e.appearFactor.isInAppearState() || e.appearFactor.getProgress() < 1) return false;
        }
        return true;
    }


    /**
     * Taps the visible button that shows the text of this language key.
     */
    public void press(String key) {
        tap(findButton(key));
    }


    public ButtonYio findButton(String key) {
        // The button's text lines, joined with no separator, must equal the translated string.
        String text = LanguagesManager.getInstance().getString(key);
        for (InterfaceElement element : game.menuControllerYio.interfaceElements) {
            if (!(element instanceof ButtonYio) || !element.isVisible()) continue;
            StringBuilder builder = new StringBuilder();
            for (RenderableTextYio line : ((ButtonYio) element).textLines) builder.append(line.string);
            if (builder.toString().equals(text)) return (ButtonYio) element;
        }
        throw new AssertionError("no visible button '" + text + "'");
    }


    public void key(int keycode) {
        Gdx.input.getInputProcessor().keyDown(keycode);
        Gdx.input.getInputProcessor().keyUp(keycode);
        frames(30);
    }


    public void close() {
        game.dispose();
        // The Gdx statics are cleared so the next start installs its own and nothing carries over.
        Gdx.app = null;
        Gdx.graphics = null;
        Gdx.gl = Gdx.gl20 = null;
        Gdx.input = null;
        Gdx.files = null;
        Gdx.audio = null;
        Gdx.net = null;
        File[] files = preferencesFolder.listFiles();
        if (files != null) for (File file : files) file.delete();
        preferencesFolder.delete();
    }


    /**
     * Shader compile and program link checks report success, frame buffers are complete, and
     * create calls return handle 1, since GL reserves 0. Every other call returns zero, false, an
     * empty string or null.
     */
    private static GL20 mockGl() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "glGetShaderiv":
                case "glGetProgramiv":
                    int pname = (Integer) args[1];
                    boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                    ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glCreateShader":
                case "glCreateProgram":
                    return 1;
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == float.class) return 0f;
            if (type == String.class) return "";
            return null;
        });
    }
}
