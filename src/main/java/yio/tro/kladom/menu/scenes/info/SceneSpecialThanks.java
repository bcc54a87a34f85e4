package yio.tro.kladom.menu.scenes.info;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.customizable_list.BigTextItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Full-screen text page opened from the about page, built like the "what to watch" article.
 */
public class SceneSpecialThanks extends SceneYio {

    private CustomizableListYio customizableListYio;


    private void createList() {
        // Fills the screen with no border, shadow, corners or convex look, so the text reads as a
        // full page.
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
        // The empty lines in front leave room for the back button.
        item.applyText(customizableListYio, "# # # #" + languagesManager.getString("special_thanks_article"));
        customizableListYio.addItem(item);
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected void initialize() {
        // The list comes first, and the back button sits in the room that its empty leading lines
        // leave.
        createList();
        spawnBackButton(getOpenSceneReaction(Scenes.aboutGame));
    }
}
