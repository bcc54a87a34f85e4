/*
 * Draws the layout generator's plans and rules as a purple overlay built from one pixel texture.
 * Each plan gets a thick border around its view rectangle and a dot on every cell along its line.
 * Each rule then gets a connecting line where its type defines one. Plans are drawn before rules,
 * so rule lines lie over the plan borders and dots.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.layout_generator.AbstractLgRule;
import yio.tro.kladom.game.general.layout_generator.AbstractPairedRule;
import yio.tro.kladom.game.general.layout_generator.LgPlan;
import yio.tro.kladom.game.general.layout_generator.LgRuleLand;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;

public class RenderLayoutGeneration extends GameRender{

    private TextureRegion pixel;
    CircleYio circleYio = new CircleYio();


    /**
     * Returns the plan's cell nearest to the given point; it is used so that connecting lines join
     * the facing ends of two shapes.
     */
    private Cell getCloserCell(LgPlan plan, PointYio anchorPoint) {
        return plan.getCloserCell(anchorPoint);
    }


    private void renderBorder(LgPlan plan) {
        GraphicsYio.renderBorder(batchMovable, pixel, plan.viewPosition, 2 * GraphicsYio.borderThickness);
    }


    private void renderPairedRule(AbstractPairedRule rule) {
        // A paired rule with no target plan has nothing to connect and draws nothing.
        if (rule.targetPlan == null) return;

        LgPlan myPlan = rule.plan;
        LgPlan targetPlan = rule.targetPlan;
        // Each side picks its own cell nearest to the other plan's first cell, so the line runs
        // between the two near ends rather than between the starts.
        Cell myCloserCell = getCloserCell(myPlan, targetPlan.one.position.center);
        Cell targetCloserCell = getCloserCell(targetPlan, myPlan.one.position.center);

        GraphicsYio.drawLine(
                batchMovable,
                pixel,
                myCloserCell.position.center,
                targetCloserCell.position.center,
                GraphicsYio.borderThickness * 2
        );
    }


    /**
     * Walks from plan.one along plan.direction until it reaches plan.two; the walk also ends if
     * getAdjacentCell returns null, so a line that never meets two stops at the first missing
     * neighbour.
     */
    private void renderPoints(LgPlan plan) {
        Cell cell = plan.one;
        // The radius is set once, about three border widths, and only the centre moves for each
        // cell.
        circleYio.radius = 3 * GraphicsYio.borderThickness;
        while (cell != null) {
            circleYio.center.setBy(cell.position.center);
            GraphicsYio.drawByCircle(batchMovable, pixel, circleYio);

            if (cell == plan.two) {
                break;
            } else {
                cell = cell.getAdjacentCell(plan.direction);
            }
        }
    }


    private void renderRule(AbstractLgRule rule) {
        // align and unite share the paired render, and land joins its wall cell to the plan;
        // raise, loneliness and the side variants draw nothing. Any other type only prints a
        // message.
        switch (rule.getType()) {
            default:
                System.out.println("RenderLayoutGeneration.renderRule: problem, render not specified");
                break;
            case align:
            case unite:
                renderPairedRule((AbstractPairedRule) rule);
                break;
            case land:
                LgRuleLand ruleLand = (LgRuleLand) rule;
                // A land rule without a wall cell has nothing to connect.
                if (ruleLand.wallCell == null) break;
                PointYio wallCenter = ruleLand.wallCell.position.center;
                Cell planCloserCell = getCloserCell(ruleLand.plan, wallCenter);
                GraphicsYio.drawLine(
                        batchMovable,
                        pixel,
                        wallCenter,
                        planCloserCell.position.center,
                        GraphicsYio.borderThickness * 2
                );
                break;
            case raise:
                break;
            case loneliness:
                break;
            case side_raise:
                break;
            case side_loneliness:
                break;
        }
    }


    @Override
    protected void disposeTextures() {
        // This disposes the whole texture behind the region, not just the region.
        pixel.getTexture().dispose();
    }


    @Override
    protected void loadTextures() {
        pixel = GraphicsYio.loadTextureRegion("pixels/purple.png", false);
    }


    @Override
    public void render() {
        for (LgPlan plan : getObjectsLayer().layoutGenerator.plans) {
            renderBorder(plan);
            renderPoints(plan);
        }

        for (AbstractLgRule rule : getObjectsLayer().layoutGenerator.rules) {
            renderRule(rule);
        }
    }
}
