/*
 * Builds a line graph of mineral storage relative to the number of active cells across the current
 * phase and the queued phases, plus a horizontal capacity cutoff line. update, called on appear,
 * recomputes the ratio list and creates one empty vertex for each ratio. onMove then places the
 * vertices and the cutoff endpoints inside viewPosition. The renderer reads the values, vertexList
 * and cutoff fields, and each vertex is matched to its ratio by index, so update has to run before
 * any move. The element ignores every touch.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhasesManager;
import yio.tro.kladom.game.general.phases.scenarist.PsCapacityWorker;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.PointYio;

public class CapacityGraphElement extends InterfaceElement<CapacityGraphElement> {


    /**
     * Running mineral count: seeded from the minerals manager, then shifted by each phase in turn
     * before that phase's ratio is recorded.
     */
    private int storage;
    private int activeCellsQuantity;
    ArrayList<Double> values;
    /**
     * Capacity volume divided by active cells, on the same scale as values, so the cutoff line and
     * the graph can be compared by height.
     */
    public double cutOffValue;
    /**
     * Left and right endpoints of the horizontal cutoff line, set in updateCoPoints.
     */
    public PointYio coPoint1;
    public PointYio coPoint2;
    /**
     * Holds one point per entry of values; update creates the points empty, and they get
     * coordinates only in onMove.
     */
    public ArrayList<PointYio> vertexList;


    public CapacityGraphElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        values = new ArrayList<>();
        coPoint1 = new PointYio();
        coPoint2 = new PointYio();
        vertexList = new ArrayList<>();
    }


    private void addValue(Phase phase) {
        if (phase == null) return;

        int deltaCount = countMinerals(phase);

        // Delivery phases lower the running storage and receiving phases raise it; any other phase
        // type leaves it unchanged but still adds a point. Example: with storage 20 and 40 active
        // cells, a receiving phase with quantities 5 and 3 gives storage 28 and a value of 0.7.
        switch (phase.type) {
            case delivery:
                storage -= deltaCount;
                break;
            case receiving:
                storage += deltaCount;
                break;
        }

        values.add((double) storage / (double) activeCellsQuantity);
    }


    private int countMinerals(Phase phase) {
        int res = 0;
        for (MData mData : phase.dataList) {
            res += mData.quantity;
        }
        return res;
    }


    private void moveVertexList() {
        float x = viewPosition.x;
        // Spreads the vertices evenly, with the first at the left edge and the last at the right
        // edge: 5 vertices over a width of 200 step by 50.
        float deltaX = viewPosition.width / (vertexList.size() - 1);
        for (int i = 0; i < vertexList.size(); i++) {
            PointYio pointYio = vertexList.get(i);
            pointYio.x = x;
            x += deltaX;
            // Height is the ratio times the element height, so a ratio above 1 places the vertex
            // above the element.
            pointYio.y = (float) (viewPosition.y + values.get(i) * viewPosition.height);
        }
    }


    private void prepareVertexList() {
        vertexList.clear();
        for (double value : values) {
            vertexList.add(new PointYio());
        }
    }


    private void showValuesInConsole() {
        System.out.println();
        System.out.println("CapacityGraphElement.showValuesInConsole");
        for (double value : values) {
            System.out.println("" + Yio.roundUp(value));
        }
    }


    private void updateCoPoints() {
        coPoint1.x = viewPosition.x;
        coPoint1.y = (float) (viewPosition.y + cutOffValue * viewPosition.height);

        // Both endpoints share the cutoff height and differ only in x, so the line spans the full
        // width.
        coPoint2.setBy(coPoint1);
        coPoint2.x = viewPosition.x + viewPosition.width;
    }


    private void updateValues() {
        values.clear();

        CellField cellField = getObjectsLayer().cellField;
        cellField.updateActiveCells();
        activeCellsQuantity = cellField.activeCells.size();

        PhasesManager phasesManager = getObjectsLayer().phasesManager;

        // cutoff value
        PsCapacityWorker capacityWorker = phasesManager.scenarist.capacityWorker;
        // Refreshed before its volume is read, so the cutoff reflects the current field.
        capacityWorker.update();
        int capacity = capacityWorker.volume.size();
        System.out.println();
        cutOffValue = (float) capacity / (float)activeCellsQuantity;

        storage = getObjectsLayer().mineralsManager.minerals.size();
        // The current phase is recorded first and the queued phases follow, so the first point
        // already includes the current phase's change.
        addValue(phasesManager.currentPhase);
        for (Phase phase : phasesManager.phases) {
            addValue(phase);
        }
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCapacityGraphElement;
    }


    @Override
    protected CapacityGraphElement getThis() {
        return this;
    }


    @Override
    public void onAppear() {
        update();
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        updateCoPoints();
        moveVertexList();
    }


    @Override
    public boolean touchDown() {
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


    public void update() {
        // Rebuilds the ratios first because prepareVertexList sizes the vertex list from them; the
        // vertices get coordinates only on the next onMove.
        updateValues();
        prepareVertexList();
    }
}
