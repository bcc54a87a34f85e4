/*
 * Draws a touch-ignoring animation of concentric colored balls that spawn at the screen centre and
 * grow until they are full size. On every onMove, repeatSpawn (built with 20) and repeatRemove
 * (built with 120) are advanced and fire spawnNewBall and removeDeadBalls, and then every ball and
 * the shadow are moved. The balls list is filled through poolBalls and ordered oldest first. Each
 * ball links to the ball spawned after it through nextBall, so older balls stay larger. When the
 * oldest ball reaches full size, shadowPosition and borderPosition are set from its circle and
 * shadowFactor starts appearing.
 */
package yio.tro.kladom.menu.elements.easter_egg;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class EasterEggElement extends InterfaceElement<EasterEggElement> {

    /**
     * Ordered oldest first: index 0 is the ball that has grown longest, and the last index is the
     * newest and smallest.
     */
    public ArrayList<EeBall> balls;
    RepeatYio<EasterEggElement> repeatSpawn;
    /**
     * Copy of the first full-size ball's circle, moved down by 1% of screen height.
     */
    public CircleYio shadowPosition;
    public FactorYio shadowFactor;
    RepeatYio<EasterEggElement> repeatRemove;
    ObjectPoolYio<EeBall> poolBalls;
    public CircleYio borderPosition;
    MovementType[] movementTypes;


    public EasterEggElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        balls = new ArrayList<>();
        shadowPosition = new CircleYio();
        borderPosition = new CircleYio();
        shadowFactor = new FactorYio();

        initMovementTypes();
        initRepeats();
        initPools();
    }


    private void checkToLaunchShadowFactor() {
        // Without this guard, the shadow would be relaunched and repositioned on every frame once
        // the first ball is full.
        if (shadowFactor.isInAppearState()) return;
        if (balls.size() == 0) return;
        EeBall eeBall = balls.get(0);

        // Waits until the oldest ball has fully grown, with factor value 1.
        if (eeBall.factorYio.getValue() < 1) return;

        shadowFactor.appear(MovementType.approach, 0.33);
        shadowPosition.setBy(eeBall.position);
        shadowPosition.center.y -= 0.01f * GraphicsYio.height;
        borderPosition.setBy(eeBall.position);
    }


    private boolean checkToRemoveFirstBall() {
        // With fewer than two balls nothing is removed, so the last remaining ball always stays.
        if (balls.size() < 2) return false;

        // The first ball may go only once the second ball has finished growing (progress 1).
        if (balls.get(1).factorYio.getProgress() < 1) return false;

        balls.remove(0);
        return true;
    }


    private EeColor getColorForNewBall() {
        // Index size-2 is read because spawnNewBall has already added the new ball, so this is the
        // colour of the ball the newcomer grows inside.
        EeColor forbiddenColor = getForbiddenColor();
        EeColor secondForbiddenColor = getSecondForbiddenColor(forbiddenColor);

        EeColor newColor;

        // Example: a cyan predecessor also forbids green, so the loop rerolls until it gets
        // magenta, purple, red or yellow. No more than two of the six colours are excluded, so the
        // loop ends.
        do {
            newColor = getRandomColor();
        } while (newColor == forbiddenColor || newColor == secondForbiddenColor);

        return newColor;
    }


    private EeColor getForbiddenColor() {
        EeColor forbiddenColor = null;

        if (balls.size() > 1) {
            forbiddenColor = balls.get(balls.size() - 2).color;
        }

        return forbiddenColor;
    }


    private EeColor getRandomColor() {
        EeColor[] eeColors = EeColor.values();
        int index = YioGdxGame.random.nextInt(eeColors.length);
        return eeColors[index];
    }


    private MovementType getRandomMovementType() {
        int index = YioGdxGame.random.nextInt(movementTypes.length);
        return movementTypes[index];
    }


    private EeColor getSecondForbiddenColor(EeColor forbiddenColor) {
        if (forbiddenColor == null) {
            return null;
        }

        // Purple and green also ban cyan, cyan and yellow also ban green, and magenta and red add
        // no second ban.
        switch (forbiddenColor) {
            default:
                return null;
            case purple:
                return EeColor.cyan;
            case cyan:
                return EeColor.green;
            case green:
                return EeColor.cyan;
            case yellow:
                return EeColor.green;
        }
    }


    private void initMovementTypes() {
        // Inertia is listed twice, so it is picked half the time, and material and approach a
        // quarter each.
        movementTypes = new MovementType[]{
                MovementType.material,
                MovementType.inertia,
                MovementType.inertia,
                MovementType.approach
        };
    }


    private void initPools() {
        poolBalls = new ObjectPoolYio<EeBall>(balls) {
            @Override
            public EeBall makeNewObject() {
                return new EeBall();
            }
        };
    }


    private void initRepeats() {
        repeatSpawn = new RepeatYio<EasterEggElement>(this, 20) {
            @Override
            public void performAction() {
                parent.spawnNewBall();
            }
        };
        repeatRemove = new RepeatYio<EasterEggElement>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadBalls();
            }
        };
    }


    private void moveBalls() {
        // Walks from newest to oldest, so each ball's nextBall has updated its value this frame
        // before the older ball clamps against it.
        for (int i = balls.size() - 1; i >= 0; i--) {
            balls.get(i).move();
        }
    }


    private void moveShadow() {
        shadowFactor.move();

        checkToLaunchShadowFactor();
    }


    private void removeDeadBalls() {
        // Keeps removing from the front until the check fails, so several finished balls can go in
        // one call.
        while (true) {
            if (!checkToRemoveFirstBall()) return;
        }
    }


    private void spawnNewBall() {
        EeBall eeBall = poolBalls.getFreshObject();
        // Every ball shares the screen centre, which makes the balls concentric.
        eeBall.position.center.set(GraphicsYio.width / 2, GraphicsYio.height / 2);
        eeBall.factorYio.appear(getRandomMovementType(), 0.4);
        eeBall.color = getColorForNewBall();

        // Links the previous ball, which the new one grows inside, to the newcomer for EeBall's
        // size clamp.
        if (balls.size() > 1) {
            balls.get(balls.size() - 2).nextBall = eeBall;
        }
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderEasterEggElement;
    }


    @Override
    protected EasterEggElement getThis() {
        return this;
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        // Spawning and removal run before moving, so a new ball gets its first move in the same
        // frame.
        repeatSpawn.move();
        repeatRemove.move();
        moveBalls();
        moveShadow();
    }


    @Override
    public boolean touchDown() {
        // Touches are never consumed.
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }
}
