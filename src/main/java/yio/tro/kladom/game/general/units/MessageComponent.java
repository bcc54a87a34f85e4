/*
 * Shows a short translated warning label above a unit while the unit has one of three problems: it
 * is stuck, or its first queued command is a take or drop aimed at a cell whose neighbours are all
 * static obstacles. The owner calls move(), which advances the appear factor and the RepeatYio,
 * and the RepeatYio in turn calls checkToAppear to scan for problems. checkToDestroy then hides
 * the label once no problem remains. After that, the title, its enlarged bounds and an arrow under
 * the title are placed relative to the unit's view circle.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class MessageComponent {

    Unit unit;
    public FactorYio appearFactor;
    RepeatYio<MessageComponent> repeatAppear;
    public RenderableTextYio title;
    /**
     * Copy of the title bounds, enlarged by 0.015 of the screen width and rebuilt on every move
     * once the title has been placed.
     */
    public RectangleYio incBounds;
    public CircleYio arrowPosition;


    public MessageComponent(Unit unit) {
        this.unit = unit;
        appearFactor = new FactorYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        incBounds = new RectangleYio();
        arrowPosition = new CircleYio();
        initRepeats();
    }


    private void initRepeats() {
        // The problem scan goes through RepeatYio with a period of 15 instead of running on every
        // move call.
        repeatAppear = new RepeatYio<MessageComponent>(this, 15) {
            @Override
            public void performAction() {
                parent.checkToAppear();
            }
        };
    }


    /**
     * True only when none of the three detectors fires; checkToDestroy uses this to decide whether
     * to hide a visible label.
     */
    private boolean areAllProblemsSolved() {
        if (detectUnableToTakeProblem()) return false;
        if (detectUnableToDropProblem()) return false;
        if (detectStuckProblem()) return false;
        return true;
    }


    private void checkToAppear() {
        // A label that is already showing keeps its text, so a second problem is not reported
        // until the first label has been destroyed.
        if (appearFactor.isInAppearState()) return;

        // The checks run in this order (take, then stuck, then drop), and each returns after its
        // match, so only one message is shown.
        if (detectUnableToTakeProblem()) {
            doAppear("unable_to_take");
            return;
        }

        if (detectStuckProblem()) {
            doAppear("stuck");
            // Clearing the commands removes the queued take or drop, so both command-based
            // detectors return false until new commands are queued.
            unit.brainComponent.clear();
            return;
        }

        if (detectUnableToDropProblem()) {
            doAppear("unable_to_drop");
            return;
        }
    }


    private void checkToDestroy() {
        if (!appearFactor.isInAppearState()) return;
        if (!areAllProblemsSolved()) return;

        appearFactor.destroy(MovementType.lighty, 6);
    }


    private boolean detectStuckProblem() {
        return unit.stuckComponent.check();
    }


    private boolean detectUnableToDropProblem() {
        ArrayList<Command> commands = unit.brainComponent.commands;

        if (commands.size() == 0) return false;

        Command command = commands.get(0);
        // Only the head of the queue is examined; a blocked drop further back in the queue is not
        // reported.
        if (command.type != CommandType.drop) return false;

        // A unit that is still walking is not judged; the problem is reported only after it stops
        // next to a boxed-in target.
        if (unit.walkingComponent.isInTravel()) return false;
        if (!isCellSurroundedByStaticObstacles(command.targetCell)) return false;

        return true;
    }


    private boolean detectUnableToTakeProblem() {
        ArrayList<Command> commands = unit.brainComponent.commands;

        if (commands.size() == 0) return false;

        Command command = commands.get(0);
        if (command.type != CommandType.take) return false;

        if (unit.walkingComponent.isInTravel()) return false;
        if (!isCellSurroundedByStaticObstacles(command.targetCell)) return false;

        return true;
    }


    private boolean isCellSurroundedByStaticObstacles(Cell cell) {
        // If the cell has no adjacent cells the loop never runs and the method returns true.
        for (Cell adjacentCell : cell.adjacentCells) {
            if (!isStaticObstacle(adjacentCell)) return false;
        }
        return true;
    }


    private boolean isStaticObstacle(Cell cell) {
        // A null neighbour, such as one beyond the field edge, counts as blocked, while a dynamic
        // mineral does not count.
        if (cell == null) return true;
        if (!cell.active) return true;

        if (cell.hasMineral()) {
            if (!cell.mineral.dynamic) return true;
        }

        if (cell.hasBlackMark()) return true;

        return false;
    }


    private void updateArrowPosition() {
        arrowPosition.radius = unit.viewPosition.radius;
        arrowPosition.center.x = unit.viewPosition.center.x;
        // Places the arrow below the title and points it down (-π/2); with the label fully shown
        // the title sits at centerY + 5r + h, so the arrow centre lands at centerY + 3.8r.
        arrowPosition.center.y = title.position.y - title.height - 1.2f * arrowPosition.radius;
        arrowPosition.angle = -Math.PI / 2;
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        incBounds.increase(0.015f * GraphicsYio.width);
    }


    private void updateTitlePosition() {
        CircleYio viewPosition = unit.viewPosition;
        title.position.x = viewPosition.center.x - 3 * viewPosition.radius;
        // The label slides up as the factor grows: at factor 0 its y is centerY + 2r + h, and at
        // factor 1 it is centerY + 5r + h, a rise of 3r.
        title.position.y = viewPosition.center.y + 5 * viewPosition.radius + title.height - 3 * viewPosition.radius * (1 - appearFactor.getValue());
        title.updateBounds();
    }


    void doAppear(String key) {
        appearFactor.appear(MovementType.soft_big_rubber_band, 3);
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
    }


    void move() {
        // The title is positioned before incBounds and the arrow because both of them read the
        // title's freshly updated bounds and position.
        appearFactor.move();
        repeatAppear.move();
        checkToDestroy();
        updateTitlePosition();
        updateIncBounds();
        updateArrowPosition();
    }

}
