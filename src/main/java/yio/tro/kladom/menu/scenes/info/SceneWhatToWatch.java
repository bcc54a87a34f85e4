/*
 * Shows an information screen: one full-screen list holds a single large text item with a
 * localized article, and a back button leads to the about-game scene.
 */
package yio.tro.kladom.menu.scenes.info;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.customizable_list.BigTextItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneWhatToWatch extends SceneYio{

    private CustomizableListYio customizableListYio;


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(1, 1)
                .centerHorizontal()
                .alignBottom(0)
                .setShadowEnabled(false)
                .setAppearParameters(MovementType.inertia, 1.6)
                .setBorderEnabled(false)
                .setInternalOffset(0.04f * GraphicsYio.width)
                .setCornerRadius(0)
                .setConvexEnabled(false)
                .setBackgroundEnabled(true);

        BigTextItem item = new BigTextItem();
        // The article is looked up through languagesManager when the scene is built, and the fixed
        // prefix is added in front. The item then lays out its text against the list's size and
        // internal offset.
        item.applyText(customizableListYio, "# # # #" + languagesManager.getString("what_to_watch_article"));
        customizableListYio.addItem(item);
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected void initialize() {
        createList();

        spawnBackButton(getOpenSceneReaction(Scenes.aboutGame));
    }
}
