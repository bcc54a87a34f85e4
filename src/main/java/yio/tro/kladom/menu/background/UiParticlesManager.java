/*
 * Runs the animated particle layer of the menu background. Particles are spawned at random points
 * in empty sectors of a position map covering the screen, drift in a straight line, and are
 * removed once they stop being visible. When a map sector holds three or more objects and no
 * dragger is hooked to it, a dragger is spawned on that sector's list; the dragger and its train
 * of particles are drawn after the free particles. Three repeat timers drive removal, spawning and
 * drag checks from move(), which does nothing while the background is hidden.
 */
package yio.tro.kladom.menu.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;
import yio.tro.kladom.stuff.posmap.AbstractPmObjectYio;
import yio.tro.kladom.stuff.posmap.PosMapYio;

public class UiParticlesManager {

    YioGdxGame yioGdxGame;
    UiBackgroundManager uiBackgroundManager;
    RepeatYio<UiParticlesManager> repeatRemove;
    RepeatYio<UiParticlesManager> repeatSpawn;
    TextureRegion particleTexture;
    ObjectPoolYio<UiParticle> poolParticles;
    PosMapYio posMapYio;
    RectangleYio bounds;
    RepeatYio<UiParticlesManager> repeatDrag;
    ObjectPoolYio<UiDragger> poolDraggers;
    TextureRegion draggerTexture;
    PointYio center;
    PointYio tempPoint;
    ArrayList<UiParticle> particles;
    public ArrayList<UiDragger> draggers;
    RectangleYio tempRectangle;


    public UiParticlesManager(UiBackgroundManager uiBackgroundManager) {
        this.uiBackgroundManager = uiBackgroundManager;
        yioGdxGame = uiBackgroundManager.yioGdxGame;
        particles = new ArrayList<>();
        bounds = new RectangleYio(0, 0, GraphicsYio.width, GraphicsYio.height);
        // Sector size is one sixth of the screen width; for example, a width of 1080 gives
        // 180-pixel sectors.
        posMapYio = new PosMapYio(bounds, GraphicsYio.width * 0.166666f);
        tempPoint = new PointYio();
        draggers = new ArrayList<>();
        tempRectangle = new RectangleYio();
        // Order matters: the lists must exist before the pools wrap them, and repeats and pools
        // must be ready before the initial simulation calls move() and spawns.
        initCenter();
        initRepeats();
        initPools();
        performInitialSimulation();
    }


    /**
     * Scans columns, then rows, and returns the first sector holding at least three objects that
     * no dragger already hooks. Returns null when none qualifies.
     */
    private ArrayList<AbstractPmObjectYio> findOvercrowdedSector() {
        for (int j = 0; j < posMapYio.width; j++) {
            for (int k = 0; k < posMapYio.height; k++) {
                ArrayList<AbstractPmObjectYio> sector = posMapYio.getSector(j, k);
                if (sector.size() < 3) continue;
                if (isAlreadyDragged(sector)) continue;
                return sector;
            }
        }
        return null;
    }


    private void initCenter() {
        center = new PointYio();
        center.set(GraphicsYio.width / 2, GraphicsYio.height / 2);
    }


    private void initPools() {
        poolParticles = new ObjectPoolYio<UiParticle>(particles) {
            @Override
            public UiParticle makeNewObject() {
                return new UiParticle(UiParticlesManager.this);
            }
        };

        poolDraggers = new ObjectPoolYio<UiDragger>(draggers) {
            @Override
            public UiDragger makeNewObject() {
                return new UiDragger(UiParticlesManager.this);
            }
        };
    }


    private void initRepeats() {
        repeatRemove = new RepeatYio<UiParticlesManager>(this, 2 * 60) {
            @Override
            public void performAction() {
                parent.removeParticles();
                parent.removeDraggers();
            }
        };
        repeatSpawn = new RepeatYio<UiParticlesManager>(this, 10) {
            @Override
            public void performAction() {
                parent.spawnParticle();
            }
        };
        repeatDrag = new RepeatYio<UiParticlesManager>(this, 60) {
            @Override
            public void performAction() {
                parent.checkToDrag();
            }
        };
    }


    /**
     * Compares by reference, so a dragger counts only if it holds this exact sector list, not an
     * equal copy.
     */
    private boolean isAlreadyDragged(ArrayList<AbstractPmObjectYio> list) {
        for (UiDragger dragger : draggers) {
            if (dragger.hook == list) return true;
        }
        return false;
    }


    private void moveDraggers() {
        for (UiDragger dragger : draggers) {
            dragger.move();
        }
    }


    private void moveParticles() {
        for (UiParticle particle : particles) {
            particle.move();
        }
    }


    /**
     * Pre-runs the simulation so the screen starts populated. The step count is scaled down by the
     * refresh multiplier; for example, a multiplier of 2 gives 500 steps. If the background is not
     * visible, each step returns at once and nothing is pre-run.
     */
    private void performInitialSimulation() {
        int count = 1000;
        count /= RefreshRateDetector.getInstance().multiplier;

        for (int i = 0; i < count; i++) {
            move();
        }
    }


