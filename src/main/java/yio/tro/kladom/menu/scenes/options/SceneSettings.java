/*
 * Builds the settings screen as a scrollable area holding two panels of check buttons and sliders,
 * and copies values between these widgets and the SettingsManager singleton. Each time the scene
 * appears, loadValues fills the widgets from the manager. Leaving through the back, info or
 * language buttons runs applyAndSave, which writes the widgets back, notifies the manager and
 * persists the values. The sound check button is the one control that updates the manager as soon
 * as it is toggled. Creation order matters because panels and widgets are placed relative to
 * elements made before them.
 */
package yio.tro.kladom.menu.scenes.options;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.GridType;
import yio.tro.kladom.PlatformType;
import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.CircleButtonYio;
import yio.tro.kladom.menu.elements.ScrollableAreaYio;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.gameplay.UnitsPanelPlacementType;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneSettings extends SceneYio {

    public CheckButtonYio chkSound, chkFullScreen;
    AnnounceViewElement mainPanel;
    private AnnounceViewElement secondaryPanel;
    private CheckButtonYio chkDoubleTapTake, chkThinBezels;
    private CheckButtonYio chkNextUnitButton;
    private CheckButtonYio chkParticles;
    private CheckButtonYio chkDirectSwitch;
    private CheckButtonYio chkTimeLimit;
    private CheckButtonYio chkColorblind;
    private SliderElement gridSlider, unitsPanelSlider;
    private ScrollableAreaYio scrollableAreaYio;
    private SliderElement sliderTimeFactor;
    private CheckButtonYio chkFogOfWar;
    private CircleButtonYio infoButton;


    /**
     * Copies widget state into the singleton field by field. Slider positions become enum
     * constants by index, so a grid slider at index 1 gives GridType.values()[1], the second
     * declared constant. This relies on each slider's value list following the enum's declaration
     * order, since loadValues maps back with ordinal().
     */
    private void applyValues() {
        SettingsManager settingsManager = SettingsManager.getInstance();
        settingsManager.soundEnabled = chkSound.isChecked();
        settingsManager.fullScreenMode = chkFullScreen.isChecked();
        settingsManager.unitsPanelPlacementType = UnitsPanelPlacementType.values()[unitsPanelSlider.getValueIndex()];
        settingsManager.thinBezels = chkThinBezels.isChecked();
        settingsManager.gridType = GridType.values()[gridSlider.getValueIndex()];
        settingsManager.doubleTapTake = chkDoubleTapTake.isChecked();
        settingsManager.nextUnitButton = chkNextUnitButton.isChecked();
        settingsManager.particles = chkParticles.isChecked();
        settingsManager.directSwitch = chkDirectSwitch.isChecked();
        settingsManager.timeLimit = chkTimeLimit.isChecked();
        settingsManager.colorblind = chkColorblind.isChecked();
        settingsManager.fogOfWar = chkFogOfWar.isChecked();
        // The time factor is kept as a slider index into SettingsManager.timeFactorValues, not as
        // the factor itself.
        settingsManager.timeFactorIndex = sliderTimeFactor.getValueIndex();
        // Called once, after all fields are set, so the manager reacts to the complete new set of
        // values.
        settingsManager.onValuesChanged();
    }


    private void createBackButton() {
        // Saving happens before the main menu is built, so changes made here are stored when this
        // scene is left.
        spawnBackButton(new Reaction() {
            @Override
            protected void apply() {
                applyAndSave();
                Scenes.mainMenu.create();
            }
        });
    }


    /**
     * Each button is aligned under previousElement with no gap, so the order of these calls sets
     * their vertical order in the main panel, starting below the units panel slider.
     */
    private void createCheckButtons() {
        chkSound = uiFactory.getCheckButton()
                .setParent(mainPanel)
                .setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("sound")
                .alignUnder(previousElement, 0)
                .setReaction(getSoundReaction());

        // This button and the next clone the previous element's setup instead of repeating height
        // and font. They get no reaction, so their values reach the manager only through
        // applyValues.
        chkFullScreen = uiFactory.getCheckButton()
                .setParent(mainPanel)
                .clone(previousElement)
                .setName("full_screen")
                .alignUnder(previousElement, 0);

        chkThinBezels = uiFactory.getCheckButton()
                .setParent(mainPanel)
                .clone(previousElement)
                .setName("thin_bezels")
                .alignUnder(previousElement, 0);
    }

    private void createInfoButton() {
        // On iOS no info button is built, and infoButton keeps its default value.
        if (YioGdxGame.platformType == PlatformType.ios) return;

        infoButton = uiFactory.getCircleButton()
                .setSize(GraphicsYio.convertToWidth(0.09))
                .alignRight(0.04)
                .alignTop(0.02)
                .setTouchOffset(0.05)
                .setAnimation(AnimationYio.up)
                .loadTexture("menu/info_icon.png")
                .setReaction(getInfoReaction());
    }


    private void createLangButton() {
        uiFactory.getButton()
                .setParent(mainPanel)
                .setSize(0.4, 0.05)
                .centerHorizontal()
                .alignBottom(0.02)
                .applyText("language")
                .setReaction(getLanguageReaction());
    }


    private void createMainSection() {
        // The panel is a non-touchable backdrop with a single space as text; the widgets are its
        // children and are placed inside it.
        mainPanel = uiFactory.getAnnounceViewElement()
                .setParent(scrollableAreaYio)
                .setSize(0.9, 0.45)
                .alignTop(0)
                .centerHorizontal()
                .setTitle("settings")
                .setText(" ")
                .setTouchable(false);

        // The slider is made first because the check buttons stack under the previously created
        // element.
        createUnitsPanelSlider();
        createCheckButtons();
        createLangButton();
    }


    private void createScrollableArea() {
        scrollableAreaYio = uiFactory.getScrollableAreaYio()
                .setSize(1, 0.85)
                .setAnimation(AnimationYio.none);
    }


    private void createSecondarySection() {
        // Placed 0.05 below mainPanel, so createMainSection must run before this method.
        secondaryPanel = uiFactory.getAnnounceViewElement()
                .setParent(scrollableAreaYio)
                .setSize(0.9, 0.72)
                .alignUnder(mainPanel, 0.05f)
                .centerHorizontal()
                .setTitle(" ")
                .setText(" ")
                .setTouchable(false);

        // The grid slider starts the secondary panel's stack, and each following widget aligns
        // under the one before it.
        gridSlider = uiFactory.getSlider()
                .setParent(secondaryPanel)
                .centerHorizontal()
                .alignTop(0.03)
                .setTitle("grid")
                .setPossibleValues(GridType.class);

        chkDoubleTapTake = uiFactory.getCheckButton()
                .setParent(secondaryPanel)
                .setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("double_tap_take")
                .setToast("double_tap_take_hint")
                .alignUnder(previousElement, 0);

        chkNextUnitButton = uiFactory.getCheckButton()
                .setParent(secondaryPanel)
                .setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("next_unit_button")
                .alignUnder(previousElement, 0);

        chkParticles = uiFactory.getCheckButton()
                .setParent(secondaryPanel)
                .setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("particles")
                .alignUnder(previousElement, 0);

        chkDirectSwitch = uiFactory.getCheckButton()
                .setParent(secondaryPanel)
                .setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("direct_switch")
                .setToast("direct_switch_hint")
                .alignUnder(previousElement, 0);

        chkColorblind = uiFactory.getCheckButton()
                .setParent(secondaryPanel)
                .setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("colorblind_mode")
                .alignUnder(previousElement, 0);

        // Sits 0.04 under the colorblind button, a wider gap than the check buttons use, which
        // sets it apart visually.
        sliderTimeFactor = uiFactory.getSlider()
                .setParent(secondaryPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0.04)
                .setTitle("time_factor")
                .setPossibleValues(SettingsManager.timeFactorValues);

        chkTimeLimit = uiFactory.getCheckButton()
                .setParent(secondaryPanel)
                .setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("time_limit")
                .alignUnder(previousElement, 0);

        chkFogOfWar = uiFactory.getCheckButton()
                .setParent(secondaryPanel)
                .setHeight(0.06)
                .setFont(Fonts.miniFont)
                .setName("fog_of_war")
                .alignUnder(previousElement, 0);
    }


    private void createTopCover() {
        // The top cover is tied to the scroll area's scroll engine, so createScrollableArea must
        // already have run.
        uiFactory.getTopCoverElement()
                .setSize(1, 0.13)
                .alignTop(0)
                .setAnimation(AnimationYio.up)
                .setTargetScrollEngine(scrollableAreaYio.getScrollEngineYio())
                .setTitle("settings");
    }


    private void createUnitsPanelSlider() {
        unitsPanelSlider = uiFactory.getSlider()
                .setParent(mainPanel)
                .centerHorizontal()
                .alignTop(0.08)
                .setTitle("units_panel")
                .setPossibleValues(UnitsPanelPlacementType.class);
    }


    private Reaction getInfoReaction() {
        return new Reaction() {

            @Override
            protected void apply() {
                // Like the back and language buttons, opening another scene first applies and
                // saves the current widget values.
                applyAndSave();
                Scenes.aboutGame.create();
            }
        };
    }


    private Reaction getLanguageReaction() {
        return new Reaction() {

            @Override
            protected void apply() {
                applyAndSave();
                Scenes.languages.create();
            }
        };
    }


    private Reaction getSoundReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Writes the sound flag straight into the manager when toggled, without saving.
                // Storing it still waits for applyAndSave.
                SettingsManager.getInstance().soundEnabled = chkSound.isChecked();
            }
        };
    }


    /**
     * The back, info and language reactions all call this, so widget values are applied before
     * they are written to storage.
     */
    void applyAndSave() {
        applyValues();
        SettingsManager.getInstance().saveValues();
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    public void initialize() {
        // This order is required: the panels need the scroll area as parent, the secondary panel
        // aligns under the main one, and the top cover reads the scroll area's engine.
        createScrollableArea();
        createMainSection();
        createSecondarySection();
        createTopCover();
        createBackButton();
        createInfoButton();
    }


    /**
     * Inverse of applyValues: enum settings become slider indices through ordinal(), and the check
     * buttons take the stored booleans.
     */
    public void loadValues() {
        SettingsManager settingsManager = SettingsManager.getInstance();
        chkSound.setChecked(settingsManager.soundEnabled);
        chkFullScreen.setChecked(settingsManager.fullScreenMode);
        unitsPanelSlider.setValueIndex(settingsManager.unitsPanelPlacementType.ordinal());
        chkThinBezels.setChecked(settingsManager.thinBezels);
        gridSlider.setValueIndex(settingsManager.gridType.ordinal());
        chkDoubleTapTake.setChecked(settingsManager.doubleTapTake);
        chkNextUnitButton.setChecked(settingsManager.nextUnitButton);
        chkParticles.setChecked(settingsManager.particles);
        chkDirectSwitch.setChecked(settingsManager.directSwitch);
        chkTimeLimit.setChecked(settingsManager.timeLimit);
        chkColorblind.setChecked(settingsManager.colorblind);
        chkFogOfWar.setChecked(settingsManager.fogOfWar);
        sliderTimeFactor.setValueIndex(settingsManager.timeFactorIndex);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Refreshing on every appearance keeps the widgets in step with values changed while this
        // scene was hidden.
        loadValues();
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();

        // Raises the back and info buttons above the scrolling content so they stay drawn on top
        // once creation ends.
        forceElementToTop(backButton);
        forceElementToTop(infoButton);
    }
}
