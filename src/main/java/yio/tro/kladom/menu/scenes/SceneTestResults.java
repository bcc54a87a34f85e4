package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.customizable_list.BigTextItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;

/**
 * Debug screen that shows the report of a test as text ("#" starts a new line), with a way back
 * to the debug tests.
 */
public class SceneTestResults extends SceneYio {

    private CustomizableListYio customizableListYio;
    private String results;


    public SceneTestResults() {
        // Shown until setResults is called.
        results = "-";
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.debugTests));
        // The list is 0.8 high from 0.05, so it reaches up to 0.85 of the screen height.
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.8)
                .centerHorizontal()
                .alignBottom(0.05);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // The list is rebuilt on every appear, so the latest results replace the old ones.
        customizableListYio.clearItems();

        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle("Test results");
        customizableListYio.addItem(titleListItem);

        BigTextItem bigTextItem = new BigTextItem();
        bigTextItem.applyText(customizableListYio, results);
        customizableListYio.addItem(bigTextItem);
        // Scrolls back so the report starts at the top.
        customizableListYio.resetScroll();
    }


    public void setResults(String results) {
        // Only stored here. The text is shown on the next onAppear.
        this.results = results;
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.gray;
    }
}
