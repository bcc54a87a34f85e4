/*
 * Draws units back to front: for each unit, its legs as lines from the body centre with optional
 * leg decorations, then its tail of minerals as a chain of lines, then its body with an optional
 * body skin and hat. Because the body comes last, it covers where the legs and tail start. After
 * all units, up to three debug overlays follow, each switched by a DebugFlags field: way points,
 * target cells and movement history. Variant textures sit in maps keyed by view type; the def
 * variants are never looked up while drawing.
 */
package yio.tro.kladom.game.view.game_renders;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.game.general.units.BodyViewType;
import yio.tro.kladom.game.general.units.HatViewType;
import yio.tro.kladom.game.general.units.Leg;
import yio.tro.kladom.game.general.units.LegViewType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.Storage3xTexture;

public class RenderUnits extends GameRender{

    private Storage3xTexture body3xTexture;
    HashMap<LegViewType, Storage3xTexture> mapLegs;
    HashMap<BodyViewType,Storage3xTexture> mapBodies;
    HashMap<HatViewType ,Storage3xTexture> mapHats;
    private Storage3xTexture separator3xTexture;
    CircleYio tempCircle = new CircleYio();
    ArrayList<PointYio> tempList = new ArrayList<>();
    /**
     * The thickness is computed once in the constructor from borderThickness as it is at that
     * moment.
     */
    private float tailThickness;


    public RenderUnits() {
        tailThickness = 3 * GraphicsYio.borderThickness;
    }


    /**
     * Returns null when loading throws, so a map entry can be null. The message is left out for
     * paths containing _def, whose entries render never reads.
     */
    private Storage3xTexture loadLocal3xTexture(String path) {
        try {
            return new Storage3xTexture(smoothAtlas, path + ".png");
        } catch (Exception e) {
            if (!path.contains("_def")) {
                System.out.println("RenderUnits.loadLocal3xTexture: can't load '" + path + "'");
            }
        }
        return null;
    }


    private void renderBody(Unit unit) {
        GraphicsYio.drawByCircle(
                batchMovable,
                body3xTexture.getTexture(getCurrentZoomQuality()),
                unit.viewPosition
        );

        BodyViewType bodyViewType = unit.uData.bodyViewType;
        // The body skin is drawn 1.33 times the body radius, so a body of radius 30 gets a skin of
        // radius 39.9; it is rotated with the unit.
        if (bodyViewType != BodyViewType.def) {
            tempCircle.center.setBy(unit.viewPosition.center);
            tempCircle.radius = 1.33f * unit.viewPosition.radius;
            tempCircle.angle = unit.viewPosition.angle;

            GraphicsYio.drawByCircle(
                    batchMovable,
                    mapBodies.get(bodyViewType).getTexture(getCurrentZoomQuality()),
                    tempCircle
            );
        }

        HatViewType hatViewType = unit.uData.hatViewType;
        if (hatViewType != HatViewType.def) {
            tempCircle.center.setBy(unit.viewPosition.center);
            // The hat matches the body's radius and angle exactly.
            tempCircle.radius = unit.viewPosition.radius;
            tempCircle.angle = unit.viewPosition.angle;

            GraphicsYio.drawByCircle(
                    batchMovable,
                    mapHats.get(hatViewType).getTexture(getCurrentZoomQuality()),
                    tempCircle
            );
        }
    }


    private void renderLeg(Unit unit, Leg leg) {
        GraphicsYio.drawLine(
                batchMovable,
                getBlackPixel(),
                unit.viewPosition.center,
                leg.viewPosition,
                GraphicsYio.borderThickness * 4
        );

        // The leg line is always drawn; the decoration is only added for a non-def leg type.
        if (unit.uData.legViewType == LegViewType.def) return;

        renderLegViewType(unit, leg);
    }


    private void renderLegViewType(Unit unit, Leg leg) {
        // The radius comes from unit.position, not viewPosition, and is half of it: a unit of
        // radius 20 gives a decoration of radius 10.
        tempCircle.radius = 0.5f * unit.position.radius;
        tempCircle.center.setBy(leg.viewPosition);
        // The angle from the body centre to the leg tip both rotates the texture and sets the
        // direction of the shift below.
        tempCircle.angle = unit.viewPosition.center.angleTo(leg.viewPosition);
        // Moving by minus the radius along that angle pulls the centre back toward the body, so
        // the decoration ends at the leg tip instead of being centred on it.
        tempCircle.center.relocateRadial(-tempCircle.radius, tempCircle.angle);

        GraphicsYio.drawByCircle(
                batchMovable,
                mapLegs.get(unit.uData.legViewType).getTexture(getCurrentZoomQuality()),
                tempCircle
        );
    }