    /**
     * Shades each map sector by how full it is: alpha is 0.1 per object, so a sector with 3
     * objects draws at 0.3.
     */
    private void renderPosMap(SpriteBatch spriteBatch) {
        for (int i = 0; i < posMapYio.width; i++) {
            for (int j = 0; j < posMapYio.height; j++) {
                tempRectangle.width = posMapYio.sectorSize;
                tempRectangle.height = posMapYio.sectorSize;
                tempRectangle.x = posMapYio.position.x + i * posMapYio.sectorSize;
                tempRectangle.y = posMapYio.position.y + j * posMapYio.sectorSize;
                ArrayList<AbstractPmObjectYio> sector = posMapYio.getSector(i, j);
                GraphicsYio.setBatchAlpha(spriteBatch, sector.size() * 0.1f);
                GraphicsYio.drawByRectangle(spriteBatch, yioGdxGame.gameView.blackPixel, tempRectangle);
            }
        }

    }


    /**
     * Spawns at most one dragger per call, hooked to the first free overcrowded sector.
     */
    void checkToDrag() {
        ArrayList<AbstractPmObjectYio> list = findOvercrowdedSector();
        if (list == null) return;
        poolDraggers.getFreshObject().spawn(list);
    }


    void loadTextures() {
        particleTexture = GraphicsYio.loadTextureRegion("menu/background/particles/particle.png", true);
        draggerTexture = GraphicsYio.loadTextureRegion("menu/background/particles/dragger.png", true);
    }


    /**
     * Timers run before motion, so removal, spawning and drag checks act on positions from the
     * previous step.
     */
    void move() {
        if (!uiBackgroundManager.isCurrentlyVisible()) return;
        repeatRemove.move();
        repeatSpawn.move();
        repeatDrag.move();
        moveParticles();
        moveDraggers();
    }


    void removeDraggers() {
        // Walks backwards so that taking an entry out does not shift the indices still to be
        // visited.
        for (int i = draggers.size() - 1; i >= 0; i--) {
            UiDragger dragger = draggers.get(i);
            if (!dragger.isReadyToBeRemoved()) continue;
            poolDraggers.removeFromExternalList(dragger);
        }
    }


    /**
     * Also takes the particle out of the position map, so sector counts used for spawning and
     * dragging stay accurate.
     */
    void removeParticle(UiParticle particle) {
        poolParticles.removeFromExternalList(particle);
        posMapYio.removeObject(particle);
    }


    void removeParticles() {
        for (int i = particles.size() - 1; i >= 0; i--) {
            UiParticle particle = particles.get(i);
            if (particle.isCurrentlyVisible()) continue;
            removeParticle(particle);
        }
    }


    void render(SpriteBatch spriteBatch) {
        for (UiParticle particle : particles) {
            if (!particle.isCurrentlyVisible()) continue;
            GraphicsYio.setBatchAlpha(spriteBatch, particle.getAlpha());
            GraphicsYio.drawByCircle(spriteBatch, particleTexture, particle.position);
        }
        // Particles in a dragger's train are drawn here, next to their dragger.
        for (UiDragger dragger : draggers) {
            GraphicsYio.setBatchAlpha(spriteBatch, dragger.getAlpha());
            GraphicsYio.drawByCircle(spriteBatch, draggerTexture, dragger.position);

            for (UiParticle particle : dragger.train) {
                GraphicsYio.setBatchAlpha(spriteBatch, particle.getAlpha());
                GraphicsYio.drawByCircle(spriteBatch, particleTexture, particle.position);
            }
        }
        // Restores full opacity so drawing after this call is not left faded.
        GraphicsYio.setBatchAlpha(spriteBatch, 1.0);
    }


    void spawnParticle() {
        Random random = YioGdxGame.random;
        tempPoint.x = random.nextFloat() * GraphicsYio.width;
        tempPoint.y = random.nextFloat() * GraphicsYio.height;
        // Spawning is skipped when the chosen sector already holds anything, so a particle only
        // appears in an empty sector.
        if (posMapYio.getSectorByPosition(tempPoint).size() > 0) return;
        UiParticle freshObject = poolParticles.getFreshObject();
        freshObject.position.center.setBy(tempPoint);
        freshObject.position.radius = GraphicsYio.width * 0.02f;
        // Speed grows with the refresh multiplier and is then scaled by a random factor from 1 up
        // to 2. For example, a width of 1000 and a multiplier of 1 give 0.1, which becomes between
        // 0.1 and 0.2.
        float speedValue = GraphicsYio.width * 0.0001f * RefreshRateDetector.getInstance().multiplier;
        speedValue *= random.nextFloat() + 1;
        double angle = Yio.getRandomAngle();
        freshObject.speed.relocateRadial(speedValue, angle);

        // The same angle sets both the direction of motion and the particle's own angle.
        freshObject.position.setAngle(angle);

        posMapYio.addObject(freshObject);
    }
}
