package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.FreeCcItem;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Campaign list of the pro version: every level from the tutorial up to the last one, and an
 * import button that leads to the progress import.
 */
public class SceneCampaignPro extends SceneYio {

    public CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        createCampaignView();
        createImportButton();
        spawnBackButton(getOpenSceneReaction(Scenes.chooseGameMode));
    }


    private void createCampaignView() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.80)
                .centerHorizontal().alignBottom(0.05)
                .setAppearParameters(MovementType.inertia, 1.6)
                .setDestroyParameters(MovementType.lighty, 4);

        loadValues();
    }


    private void createImportButton() {
        ButtonYio buttonYio = uiFactory.getButton();
        buttonYio.setSize(0.4, 0.06);
        buttonYio.alignRight(0.05);
        buttonYio.alignTop(0.035);
        buttonYio.setBackground(BackgroundYio.cyan);
        buttonYio.applyText("import");
        buttonYio.setReaction(getOpenSceneReaction(Scenes.importProgress));
        buttonYio.setAnimation(AnimationYio.up);
    }


    /**
     * Index 0 is the tutorial, so level numbers match list indices.
     */
    private String getTitle(int i) {
        if (i == 0) return languagesManager.getString("tutorial");
        return languagesManager.getString("level") + " " + i;
    }


    /**
     * Rebuilt from scratch each time, so calling it again doesn't duplicate items.
     */
    private void loadValues() {
        customizableListYio.clearItems();
        addTitle();
        // The last index is inclusive: with a last index of 30 there are 31 rows, the tutorial and
        // levels 1 to 30.
        int levelsQuantity = CampaignManager.getLastLevelIndex() + 1;
        // Shading alternates row by row, starting darkened on the tutorial.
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
        // The blank title adds 4% of the screen height below the last level.
        addBottomOffset();
    }


    private void addTitle() {
        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(languagesManager.getString("campaign"));
        customizableListYio.addItem(titleListItem);
    }


    private void addBottomOffset() {
        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(" ");
        titleListItem.setHeight(GraphicsYio.height * 0.04f);
        customizableListYio.addItem(titleListItem);
    }


    /**
     * May be called before the scene has been created (a finished level, a progress transfer);
     * the list is rebuilt only if it exists.
     */
    public void onLevelMarkedAsCompleted() {
        if (customizableListYio == null) return;
        loadValues();
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        // This runs after the elements have appeared, so the list already holds its items.
        scrollToFirstUnlockedLevel();
    }


    private void scrollToFirstUnlockedLevel() {
        // The reset comes first, so an index that can't be used still leaves the list at the top.
        customizableListYio.resetScroll();
        // Item 0 is the title, so level i sits at list position i + 1.
        int index = CampaignManager.getInstance().getIndexOfFirstUnlockedLevel() + 1;
        // An index outside the list is ignored, and so is any item that isn't a scroll item.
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
