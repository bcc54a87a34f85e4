package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.PaidStatus;
import yio.tro.kladom.menu.MenuSwitcher;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;

/**
 * Chooser opened by the play button: campaign, skirmish, calendar, load and editor, stacked from
 * the top in that order, plus a back button to the main menu.
 */
public class SceneChooseGameMode extends SceneYio {

    private static final double BUTTON_WIDTH = 0.6;
    private static final double BUTTON_HEIGHT = 0.07;
    private static final double BUTTON_GAP = 0.02;
    /**
     * Counts the buttons made so far and picks the next slot from the top.
     */
    private int buttonsCount;


    @Override
    protected void initialize() {
        // The back button leads to the main menu.
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));

        // Reset so that a fresh initialize starts again at the top slot.
        buttonsCount = 0;
        createButton("campaign", BackgroundYio.yellow, getCampaignReaction());
        createButton("skirmish", BackgroundYio.green, getOpenSceneReaction(Scenes.setupSkirmish));
        createButton("calendar", BackgroundYio.cyan, getOpenSceneReaction(Scenes.calendar));
        createButton("load", BackgroundYio.white, getOpenSceneReaction(Scenes.loadFromSlot));
        createButton("editor", BackgroundYio.magenta, getOpenSceneReaction(Scenes.editorLobby));
    }


    private void createButton(String key, BackgroundYio background, Reaction reaction) {
        // Five buttons with their gaps take 0.43 of the screen height, centred on the screen.
        double totalHeight = 5 * BUTTON_HEIGHT + 4 * BUTTON_GAP;
        // Example: (1 - 0.43) / 2 = 0.285, so the buttons sit at 0.285, 0.375, 0.465, 0.555 and
        // 0.645 from the top.
        double top = (1 - totalHeight) / 2 + buttonsCount * (BUTTON_HEIGHT + BUTTON_GAP);
        ButtonYio buttonYio = uiFactory.getButton()
                .setSize(BUTTON_WIDTH, BUTTON_HEIGHT)
                .centerHorizontal()
                .alignTop(top);
        buttonYio.setBackground(background);
        buttonYio.applyText(key);
        buttonYio.setReaction(reaction);
        buttonsCount++;
    }


    /**
     * The pro campaign comes through the menu switcher, the same way the progress import returns
     * to it; the free list is only for builds without the pro version.
     */
    private Reaction getCampaignReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // PaidStatus.PRO_VERSION alone decides which campaign screen opens.
                if (PaidStatus.PRO_VERSION) {
                    MenuSwitcher.getInstance().createCampaignScene();
                } else {
                    // The free list is opened directly, without the menu switcher.
                    Scenes.campaignFree.create();
                }
            }
        };
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }
}
