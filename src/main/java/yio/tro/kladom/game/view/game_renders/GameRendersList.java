/*
 * Keeps one shared set of game renderers, built once per lifetime of the singleton. getInstance
 * creates the object and all renderer fields on first call. initialize drops the instance, so the
 * next getInstance call builds a fresh set. updateGameRenders passes the game view to each
 * renderer held in the gameRenders list; the named fields and that list are filled separately.
 */
package yio.tro.kladom.game.view.game_renders;

import java.util.ArrayList;

import yio.tro.kladom.game.view.GameView;
import yio.tro.kladom.game.view.game_renders.tm_renders.RenderTmDefault;

public class GameRendersList {


    /**
     * Public fields give callers direct access to a specific renderer without searching the list.
     */
    public RenderTmDefault renderTmDefault;
    public RenderBackground renderBackground;
    public RenderFieldRaw renderFieldRaw;
    public RenderParticles renderParticles;
    public RenderSimulationCache renderSimulationCache;
    public RenderMinerals renderMinerals;
    public RenderUnits renderUnits;
    public RenderOwnedCells renderOwnedCells;
    public RenderHumanControls renderHumanControls;
    public RenderDashLines renderDashLines;
    public RenderDropIcons renderDropIcons;
    public RenderFog renderFog;
    public RenderEntry renderEntry;
    public RenderPipes renderPipes;
    public RenderUnitMessages renderUnitMessages;
    public RenderGlow renderGlow;
    public RenderCapacity renderCapacity;
    public RenderLayoutGeneration renderLayoutGeneration;
    /**
     * Renderers that receive update calls from updateGameRenders, in list order.
     */
    ArrayList<GameRender> gameRenders = new ArrayList<>();


    /**
     * Runs only from getInstance, right after construction, so the renderers exist before the
     * instance is returned to any caller.
     */
    private void createAllRenders() {
        renderTmDefault = new RenderTmDefault();
        renderBackground = new RenderBackground();
        renderFieldRaw = new RenderFieldRaw();
        renderParticles = new RenderParticles();
        renderSimulationCache = new RenderSimulationCache();
        renderMinerals = new RenderMinerals();
        renderUnits = new RenderUnits();
        renderOwnedCells = new RenderOwnedCells();
        renderHumanControls = new RenderHumanControls();
        renderDashLines = new RenderDashLines();
        renderDropIcons = new RenderDropIcons();
        renderFog = new RenderFog();
        renderEntry = new RenderEntry();
        renderPipes = new RenderPipes();
        renderUnitMessages = new RenderUnitMessages();
        renderGlow = new RenderGlow();
        renderCapacity = new RenderCapacity();
        renderLayoutGeneration = new RenderLayoutGeneration();
    }


    /**
     * Lazy creation: the null check means createAllRenders runs once per instance, and repeated
     * calls return the same renderers.
     */
    public static GameRendersList getInstance() {
        if (instance == null) {
            instance = new GameRendersList();
            instance.createAllRenders();
        }

        return instance;
    }


    private static GameRendersList instance;


    /**
     * Setting the instance to null forces the next getInstance to build new renderer objects
     * instead of reusing old ones.
     */
    public static void initialize() {
        instance = null;
    }


    /**
     * The same game view is handed to every renderer in turn; the list order sets the update
     * order.
     */
    public void updateGameRenders(GameView gameView) {
        for (GameRender gameRender : gameRenders) {
            gameRender.update(gameView);
        }
    }
}
