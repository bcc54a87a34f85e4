/*
 * Presents the objects layer's phases as a scrollable modal list that is rebuilt from
 * phasesManager every time the scene appears. Rows alternate their darken flag to form stripes.
 * Action rows for randomizing and clearing follow the phase rows. Clearing empties the phases and
 * rebuilds the list in place, while randomizing closes this scene and opens the randomize-phases
 * setup scene.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.PhaseListItem;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.elements.customizable_list.SliReaction;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class ScenePhases extends ModalSceneYio{

    private CustomizableListYio customizableListYio;

    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createList();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    /**
     * The list is cleared and rebuilt each time so it reflects the current phases. Example: with 3
     * phases the rows get darken true, false, true, the variable ends as false, and the randomize
     * and clear rows then get false and true, continuing the stripe.
     */
    private void loadValues() {
        customizableListYio.clearItems();
        addTitle();

        boolean darken = true;
        for (Phase phase : getObjectsLayer().phasesManager.phases) {
            PhaseListItem phaseListItem = new PhaseListItem();
            phaseListItem.setPhase(phase);
            phaseListItem.darken = darken;
            darken = !darken;

            customizableListYio.addItem(phaseListItem);
        }

        // With no phases, only the randomize row is added, with darken true, because addClearItem
        // returns early.
        addRandomizeItem(darken);
        addClearItem(!darken);
    }


    private void addClearItem(boolean darken) {
        // There is nothing to clear, so no clear row is offered for an empty list.
        if (getObjectsLayer().phasesManager.phases.size() == 0) return;

        ScrollListItem scrollListItem = new ScrollListItem();
        String title = "[" + languagesManager.getString("clear") +  "]";
        scrollListItem.setTitle(title);
        scrollListItem.setDarken(darken);
        scrollListItem.setCentered(true);
        scrollListItem.setColored(false);
        scrollListItem.setHeight(GraphicsYio.height * 0.07f);
        scrollListItem.setClickReaction(new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                onClearButtonPressed();
            }
        });
        customizableListYio.addItem(scrollListItem);
    }


    private void onClearButtonPressed() {
        // After phasesManager clears the phases, the list is rebuilt and the scroll is reset,
        // because the shortened list could otherwise be left scrolled past its end.
        getObjectsLayer().phasesManager.clearManually();
        loadValues();
        customizableListYio.resetScroll();
    }


    private void addTitle() {
        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(languagesManager.getString("phases"));
        customizableListYio.addItem(titleListItem);
    }


    private void addRandomizeItem(boolean darken) {
        ScrollListItem scrollListItem = new ScrollListItem();
        String title = "[" + languagesManager.getString("randomize") +  "]";
        scrollListItem.setTitle(title);
        scrollListItem.setDarken(darken);
        scrollListItem.setCentered(true);
        scrollListItem.setColored(false);
        scrollListItem.setHeight(GraphicsYio.height * 0.07f);
        scrollListItem.setClickReaction(new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                // This scene is closed before the setup scene is created, so the two modal scenes
                // are not open together.
                destroy();
                Scenes.setupRandomizePhases.create();
            }
        });
        customizableListYio.addItem(scrollListItem);
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.6)
                .centerHorizontal()
                .alignBottom(0.15);
    }

}
