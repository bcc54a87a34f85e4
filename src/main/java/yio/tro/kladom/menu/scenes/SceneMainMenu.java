/*
 * Builds the main menu: a logo over a thin line, a central play button with exit and settings
 * icons on either side, and a resume button gated on an existing normal save. initialize sets the
 * layout metrics first because every create method reads them. createSettingsButton clones
 * previousElement and sets no size of its own, so reordering the create calls changes what it
 * copies. The first press of play starts campaign level 0 as a tutorial, and later presses open
 * game mode selection.
 */
package yio.tro.kladom.menu.scenes;

import com.badlogic.gdx.Input;
import yio.tro.kladom.OneTimeInfo;
import yio.tro.kladom.PlatformType;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.game.save_system.SmItem;
import yio.tro.kladom.menu.MenuParams;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CircleButtonYio;
import yio.tro.kladom.menu.elements.ConditionYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneMainMenu extends SceneYio {

    private ButtonYio logoButton;
    public CircleButtonYio exitButton;
    public CircleButtonYio playButton;
    public CircleButtonYio settingsButton;
    private double verticalPosition;
    private double iconSize;
    private double playButtonSize;
    private double logoWidth;
    private double iconOffset;
    private double touchOffset;


    private void createExitButton() {
        // The bottom is set half the icon's converted height below verticalPosition, which centres
        // the icon on that line: 0.4 minus convertToHeight(0.16)/2. The BACK key triggers the same
        // exit reaction as a tap.
        exitButton = uiFactory.getCircleButton()
                .setSize(iconSize)
                .alignBottom(verticalPosition - GraphicsYio.convertToHeight(iconSize)/2)
                .alignRight(iconOffset)
                .setTouchOffset(touchOffset)
                .loadTexture("menu/main_menu/exit.png")
                .addVolumeTexture()
                .setHotkeyKeycode(Input.Keys.BACK)
                .setAppearParameters(MenuParams.APPEAR_MOVEMENT, 1.8)
                .setReaction(getExitReaction());
    }


    private void createLogo() {
        // Logo height is half of the converted width, so a width of 0.5 gives a height of
        // convertToHeight(0.5)/2.
        double logoHeight = GraphicsYio.convertToHeight(logoWidth) / 2;

        // The divider line sits at 0.51, just above the logo's bottom at 0.5, and is untouchable
        // so that it never takes presses.
        uiFactory.getButton()
                .setSize(0.7, GraphicsYio.convertToHeight(0.005))
                .centerHorizontal()
                .alignBottom(0.51)
                .loadCustomTexture("menu/main_menu/black_line.png")
                .setAppearParameters(MenuParams.APPEAR_MOVEMENT, 1.8)
                .setTouchable(false);

        logoButton = uiFactory.getButton()
                .setSize(logoWidth, logoHeight)
                .centerHorizontal()
                .alignBottom(0.5)
                .loadCustomTexture("menu/main_menu/mm_logo.png")
                .setTouchable(false);
    }


    private void createPlayButton() {
        // Play is centred horizontally with its left edge at (1 - 0.32)/2 = 0.34, and centred
        // vertically on verticalPosition the same way as the side icons. ENTER acts as its hotkey.
        playButton = uiFactory.getCircleButton().loadTexture("menu/main_menu/play.png")
                .setPosition((1 - playButtonSize)/2, verticalPosition - GraphicsYio.convertToHeight(playButtonSize)/2)
                .setSize(playButtonSize)
                .setTouchOffset(touchOffset)
                .setHotkeyKeycode(Input.Keys.ENTER)
                .addVolumeTexture()
                .setReaction(getPlayReaction());
    }


    private void createResumeButton() {
        // setAllowedToAppear ties this button's visibility to whether the saves manager holds a
        // normal save.
        uiFactory.getButton()
                .setSize(0.5, 0.057)
                .centerHorizontal()
                .alignBottom(0.02)
                .setAnimation(AnimationYio.down)
                .setBackground(BackgroundYio.yellow)
                .applyText("resume")
                .setAllowedToAppear(getResumeCondition())
                .setReaction(getResumeReaction());
    }


    private void createSettingsButton() {
        settingsButton = uiFactory.getCircleButton()
            .loadTexture("menu/main_menu/options.png")
            .clone(previousElement)
            .alignBottom(verticalPosition - GraphicsYio.convertToHeight(iconSize)/2)
            .alignLeft(iconOffset)
            .addVolumeTexture()
            .setAppearParameters(MenuParams.APPEAR_MOVEMENT, 1.8)
            .setReaction(getOpenSceneReaction(Scenes.settings));
    }


    private Reaction getExitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                yioGdxGame.exitApp();
            }
        };
    }


    private Reaction getPlayReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onPlayButtonPressed();
            }
        };
    }


    private ConditionYio getResumeCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return yioGdxGame.gameController.savesManager.contains(SaveType.normal);
            }
        };
    }


    private Reaction getResumeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // If no last normal item is found, nothing happens; otherwise that item's level
                // code is relaunched through IwLaunch.
                SmItem item = gameController.savesManager.getLastItem(SaveType.normal);
                if (item == null) return;

                new IwLaunch(gameController).perform(item.levelCode);
            }
        };
    }


    /**
     * All values are screen fractions, and playButtonSize is twice iconSize, so play is the
     * largest control in the row.
     */
    private void initMetrics() {
        verticalPosition = 0.4;
        iconSize = 0.16;
        playButtonSize = 0.32;
        logoWidth = 0.5;
        iconOffset = 0.07;
        touchOffset = 0.05;
    }


    private void onPlayButtonPressed() {
        // A true result means the tutorial level has already been launched, so the game mode
        // chooser must not open on top of it.
        if (checkForTutorial()) return;

        Scenes.chooseGameMode.create();
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    public void initialize() {
        initMetrics();

        createExitButton();
        createSettingsButton();
        createPlayButton();
        createLogo();
        createResumeButton();
    }


    /**
     * The flag is set and saved before campaign level 0 launches, so every later press goes
     * straight to game mode selection even if the tutorial is left unfinished.
     */
    private boolean checkForTutorial() {
        if (OneTimeInfo.getInstance().tutorial) return false;
        OneTimeInfo.getInstance().tutorial = true;
        OneTimeInfo.getInstance().save();
        CampaignManager.getInstance().launchCampaignLevel(yioGdxGame, 0);
        return true;
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Only on iOS does appearing show a notification, and it does so every time this menu
        // appears.
        if (YioGdxGame.platformType != PlatformType.ios) return;

        Scenes.notification.show("iOS main menu should be reworked");
    }
}
