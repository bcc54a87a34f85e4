package yio.tro.kladom;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;

import java.util.Random;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.loading.LoadingManager;
import yio.tro.kladom.game.view.GameView;
import yio.tro.kladom.game.view.game_renders.GameRendersList;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.MenuSwitcher;
import yio.tro.kladom.menu.MenuViewYio;
import yio.tro.kladom.menu.background.UiBackgroundManager;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * The application: builds everything in create, moves and draws the menu and the level each
 * frame, and routes input to the menu first and then to the game.
 */
public class YioGdxGame implements ApplicationListener, InputProcessor {

    /**
     * A portrait window with a 9:16 ratio. initGraphicsSizes scales borders and corners from this
     * width.
     */
    public static final int PC_WINDOW_WIDTH = 540;
    public static final int PC_WINDOW_HEIGHT = 960;
    private static final int MAX_POINTERS = 20;
    public static PlatformType platformType;
    public static Random random = new Random();
    public GameController gameController;
    public GameView gameView;
    public LoadingManager loadingManager;
    public MenuControllerYio menuControllerYio;
    public MenuViewYio menuViewYio;
    public UiBackgroundManager uiBackgroundManager;
    /**
     * True while no level is being played: nothing is loaded, or the level's overlay is not shown
     * (pause menu, results, main menu). The level neither moves nor is drawn then.
     */
    public boolean gamePaused;
    public boolean alreadyShownErrorMessageOnce;
    /**
     * gameTouches[pointer] is true while that pointer's gesture was started in the game, so its
     * drag and release also go to the game.
     */
    private boolean[] gameTouches;
    /**
     * Holds the fraction of a simulation step carried between frames. After moveGame it is always
     * in [0, 1).
     */
    private double timeAccumulator;


    public YioGdxGame() {
        gamePaused = true;
        alreadyShownErrorMessageOnce = false;
        gameTouches = new boolean[MAX_POINTERS];
        timeAccumulator = 0;
    }


    @Override
    public void create() {
        // The static singletons are rebuilt on every create, because statics can outlive an
        // earlier application in the same process.
        SettingsManager.initialize();
        OneTimeInfo.initialize();
        RefreshRateDetector.initialize();
        SoundManager.initialize();
        Fonts.init();
        initGraphicsSizes();

        gameView = new GameView(this);
        uiBackgroundManager = new UiBackgroundManager(this);
        menuControllerYio = new MenuControllerYio(this);
        menuViewYio = new MenuViewYio(this);
        loadingManager = new LoadingManager(this);
        gameController = new GameController(this);
        GameRendersList.initialize();
        // GameRendersList must be initialized before the view collects its renders.
        gameView.updateGameRenders();
        CampaignManager.initialize();

        Scenes.mainMenu.create();

        // Input is attached last, so no event arrives before the controllers above exist.
        Gdx.input.setInputProcessor(this);
        // BACK is caught so it reaches keyDown rather than leaving the app.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }


    private void initGraphicsSizes() {
        GraphicsYio.width = Gdx.graphics.getWidth();
        GraphicsYio.height = Gdx.graphics.getHeight();
        // At least 1 px. On the 540 px window the border is 1.62 px and the default corner radius
        // is 21.6 px.
        GraphicsYio.borderThickness = Math.max(1, 0.003f * GraphicsYio.width);
        GraphicsYio.defCornerRadius = 0.04f * GraphicsYio.width;
        GraphicsYio.shadowCornerRadius = 0.05f * GraphicsYio.width;
    }


    @Override
    public void render() {
        try {
            // Everything moves before drawing, so each frame shows the state after its own step.
            menuControllerYio.move();
            uiBackgroundManager.move();
            moveGame();

            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // The level is drawn first, under the menu, which draws every frame.
            if (!gamePaused) {
                gameView.render();
            }
            menuViewYio.render();
        } catch (RuntimeException e) {
            onExceptionInFrame(e);
        }
    }


    /**
     * The first failure is reported on screen and the app keeps running; a second one ends it.
     */
    private void onExceptionInFrame(RuntimeException exception) {
        // Once one failure has been reported, the next one is rethrown out of render.
        if (alreadyShownErrorMessageOnce) throw exception;
        alreadyShownErrorMessageOnce = true;
        exception.printStackTrace();
        // The failure may have left a batch begun, which would break every later frame.
        if (gameView.batchMovable.isDrawing()) gameView.batchMovable.end();
        if (menuViewYio.batch.isDrawing()) menuViewYio.batch.end();
        // Pauses the level and closes every scene, so the report stands alone.
        applyFullTransitionToUI();
        Scenes.exceptionReport.setThrowable(exception);
        Scenes.exceptionReport.create();
    }


    private void updateGamePaused() {
        gamePaused = !isLevelShown();
    }


    private boolean isLevelShown() {
        if (gameController == null) return false;
        if (gameController.objectsLayer == null) return false;
        if (Scenes.simulationOverlay == null) return false;
        // A level counts as shown only with a loaded objects layer and a visible simulation
        // overlay.
        return Scenes.simulationOverlay.isCurrentlyVisible();
    }


    /**
     * The time factor from the settings sets how many simulation steps run this frame, so 0.5
     * steps every other frame and 2 steps twice a frame. The camera moves once a frame either way.
     */
    private void moveGame() {
        updateGamePaused();
        if (gamePaused) {
            // No fraction of a step carries over from before the pause.
            timeAccumulator = 0;
            return;
        }

        // Example with factor 0.75: the accumulator goes 0.75 (0 steps), 1.5 (1 step, 0.5 kept),
        // 1.25 (1), then 1.0 (1, nothing kept). That is 3 steps in 4 frames.
        timeAccumulator += SettingsManager.getInstance().getTimeFactor();
        int steps = (int) timeAccumulator;
        timeAccumulator -= steps;
        if (steps == 0) {
            // Without a step, the camera still moves, so the view stays smooth at speeds below 1.
            gameController.cameraController.move();
            return;
        }

        // The first step is a full controller move. Any further steps move only the objects layer,
        // so the camera moves once a frame.
        gameController.move();
        for (int i = 1; i < steps; i++) {
            // A step can finish the level, which leaves the game.
            updateGamePaused();
            if (gamePaused) return;
            gameController.objectsLayer.move();
        }
        // Refreshed after the last step, so render does not draw a level that this frame ended.
        updateGamePaused();
    }


    /**
     * Called by LoadingManager before a level is built: every scene on screen is closed, so the
     * level's overlay stands alone.
     */
    public void onLevelLoadingStarted() {
        // Old gestures are forgotten, so no release from before loading reaches the new level.
        timeAccumulator = 0;
        for (int i = 0; i < gameTouches.length; i++) {
            gameTouches[i] = false;
        }
        menuControllerYio.destroyAllScenes();
    }


    /**
     * Called by LoadingManager once the level is complete, right before its overlay is created.
     */
    public void onLevelLoaded() {
        // Only unpauses. moveGame recomputes the flag each frame, so the level runs once its
        // overlay is visible.
        gamePaused = false;
    }


    /**
     * Leaves the level for a full-screen menu scene: the level stops and every scene on screen
     * (the game overlays included) is closed, so the next scene stands alone.
     */
    public void applyFullTransitionToUI() {
        gamePaused = true;
        timeAccumulator = 0;
        menuControllerYio.destroyAllScenes();
    }


    public void exitApp() {
        Gdx.app.exit();
    }


    private boolean isGameActive() {
        if (gamePaused) return false;
        return isLevelShown();
    }


    private void onEscapedToPauseMenu() {
        gameController.onEscapedToPauseMenu();
        MenuSwitcher.getInstance().createPauseMenu();
        gamePaused = true;
    }


    private int convertY(int screenY) {
        // The game works in y-up coordinates, like its camera; libGDX screen y grows downwards.
        return gameController.h - screenY;
    }


    @Override
    public void resize(int width, int height) {

    }


    @Override
    public void pause() {
        if (gameController == null) return;
        gameController.onPause();
    }


    @Override
    public void resume() {
        if (gameController == null) return;
        gameController.onResume();
    }


    @Override
    public void dispose() {
        if (gameView != null) gameView.batchMovable.dispose();
    }


    @Override
    public boolean keyDown(int keycode) {
        // The menu sees every key first. The game only gets the keys the menu leaves.
        if (menuControllerYio.keyDown(keycode)) return true;
        if (!isGameActive()) return false;

        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            onEscapedToPauseMenu();
            return true;
        }
        // D runs the debug actions only in testing mode.
        if (keycode == Input.Keys.D && DebugFlags.testingModeEnabled) {
            gameController.debugActions();
            return true;
        }
        return false;
    }


