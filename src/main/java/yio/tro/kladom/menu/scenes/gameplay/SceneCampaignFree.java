/*
 * Presents the campaign as a scrolling list with a title row, one row per level from 0 to
 * CampaignManager.getLastLevelIndex(), a "want more" row and a blank spacer. A small progress-code
 * element and a back button to the main menu sit beside it. loadValues rebuilds the list from
 * scratch, so it is reused when a level is marked completed. Once creation ends, the list scrolls
 * to the first unlocked level.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CciType;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.FreeCcItem;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneCampaignFree extends SceneYio {

    /**
     * Null until initialize has run; onLevelMarkedAsCompleted checks this before rebuilding.
     */
    public CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        createCampaignView();
        createProgressCode();
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
    }


    private void createCampaignView() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.80)
                .centerHorizontal().alignBottom(0.05)
                .setAppearParameters(MovementType.inertia, 1.6)
                .setDestroyParameters(MovementType.lighty, 4);

        loadValues();
    }


    private void createProgressCode() {
        uiFactory.getProgressCodeElement()
                .setSize(0.01, 0.03).centerHorizontal().alignBottom(0.005)
                .setAnimation(AnimationYio.down);
    }


    private String getTitle(int i) {
        // Index 0 is labelled as the tutorial, and every other row shows its own index, so index 3
        // reads "level 3".
        if (i == 0) return languagesManager.getString("tutorial");
        return languagesManager.getString("level") + " " + i;
    }


    private void loadValues() {
        // Clearing first lets this method run again without duplicating rows.
        customizableListYio.clearItems();
        addTitle();
        int levelsQuantity = CampaignManager.getLastLevelIndex() + 1;
        // The flag flips after each level, so levels 0, 1, 2 get true, false, true, and the "want
        // more" row takes the next value, keeping the alternation.
        boolean darken = true;
        for (int i = 0; i < levelsQuantity; i++) {
            FreeCcItem freeCcItem = new FreeCcItem();
            freeCcItem.setDarken(darken);
            freeCcItem.setTitle(getTitle(i));
            freeCcItem.setCciType(CampaignManager.getInstance().getLevelType(i));
            freeCcItem.setLevelIndex(i);
            customizableListYio.addItem(freeCcItem);
            darken = !darken;
        }
        addWantMoreItem(darken);
        addBottomOffset();
    }


    private void addWantMoreItem(boolean darken) {
        FreeCcItem freeCcItem = new FreeCcItem();
        freeCcItem.setDarken(darken);
        freeCcItem.setTitle(languagesManager.getString("want_more"));
        // Marked unlocked whatever the campaign progress.
        freeCcItem.setCciType(CciType.unlocked);
        freeCcItem.setWantMore(true);
        customizableListYio.addItem(freeCcItem);
    }


    private void addTitle() {
        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(languagesManager.getString("campaign"));
        customizableListYio.addItem(titleListItem);
    }


    private void addBottomOffset() {
        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(" ");
        // A blank row 4% of the screen height that adds empty space below the last entry.
        titleListItem.setHeight(GraphicsYio.height * 0.04f);
        customizableListYio.addItem(titleListItem);
    }


    public void onLevelMarkedAsCompleted() {
        if (customizableListYio == null) return;
        loadValues();
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        // Runs after the base class finishes creation, so the list items built in initialize
        // already exist.
        scrollToFirstUnlockedLevel();
    }


    private void scrollToFirstUnlockedLevel() {
        customizableListYio.resetScroll();
        // Item 0 is the title, so level i sits at list position i + 1; invalid or non-scrollable
        // entries leave the list at the top.
        int index = CampaignManager.getInstance().getIndexOfFirstUnlockedLevel() + 1;
        if (index < 0 || index > customizableListYio.items.size() - 1) return;
        AbstractCustomListItem item = customizableListYio.items.get(index);
        if (!(item instanceof ScrollListItem)) return;
        customizableListYio.scrollToItem((ScrollListItem) item);
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }

}
