package yio.tro.kladom;

import org.junit.Test;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;
import yio.tro.kladom.stuff.posmap.AbstractPmObjectYio;
import yio.tro.kladom.stuff.posmap.PosMapYio;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class StuffRulesTest {

    @Test
    public void factorEndsExactlyOnItsTargetForEveryMovementType() {
        // All frame counts below assume 60 Hz. At speed 1 a full movement takes about 60 move()
        // calls, and at speed 2 about 30.
        RefreshRateDetector.initialize(); // no display: 60 Hz
        for (MovementType type : MovementType.values()) {
            FactorYio factor = new FactorYio();
            factor.appear(type, 1);
            float[] range = new float[2];
            assertEquals(type + " takes a second", 60, run(factor, range), 1);
            assertEquals(1, factor.getValue(), 0);
            // Only the movement types whose names start with "soft" overshoot past 1 on the way
            // in.
            assertEquals(type.name().startsWith("soft"), range[1] > 1);
            assertTrue(factor.isInAppearState());

            factor.destroy(type, 2);
            assertEquals(type + " twice as fast", 30, run(factor, range), 1);
            // Destroying never dips below 0. It ends with both value and progress at exactly 0.
            assertTrue(range[0] >= 0 && factor.getValue() == 0 && factor.getProgress() == 0);
            assertTrue(factor.isInDestroyState());
        }

        FactorYio factor = new FactorYio();
        // Starting at 0.5, a simple movement covers half the distance in half the time: about 30
        // frames.
        factor.setValue(0.5);
        factor.appear(MovementType.simple, 1);
        assertEquals("half the way, half the time", 30, run(factor, new float[2]), 1);
    }


    private int run(FactorYio factor, float[] range) {
        int frames = 0;
        range[0] = range[1] = factor.getValue();
        // move() returns true while the factor is still moving. The 999 cap turns a factor that
        // never stops into a failed count instead of a hang.
        while (frames < 999 && factor.move()) {
            frames++;
            range[0] = Math.min(range[0], factor.getValue());
            range[1] = Math.max(range[1], factor.getValue());
        }
        return frames;
    }


    @Test
    public void repeatFiresOncePerPeriodAndCountDownPullsTheNextOneIn() {
        List<Integer> fired = new ArrayList<>();
        int[] now = {0};
        // The period is 3, so the action fires on 3 and 6. A countdown of 1 set on step 7 fires it
        // on 7 and restarts the period, so the next firing is on 10.
        RepeatYio<List<Integer>> repeat = new RepeatYio<List<Integer>>(fired, 3) {
            @Override
            public void performAction() {
                parent.add(now[0]);
            }
        };
        for (now[0] = 1; now[0] <= 10; now[0]++) {
            if (now[0] == 7) repeat.setCountDown(1);
            repeat.move();
        }
        assertEquals(List.of(3, 6, 7, 10), fired);
    }


    @Test
    public void poolHandsFreedObjectsOutAgainReset() {
        ArrayList<PointYio> points = new ArrayList<>();
        int[] made = {0};
        ObjectPoolYio<PointYio> pool = new ObjectPoolYio<PointYio>(points) {
            @Override
            public PointYio makeNewObject() {
                made[0]++;
                return new PointYio();
            }
        };
        PointYio a = pool.getFreshObject(), b = pool.getFreshObject();
        a.set(5, 5);
        // Removing an object from the external list returns it to the pool. The next
        // getFreshObject hands the same object back, reset (x is 0 again).
        pool.removeFromExternalList(a);
        assertEquals(List.of(b), points);
        assertSame(a, pool.getFreshObject());
        assertEquals(0, a.x, 0);
        pool.clearExternalList();
        assertTrue(points.isEmpty());
        // getNext takes an object out of the pool without filing it in the external list.
        PointYio next = pool.getNext();
        assertTrue(next == a || next == b);
        assertTrue("getNext does not file it", points.isEmpty());
        // getNext has already taken one freed object. Of these two calls, one reuses the other
        // freed object and one makes a third.
        pool.getFreshObject();
        pool.getFreshObject();
        assertEquals(3, made[0]);
        assertEquals(2, points.size());
    }


    @Test
    public void posMapFilesObjectsBySectorAndRefilesThemWhenTheyMove() {
        // The area runs from x 100 to 200 and y 0 to 50, in sectors of 25: 100/25 = 4 columns and
        // 50/25 = 2 rows. For example, (130, 30) falls in sector (1, 1) and (199, 1) in sector (3,
        // 0).
        PosMapYio map = new PosMapYio(new RectangleYio(100, 0, 100, 50), 25);
        assertEquals(4, map.width);
        assertEquals(2, map.height);
        Particle particle = new Particle(130, 30);
        Particle stranger = new Particle(130, 30);
        map.addObject(particle);
        // Adding the same object twice files it only once.
        map.addObject(particle);
        assertEquals(List.of(particle), map.getSector(1, 1));

        particle.point.set(199, 1);
        map.onObjectChangedPosition(particle);
        assertTrue(map.getSector(1, 1).isEmpty());
        assertEquals(List.of(particle), map.getSector(3, 0));
        // A position change of an object that was never added files nothing.
        map.onObjectChangedPosition(stranger);
        assertTrue("never added, never filed", map.getSector(1, 1).isEmpty());

        // An object moved left of the area is still tracked, under column -1.
        particle.point.set(50, 30);
        map.onObjectChangedPosition(particle);
        assertTrue(map.getSector(3, 0).isEmpty());
        assertEquals(List.of(particle), map.getSector(-1, 0));
        map.removeObject(particle);
        assertTrue(map.getSector(-1, 0).isEmpty());
    }


    @Test
    public void directionsTurnClockwiseAndMatchTheirAngles() {
        assertEquals(Direction.right, DirectionWorker.rotate(Direction.up, 1));
        assertEquals(Direction.left, DirectionWorker.rotate(Direction.up, -1));
        // Rotation wraps after four steps: left turned 5 times is left turned once, which is up.
        assertEquals(Direction.up, DirectionWorker.rotate(Direction.left, 5));
        for (Direction direction : Direction.values()) {
            Direction opposite = DirectionWorker.getOpposite(direction);
            assertTrue(DirectionWorker.areParallel(direction, opposite) && opposite != direction);
            assertFalse(DirectionWorker.areParallel(direction, DirectionWorker.rotate(direction, 1)));
            double angle = DirectionWorker.getAngle(direction);
            // getNearestDirection accepts angles 0.6 rad off, and angles a full turn lower.
            assertEquals(direction, DirectionWorker.getNearestDirection(angle - 0.6));
            assertEquals(direction, DirectionWorker.getNearestDirection(angle - 2 * Math.PI + 0.6));
            PointYio point = new PointYio();
            point.relocateRadial(1, angle);
            // The angle of each direction points along its axis: right is +x and up is +y.
            assertEquals(direction, point.x > 0.5 ? Direction.right : point.x < -0.5 ? Direction.left : point.y > 0.5 ? Direction.up : Direction.down);
        }
    }


    private static class Particle extends AbstractPmObjectYio {

        final PointYio point = new PointYio();


        Particle(double x, double y) {
            point.set(x, y);
        }


        @Override
        protected void updatePosMapPosition() {
            // The sector position is copied from the point each time it is refreshed.
            posMapPosition.setBy(point);
        }
    }
}
