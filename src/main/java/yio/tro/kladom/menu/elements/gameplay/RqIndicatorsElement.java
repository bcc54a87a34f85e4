/*
 * Keeps one indicator for each bubble listed by the pipes manager and drives their per-frame
 * movement. Indicators come from an object pool built around the public indicators list. A repeat
 * every 60 moves adds indicators for bubbles that lack one, and another every 120 moves removes
 * those that report isReadyToBeRemoved. Mineral events are forwarded to the indicator that matches
 * the bubble. The element never takes touches.
 */
package yio.tro.kladom.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.game.general.PiBubble;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class RqIndicatorsElement extends InterfaceElement<RqIndicatorsElement> {

    /**
     * Pool whose external list is indicators, so objects it hands out and removes go into and out
     * of that list.
     */
    ObjectPoolYio<RqIndicator> poolIndicators;
    public ArrayList<RqIndicator> indicators;
    RepeatYio<RqIndicatorsElement> repeatAdd;
    RepeatYio<RqIndicatorsElement> repeatRemove;


    public RqIndicatorsElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        indicators = new ArrayList<>();
        initRepeats();
        initPools();
    }


    /**
     * Linear search by reference identity, and the first match wins. It returns null for bubbles
     * with no indicator yet, which checkToAddIndicators uses as its "needs one" test.
     */
    private RqIndicator getIndicator(PiBubble bubble) {
        for (RqIndicator rqIndicator : indicators) {
            if (rqIndicator.bubble == bubble) return rqIndicator;
        }
        return null;
    }


    private void initPools() {
        poolIndicators = new ObjectPoolYio<RqIndicator>(indicators) {
            @Override
            public RqIndicator makeNewObject() {
                return new RqIndicator(RqIndicatorsElement.this);
            }
        };
    }


    private void initRepeats() {
        // Adding runs at period 60 and removing at 120, so a dead indicator can linger up to a
        // removal period before it leaves the list.
        repeatAdd = new RepeatYio<RqIndicatorsElement>(this, 60) {
            @Override
            public void performAction() {
                parent.checkToAddIndicators();
            }
        };

        repeatRemove = new RepeatYio<RqIndicatorsElement>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadIndicators();
            }
        };
    }


    private void moveIndicators() {
        for (RqIndicator indicator : indicators) {
            indicator.move();
        }
    }


    /**
     * Skipping bubbles that already have an indicator keeps at most one per bubble, provided the
     * fresh object lands in indicators before the next bubble is checked.
     */
    void checkToAddIndicators() {
        ArrayList<PiBubble> bubbles = getObjectsLayer().pipesManager.bubbles;
        for (PiBubble bubble : bubbles) {
            if (getIndicator(bubble) != null) continue;
            poolIndicators.getFreshObject().setBubble(bubble);
        }
    }


    @Override
    protected RqIndicatorsElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderRqIndicatorsElement;
    }


    @Override
    public void onAppear() {
        // Starts each appearance with an empty indicators list. Indicators are rebuilt by the next
        // add repeat.
        poolIndicators.clearExternalList();
    }


    @Override
    public void onDestroy() {

    }

    public void onMineralEaten(PiBubble bubble) {
        RqIndicator indicator = getIndicator(bubble);
        // Events for bubbles that have no indicator yet are silently dropped.
        if (indicator == null) return;
        indicator.onMineralEaten();
    }

    @Override
    public void onMove() {
        repeatAdd.move();
        repeatRemove.move();
        moveIndicators();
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


    void removeDeadIndicators() {
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // visited.
        for (int i = indicators.size() - 1; i >= 0; i--) {
            RqIndicator indicator = indicators.get(i);
            if (!indicator.isReadyToBeRemoved()) continue;
            poolIndicators.removeFromExternalList(indicator);
        }
    }
}
