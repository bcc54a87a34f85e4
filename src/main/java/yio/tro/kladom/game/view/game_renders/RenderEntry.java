/*
 * Draws the entry scene held by the objects layer's entry manager: the door, the robot, then the
 * upload icon. The robot is drawn normally when it lies inside the mask rectangle. When it is only
 * partly inside, the batch is paused, the mask rectangle is written through a shape renderer using
 * the world camera, and the robot is drawn clipped to it. The icon fades by its factor, and batch
 * alpha is reset to 1 at the end.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.game.general.entry.RbLeg;
import yio.tro.kladom.game.general.entry.Robot;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.Masking;
import yio.tro.kladom.stuff.RectangleYio;

public class RenderEntry extends GameRender {


    private EntryManager entryManager;

    private TextureRegion uploadIconTexture;
    private TextureRegion doorTexture;
    private TextureRegion robotBodyTexture;
    private TextureRegion robotLegTexture;


    private void checkToRenderRobot() {
        Robot robot = entryManager.robot;
        if (robot == null) return;
        // A robot that exists but is not currently visible is skipped entirely, mask setup
        // included.
        if (!robot.isCurrentlyVisible()) return;

        // When the robot is entirely inside the mask area no clipping is needed, so the costly
        // end/begin of the batch is avoided.
        if (robot.isInsideMaskPosition()) {
            renderRobot();
            return;
        }

        // render partially
        batchMovable.end();
        Masking.begin();

        ShapeRenderer shapeRenderer = gameController.yioGdxGame.menuViewYio.shapeRenderer;
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // Uses the game camera's combined matrix so the mask rectangle lines up with the world
        // coordinates the robot is drawn in.
        shapeRenderer.setProjectionMatrix(gameView.orthoCam.combined);
        RectangleYio maskPosition = entryManager.maskPosition;
        shapeRenderer.rect(maskPosition.x, maskPosition.y, maskPosition.width, maskPosition.height);
        shapeRenderer.end();

        batchMovable.begin();

        // Called after batchMovable.begin(), so the masking state applies to the robot sprites
        // drawn next; Masking.end then closes it on the same batch.
        Masking.continueAfterBatchBegin();

        renderRobot();

        Masking.end(batchMovable);
    }


    private void renderDoor() {
        // The door factor only switches the door on or off here; any nonzero value draws it
        // unfaded.
        if (entryManager.doorFactor.getValue() == 0) return;

        GraphicsYio.drawByRectangle(batchMovable, doorTexture, entryManager.doorPosition);
    }


    private void renderIcon() {
        float iconFactorValue = entryManager.iconFactor.getValue();
        if (iconFactorValue == 0) return;

        // This alpha stays on the batch after the icon; render resets it to 1 afterwards.
        GraphicsYio.setBatchAlpha(batchMovable, iconFactorValue);
        GraphicsYio.drawByCircle(batchMovable, uploadIconTexture, entryManager.iconPosition);
    }


    private void renderRobot() {
        Robot robot = entryManager.robot;

        // Legs are drawn before the body, so the body covers where the legs join it.
        for (RbLeg leg : robot.legs) {
            GraphicsYio.drawFromCenterRotated(batchMovable, robotLegTexture, leg.viewCenterPosition.x,
                    leg.viewCenterPosition.y, leg.viewRadius, leg.viewAngle);
        }

        GraphicsYio.drawFromCenterRotated(batchMovable, robotBodyTexture, robot.viewPosition.x, robot.viewPosition.y,
                robot.viewRadius, robot.viewAngle);
    }


    @Override
    protected void disposeTextures() {
        uploadIconTexture.getTexture().dispose();
    }


    @Override
    protected void loadTextures() {
        uploadIconTexture = loadSmoothTexture("upload_icon.png");
        doorTexture = loadRoughTexture("entry_door.png");
        robotBodyTexture = loadSmoothTexture("robot_body.png");
        robotLegTexture = loadSmoothTexture("robot_leg.png");
    }


    @Override
    public void render() {
        // The manager is fetched each frame before the three passes, which all read it.
        entryManager = getObjectsLayer().entryManager;

        // Draw order sets layering: door at the back, robot over it, upload icon on top.
        renderDoor();
        checkToRenderRobot();
        renderIcon();

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }
}
