package yio.tro.kladom.menu.background;

import org.junit.Test;
import yio.tro.kladom.HeadlessGame;
import yio.tro.kladom.YioGdxGame;

import static org.junit.Assert.*;

/** The drifting particles behind the main menu of the pc start. */
public class UiParticlesTest {

    @Test
    public void aSpawnIntoAFullSectorLeavesNoParticleBehind() {
        // The seed is set before start so that the same spawns happen each run. In 600 frames they
        // include a spawn into a full sector, which must leave no particle with radius 0.
        YioGdxGame.random.setSeed(3);
        HeadlessGame app = HeadlessGame.start();
        try {
            app.frames(600);
            UiParticlesManager manager = app.game.uiBackgroundManager.uiParticlesManager;
            assertFalse(manager.particles.isEmpty());
            for (UiParticle particle : manager.particles) assertTrue(particle.position.radius > 0);
        } finally {
            app.close();
        }
    }
}
