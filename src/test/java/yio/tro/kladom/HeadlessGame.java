package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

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


    private HeadlessGame(YioGdxGame game) {
        super(game, new HeadlessApplicationConfiguration());
        this.game = game;
    }


    public static HeadlessGame start() {
        YioGdxGame.platformType = PlatformType.pc;
        HeadlessGame app = new HeadlessGame(new YioGdxGame());
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return WIDTH;
            }


            @Override
            public int getHeight() {
                return HEIGHT;
            }
        };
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
        app.game.create();
        app.game.resize(WIDTH, HEIGHT);
        return app;
    }


    @Override
    protected void mainLoop() {
        // the test thread drives the frames
    }


    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            executeRunnables();
            game.render();
        }
    }


    public void tap(float x, float y) {
        int sx = (int) x, sy = (int) (HEIGHT - y);
        Gdx.input.getInputProcessor().touchDown(sx, sy, 0, 0);
        frames(1);
        Gdx.input.getInputProcessor().touchUp(sx, sy, 0, 0);
        frames(1);
    }


    public void close() {
        game.dispose();
        Gdx.app = null;
        Gdx.graphics = null;
        Gdx.gl = Gdx.gl20 = null;
        Gdx.input = null;
        Gdx.files = null;
        Gdx.audio = null;
        Gdx.net = null;
    }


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