    @Override
    public boolean keyUp(int keycode) {
        return false;
    }


    @Override
    public boolean keyTyped(char character) {
        return false;
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only pointers 0 to 19 are handled, matching the length of gameTouches.
        if (pointer < 0 || pointer >= MAX_POINTERS) return false;
        // Cleared first, so a touch the menu takes never counts as a game gesture.
        gameTouches[pointer] = false;
        if (menuControllerYio.touchDown(screenX, screenY, pointer, button)) return true;
        if (!isGameActive()) return false;

        gameTouches[pointer] = true;
        gameController.touchDown(screenX, convertY(screenY));
        return true;
    }


    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer < 0 || pointer >= MAX_POINTERS) return false;
        if (menuControllerYio.touchDragged(screenX, screenY, pointer)) return true;
        // Only gestures started in the game are dragged in the game.
        if (!gameTouches[pointer]) return false;
        if (!isGameActive()) return false;

        gameController.touchDrag(screenX, convertY(screenY), pointer);
        return true;
    }


    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer < 0 || pointer >= MAX_POINTERS) return false;
        // The menu always receives the release, even when the game also closes the gesture.
        boolean takenByMenu = menuControllerYio.touchUp(screenX, screenY, pointer, button);
        // A gesture the game started is always closed in the game, so its touch count resets.
        if (gameTouches[pointer]) {
            gameTouches[pointer] = false;
            if (gameController.objectsLayer != null) {
                gameController.touchUp(screenX, convertY(screenY), pointer, button);
                return true;
            }
        }
        return takenByMenu;
    }


    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        // A cancelled touch is closed like a release, so its entry in gameTouches does not stay
        // set.
        return touchUp(screenX, screenY, pointer, button);
    }


    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }


    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Horizontal scrolling is ignored. Only the direction of vertical scrolling is passed on,
        // as 1 or -1.
        if (amountY == 0) return false;
        if (!isGameActive()) return false;
        gameController.onMouseWheelScrolled(amountY > 0 ? 1 : -1);
        return true;
    }
}
