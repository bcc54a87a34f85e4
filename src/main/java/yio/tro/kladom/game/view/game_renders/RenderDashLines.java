/*
 * Draws the human player's dash markers through the controls manager's dash manager. A marker
 * circle is drawn at the middle of each dash line. For the selected unit, a point is drawn at the
 * target cell of each walk command. Both fade and grow with the dash factor: alpha equals the
 * factor and size scales from half to full. Each pass resets batch alpha to 1 after drawing, so
 * later renderers start unfaded.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.DashLine;
import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.game.general.units.Command;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

public class RenderDashLines extends GameRender {

    private TextureRegion dashLineTexture;
    private TextureRegion dashPointTexture;
    private TextureRegion dashCircleTexture;
    private HumanControlsManager humanControlsManager;
    /**
     * Owns one reusable text object on the mini font, used only for the debug index labels.
     */
    private final RenderableTextYio renderableTextYio;


    public RenderDashLines() {
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
    }


    /**
     * Alpha equals the dash factor directly, so markers are invisible at 0 and opaque at 1.
     */
    private float getDashAlpha() {
        return humanControlsManager.dashManager.dashFactor.getValue();
    }


    /**
     * Maps the factor from 0..1 onto 0.5..1. A factor of 0.4 gives 0.5 + 0.2 = 0.7, so markers
     * never shrink below half size.
     */
    private float getDashSizeModifier() {
        return 0.5f + 0.5f * humanControlsManager.dashManager.dashFactor.getValue();
    }


    /**
     * Shared by both dash passes; renderDashPoints overwrites the whole circle with setBy, so no
     * radius carries over from the line pass.
     */
    CircleYio tempCircle = new CircleYio();
    private void renderDashLines() {
        // Radius comes from screen width. With a width of 1000 and a factor of 1, this gives 0.005
        // × 1000 × 1 = 5 units.
        tempCircle.radius = 0.005f * GraphicsYio.width * getDashSizeModifier();

        GraphicsYio.setBatchAlpha(batchMovable, getDashAlpha());
        ArrayList<DashLine> lines = humanControlsManager.dashManager.lines;
        for (DashLine dashLine : lines) {
            tempCircle.center.setBy(dashLine.middle);
            GraphicsYio.drawByCircle(batchMovable, dashCircleTexture, tempCircle);

            if (DebugFlags.showDashIndexes) {
                // The font is scaled to half for the label and restored to 1 afterwards, so other
                // text drawn with this font data keeps its normal size.
                renderableTextYio.font.getData().setScale(0.5f);
                renderableTextYio.setString("" + lines.indexOf(dashLine));
                renderableTextYio.updateMetrics();
                renderableTextYio.position.x = tempCircle.center.x - renderableTextYio.width / 2f;
                // Places the label centred horizontally and two radii below the marker centre, so
                // it does not cover the circle.
                renderableTextYio.position.y = tempCircle.center.y - 2 * tempCircle.radius;
                GraphicsYio.renderText(batchMovable, renderableTextYio);
                renderableTextYio.font.getData().setScale(1);
            }
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderDashPoints() {
        Unit currentlySelectedUnit = humanControlsManager.currentlySelectedUnit;
        // With no unit selected there are no commands to show, and the batch alpha is left
        // untouched.
        if (currentlySelectedUnit == null) return;
        GraphicsYio.setBatchAlpha(batchMovable, getDashAlpha());

        for (Command command : currentlySelectedUnit.brainComponent.commands) {
            // Only walk commands have a target cell shown; other command types are skipped.
            if (command.type != CommandType.walk) continue;
            tempCircle.setBy(command.targetCell.position);
            // The target cell's radius is scaled by 0.33 and the size modifier. With a cell radius
            // of 0.06 and a factor of 1, the point radius is about 0.02.
            tempCircle.radius *= 0.33f * getDashSizeModifier();
            GraphicsYio.drawByCircle(batchMovable, dashPointTexture, tempCircle);
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    protected void loadTextures() {
        dashLineTexture = loadSmoothTexture("dash_line.png");
        dashPointTexture = loadSmoothTexture("dash_point.png");
        dashCircleTexture = loadSmoothTexture("dash_circle.png");
    }


    @Override
    public void render() {
        // The controls manager is fetched each frame before both passes, which read it.
        humanControlsManager = getObjectsLayer().humanControlsManager;

        renderDashLines();
        renderDashPoints();

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }
}
