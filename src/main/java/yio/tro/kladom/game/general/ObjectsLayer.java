/*
 * Owns every manager of one running level and drives them as a unit. The constructor builds them
 * all around a shared cell field. move updates them in a fixed order each frame, and the creation
 * callbacks pass each setup stage of the level on to the managers that need it. While
 * tacticalPause is set, only human controls keep moving. Its touch handlers consume nothing, so
 * GameController passes every touch on to its touch mode.
 */
package yio.tro.kladom.game.general;

import java.util.Random;

import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.game.general.fog.FogManager;
import yio.tro.kladom.game.general.layout_generator.LayoutGenerator;
import yio.tro.kladom.game.general.level_generator.GenMainWorker;
import yio.tro.kladom.game.general.lighting.LightingManager;
import yio.tro.kladom.game.general.minerals.MineralsManager;
import yio.tro.kladom.game.general.particles.ParticlesManager;
import yio.tro.kladom.game.general.phases.PhasesManager;
import yio.tro.kladom.game.general.scripts.TutorialManager;
import yio.tro.kladom.game.general.units.UnitsManager;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.TouchableYio;

public class ObjectsLayer implements TouchableYio {

    public GameController gameController;
    public CellField cellField;
    public ParticlesManager particlesManager;
    public FinishManager finishManager;
    public Difficulty difficulty;
    public SimulationCacheManager cacheManager;
    public MineralsManager mineralsManager;
    public UnitsManager unitsManager;
    /**
     * When true, move returns after human controls, which freezes every other manager.
     */
    public boolean tacticalPause;
    public HumanControlsManager humanControlsManager;
    public FogManager fogManager;
    public EntryManager entryManager;
    public PipesManager pipesManager;
    public PhasesManager phasesManager;
    public GlowManager glowManager;
    public LayoutGenerator layoutGenerator;
    public GenMainWorker genMainWorker;
    public ProgressDataStorage progressDataStorage;
    public TutorialManager tutorialManager;
    public StatisticsData statisticsData;
    public StatsWorker statsWorker;
    public LightingManager lightingManager;


    public ObjectsLayer(GameController gameController) {
        this.gameController = gameController;
        // Built first because managers such as GlowManager read cellField in their constructors.
        cellField = new CellField(this);
        particlesManager = new ParticlesManager(this);
        finishManager = new FinishManager(this);
        // Stays null unless the loading parameters supply a difficulty in onBasicStuffCreated.
        difficulty = null;
        cacheManager = new SimulationCacheManager(this);
        mineralsManager = new MineralsManager(this);
        unitsManager = new UnitsManager(this);
        tacticalPause = false;
        humanControlsManager = new HumanControlsManager(this);
        fogManager = new FogManager(this);
        entryManager = new EntryManager(this);
        pipesManager = new PipesManager(this);
        phasesManager = new PhasesManager(this);
        glowManager = new GlowManager(this);
        layoutGenerator = new LayoutGenerator(this);
        genMainWorker = new GenMainWorker(this);
        progressDataStorage = new ProgressDataStorage();
        tutorialManager = new TutorialManager(this);
        statisticsData = new StatisticsData();
        statsWorker = new StatsWorker(this);
        lightingManager = new LightingManager(this);
    }


    private void forceCamera() {
        CameraController cc = gameController.cameraController;
        RectangleYio p = gameController.sizeManager.position;
        PointYio center = new PointYio();
        // Centre of the level rectangle from the size manager; for example, x 0 and width 1000
        // give a centre x of 500.
        center.set(p.x + p.width / 2, p.y + p.height / 2);
        cc.focusImmediately(center, 0.8);
    }


    public LoadingParameters getLoadingParameters() {
        return gameController.yioGdxGame.loadingManager.launchParameters;
    }


    public void move() {
        humanControlsManager.move();

        // Human controls move before this check, so input is still handled during a tactical
        // pause.
        if (tacticalPause) return;

        finishManager.move();
        particlesManager.move();
        unitsManager.move();
        mineralsManager.move();
        fogManager.move();
        entryManager.move();
        pipesManager.move();
        phasesManager.move();
        glowManager.move();
        layoutGenerator.move();
        tutorialManager.move();
        statsWorker.move();
    }


    public void onAdvancedStuffCreated() {
        finishManager.onAdvancedStuffCreated();
        cacheManager.onAdvancedStuffCreated();
    }


    public void onBasicStuffCreated() {
        forceCamera();
        // A null difficulty in the loading parameters leaves the current value untouched.
        if (getLoadingParameters().difficulty != null) {
            difficulty = getLoadingParameters().difficulty;
        }
        finishManager.onBasicStuffCreated();
    }


    /**
     * All three touch handlers return false, so no touch is consumed here.
     */
    @Override
    public boolean onTouchDown(PointYio touchPoint) {
        return false;
    }


    @Override
    public boolean onTouchDrag(PointYio touchPoint) {
        return false;
    }


    @Override
    public boolean onTouchUp(PointYio touchPoint) {
        return false;
    }


    public void onClick() {

    }


    public void onDestroy() {

    }


    public void onEndCreation() {
        fogManager.forceAppearance();
        finishManager.onEndCreation();
        particlesManager.onEndCreation();
        unitsManager.onEndCreation();
        // A new unseeded Random gives the lighting randomizer different input each time a level is
        // created.
        lightingManager.randomizer.apply(new Random());
    }
}
