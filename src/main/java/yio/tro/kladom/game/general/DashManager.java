/*
 * Draws the selected unit's planned route as dashes. update rebuilds the dash list from the
 * command queue and walking path, drops dashes on drop-target cells and starts the fade-in. move
 * runs per frame and removes the last dash once the unit has passed it. Dashes come from a pool
 * built over the public lines list, which update clears before refilling; the unit cached by
 * update is also read by the drop-site tagging.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;

import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.game.general.units.Command;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.general.units.WalkingComponent;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class DashManager {

    HumanControlsManager humanControlsManager;
    public ArrayList<DashLine> lines;
    public FactorYio dashFactor;
    ObjectPoolYio<DashLine> poolLines;
    PointYio tempPoint;
    private Unit unit;


    public DashManager(HumanControlsManager humanControlsManager) {
        this.humanControlsManager = humanControlsManager;
        lines = new ArrayList<>();
        tempPoint = new PointYio();
        dashFactor = new FactorYio();

        initPools();
    }


    private void addDashLine(Cell cell1, Cell cell2) {
        if (cell1 == null) return;
        if (cell2 == null) return;

        addDashLine(cell1.position.center, cell2.position.center);
    }


    /**
     * Places dash middles along p1 to p2, starting one dash length from p1 and then every dash
     * plus gap, until less than a dash length remains. With screen width 1000 (dash 30, gap 20)
     * over 200, the middles fall at 30, 80, 130 and 180.
     */
    private void addDashLine(PointYio p1, PointYio p2) {
        float dashSize = 0.03f * GraphicsYio.width;
        float spaceSize = 0.02f * GraphicsYio.width;
        tempPoint.setBy(p1);
        double angle = p1.angleTo(p2);
        float distance = p1.distanceTo(p2);

        tempPoint.relocateRadial(dashSize / 2, angle);
        float remainingDistance = distance - dashSize / 2;

        while (remainingDistance > 0) {
            if (remainingDistance < dashSize) {
                break;
            }

            DashLine dl = poolLines.getFreshObject();
            tempPoint.relocateRadial(dashSize / 2, angle);
            dl.middle.setBy(tempPoint);

            tempPoint.relocateRadial(dashSize / 2, angle);
            tempPoint.relocateRadial(spaceSize, angle);
            remainingDistance -= dashSize + spaceSize;
        }
    }


    private void addDashLinesByWalkingComponent() {
        WalkingComponent walkingComponent = unit.walkingComponent;
        if (!walkingComponent.inMotion) return;

        ArrayList<PointYio> wayPoints = walkingComponent.wayPoints;
        PointYio cp = walkingComponent.currentWayPoint;

        // Goes from the last waypoint back to index 0, joining each to the one before it and index
        // 0 to the current waypoint. It then joins the current waypoint to the unit, so the final
        // dashes added sit next to the unit.
        for (int i = wayPoints.size() - 1; i >= 0; i--) {
            PointYio endPoint;
            if (i > 0) {
                endPoint = wayPoints.get(i - 1);
            } else {
                endPoint = cp;
            }

            addDashLine(wayPoints.get(i), endPoint);
        }

        addDashLine(cp, unit.position.center);
    }


    /**
     * Starts the fade-in only when there are dashes and fewer than two existed before this update;
     * with no dashes the factor is reset.
     */
    private void applyDashFactor(boolean toAppearIfLegal) {
        if (toAppearIfLegal) {
            if (lines.size() > 0) {
                dashFactor.appear(MovementType.approach, 1.2);
            }
        }

        if (lines.size() == 0) {
            dashFactor.reset();
        }
    }


    private void checkToEatLine() {
        if (lines.size() == 0) return;
        Unit unit = humanControlsManager.currentlySelectedUnit;
        if (unit == null) return;

        checkToEatLine(unit, lines.get(lines.size() - 1));
    }


    /**
     * While the unit's distance to the dash keeps shrinking, the smaller value is stored. The
     * first time it grows, the unit has passed the dash, and the dash is handed back through
     * removeFromExternalList. The factor is reset if fewer than two dashes then remain.
     */
    private void checkToEatLine(Unit unit, DashLine dashLine) {
        float d = dashLine.middle.distanceTo(unit.viewPosition.center);

        if (d > dashLine.previousDistance) {
            poolLines.removeFromExternalList(dashLine);

            if (lines.size() < 2) {
                dashFactor.reset();
            }
        } else {
            dashLine.previousDistance = d;
        }
    }


    private void initPools() {
        poolLines = new ObjectPoolYio<DashLine>(lines) {
            @Override
            public DashLine makeNewObject() {
                return new DashLine(DashManager.this);
            }
        };
    }


    private void moveLines() {
        for (DashLine dashLine : lines) {
            dashLine.move();
        }
    }


    /**
     * Clears flags on active cells, flags each drop target, then removes dashes whose middle lies
     * in a flagged cell, scanning backwards so removals don't shift unvisited indices.
     */
    private void removeDashLinesOnDropSites() {
        CellField cellField = humanControlsManager.objectsLayer.cellField;
        resetFlags(cellField);
        tagDropSites();

        for (int i = lines.size() - 1; i >= 0; i--) {
            DashLine dashLine = lines.get(i);
            Cell cell = cellField.getCellByPoint(dashLine.middle);

            if (cell.algoFlag) {
                poolLines.removeFromExternalList(dashLine);
            }
        }
    }


    private void resetFlags(CellField cellField) {
        for (Cell cell : cellField.activeCells) {
            cell.algoFlag = false;
        }
    }


    /**
     * Reads the unit cached by update, so this only runs after update has set a non-null unit.
     */
    private void tagDropSites() {
        for (Command command : unit.brainComponent.commands) {
            if (command.type != CommandType.drop) continue;
            command.targetCell.algoFlag = true;
        }
    }


    public void move() {
        moveLines();
        checkToEatLine();
        dashFactor.move();
    }


    public void onUnitSelected() {
        dashFactor.reset();
    }


    public void update() {
        // Taken before the list is cleared: it is true when fewer than two dashes were shown,
        // which lets applyDashFactor restart the fade-in.
        boolean toAppearIfLegal = lines.size() < 2;
        poolLines.clearExternalList();
        unit = humanControlsManager.currentlySelectedUnit;
        if (unit == null) return;

        ArrayList<Command> commands = unit.brainComponent.commands;

        // Joins each command's target cell to the previous command's intermediate cell, from the
        // last command down to the second, so a single command adds nothing here. Null cells are
        // skipped by addDashLine.
        for (int i = commands.size() - 1; i >= 1; i--) {
            Command command = commands.get(i);
            Command prevCommand = commands.get(i - 1);

            switch (command.type) {
                default:
                    System.out.println("DashManager.update: problem, unknown type");
                    break;
                case walk:
                case take:
                case drop:
                    addDashLine(command.targetCell, prevCommand.intermediateCell);
                    break;
            }
        }

        addDashLinesByWalkingComponent();
        removeDashLinesOnDropSites();
        applyDashFactor(toAppearIfLegal);
    }
}
