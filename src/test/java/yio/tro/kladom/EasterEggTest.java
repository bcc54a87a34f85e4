package yio.tro.kladom;

import org.junit.After;
import org.junit.Test;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.elements.easter_egg.EasterEggElement;
import yio.tro.kladom.menu.elements.easter_egg.EeBall;
import yio.tro.kladom.menu.elements.easter_egg.EeColor;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

/**
 * Winning the last campaign level and pressing Next opens the easter egg, whose rings keep
 * growing from the centre in alternating colours.
 */
public class EasterEggTest {

    private HeadlessGame app;


    @After
    public void close() {
        app.close();
    }


    @Test
    public void winningTheLastLevelOpensTheEasterEgg() {
        // The last campaign level is used so that the win leads on to the easter egg.
        app = PlayingTest.launch(CampaignManager.LAST_LEVEL_INDEX, PlayingTest.TWO_RED, PlayingTest.SORT_THEN_DELIVER);
        PlayingTest.deliverTwoMinerals(app);
        assertTrue(Scenes.simulationResults.isCurrentlyVisible());
        app.press("next");
        assertTrue(Scenes.easterEgg.isCurrentlyVisible());

        EasterEggElement egg = PlayingTest.element(Scenes.easterEgg, EasterEggElement.class);
        app.frames(600);
        // rings are spawned every 20 frames and dropped once the next one has grown: 30 spawned, few kept
        assertTrue(egg.balls.size() >= 2 && egg.balls.size() <= 13);
        // the oldest ring covers the screen and casts the shadow
        assertEquals(0.49f * HeadlessGame.WIDTH, egg.balls.get(0).position.radius, 1);
        assertTrue(egg.shadowFactor.getValue() > 0);
        for (int i = 1; i < egg.balls.size(); i++) {
            EeColor previous = egg.balls.get(i - 1).color, color = egg.balls.get(i).color;
            // Neighbouring rings never share a colour, purple is never followed by cyan, and
            // yellow never by green.
            assertNotSame(previous, color);
            if (previous == EeColor.purple) assertNotSame(EeColor.cyan, color);
            if (previous == EeColor.yellow) assertNotSame(EeColor.green, color);
        }
        for (int i = 1; i < egg.balls.size(); i++) {
            EeBall older = egg.balls.get(i - 1), newer = egg.balls.get(i);
            // The list runs from oldest to newest, so the radius never grows along it.
            assertTrue(older.position.radius >= newer.position.radius);
        }

        app.key(com.badlogic.gdx.Input.Keys.ESCAPE);
        assertTrue(Scenes.chooseGameMode.isCurrentlyVisible());
    }
}