    private void renderMovementHistory() {
        if (!DebugFlags.showMovementHistory) return;

        GraphicsYio.setBatchAlpha(batchMovable, 0.2d);
        for (Unit unit : getObjectsLayer().unitsManager.units) {
            for (Cell cell : unit.movementHistory) {
                GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), cell.position);
            }
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderTail(Unit unit) {
        // Segment 0 runs from the unit centre to the first mineral, and segment i runs from
        // mineral i-1 to mineral i. A tail of 3 gives 3 lines; an empty tail draws nothing.
        ArrayList<Mineral> tail = unit.tail;
        for (int i = 0; i < tail.size(); i++) {
            PointYio startPos = unit.viewPosition.center;
            if (i > 0) startPos = tail.get(i-1).viewPosition.center;
            PointYio endPos = tail.get(i).viewPosition.center;

            GraphicsYio.drawLine(
                    batchMovable,
                    getBlackPixel(),
                    startPos,
                    endPos,
                    tailThickness
            );
        }
    }


    private void renderTargetCells() {
        if (!DebugFlags.showTargetCells) return;

        GraphicsYio.setBatchAlpha(batchMovable, 0.2d);
        for (Unit unit : getObjectsLayer().unitsManager.units) {
            // Units without a target cell are skipped; the rest get a line from their view centre
            // plus a small dot on the target.
            Cell targetCell = unit.walkingComponent.extractTargetCell();
            if (targetCell == null) continue;
            GraphicsYio.drawLine(
                    batchMovable,
                    getBlackPixel(),
                    unit.viewPosition.center,
                    targetCell.position.center,
                    GraphicsYio.borderThickness
            );
            tempCircle.setRadius(GraphicsYio.borderThickness);
            tempCircle.center.setBy(targetCell.position.center);
            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), tempCircle);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderWayPoints() {
        if (!DebugFlags.showWayPoints) return;

        for (Unit unit : getObjectsLayer().unitsManager.units) {
            // The point list is rebuilt for each unit: the unit centre, the current way point if
            // there is one, then the queued way points. Consecutive pairs become segments, so 4
            // points give 3 segments and a lone centre gives none.
            tempList.clear();

            tempList.add(unit.position.center);

            if (unit.walkingComponent.currentWayPoint != null) {
                tempList.add(unit.walkingComponent.currentWayPoint);
            }

            tempList.addAll(unit.walkingComponent.wayPoints);

            for (int i = 0; i < tempList.size() - 1; i++) {
                showSegment(tempList.get(i), tempList.get(i+1));
            }
        }
    }


    /**
     * Both ends get a dot on every call, so inner points are drawn twice, once per adjacent
     * segment.
     */
    private void showSegment(PointYio start, PointYio end) {
        tempCircle.setRadius(2 * GraphicsYio.borderThickness);

        tempCircle.center.setBy(start);
        GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), tempCircle);

        tempCircle.center.setBy(end);
        GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), tempCircle);

        GraphicsYio.drawLine(
                batchMovable,
                getBlackPixel(),
                start,
                end,
                2 * GraphicsYio.borderThickness
        );
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    protected void loadTextures() {
        body3xTexture = loadLocal3xTexture("unit_body");

        mapLegs = new HashMap<>();
        for (LegViewType legViewType : LegViewType.values()) {
            mapLegs.put(legViewType, loadLocal3xTexture("leg_" + legViewType));
        }

        mapBodies = new HashMap<>();
        for (BodyViewType bodyViewType : BodyViewType.values()) {
            mapBodies.put(bodyViewType, loadLocal3xTexture("body_" + bodyViewType));
        }

        mapHats = new HashMap<>();
        for (HatViewType hatViewType : HatViewType.values()) {
            mapHats.put(hatViewType, loadLocal3xTexture("hat_" + hatViewType));
        }

        // The separator is built directly rather than through loadLocal3xTexture, so a load
        // failure here is not caught in this method.
        separator3xTexture = new Storage3xTexture(roughAtlas, "separator.png");
    }


    @Override
    public void render() {
        for (Unit unit : getObjectsLayer().unitsManager.units) {
            for (Leg leg : unit.legsComponent.legs) {
                renderLeg(unit, leg);
            }
            renderTail(unit);
            renderBody(unit);
        }

        // The debug overlays run after all units, so they draw on top of the bodies.
        renderWayPoints();
        renderTargetCells();

        renderMovementHistory();
    }
}
