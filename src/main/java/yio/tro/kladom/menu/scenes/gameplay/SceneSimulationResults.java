/*
 * This end-of-game screen shows a white panel with a result label, a "next" button and a
 * statistics button. The caller must pass a SimulationResults through setSimulationResults before
 * the scene is shown: the constructor leaves it null, and onAppear, onEndCreation and the
 * statistics reaction all read it. When the scene appears, the label gets a message chosen by game
 * mode and outcome. After creation, a lost campaign level shows a toast hint about difficulty
 * settings. The next button picks its destination from the game controller's current mode, and in
 * campaign or tutorial it launches the next or the same level.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.SimulationResults;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneSimulationResults extends SceneYio{

    private LabelElement label;
    private ButtonYio panel;
    SimulationResults simulationResults;


    public SceneSimulationResults(){
        // The field stays null until setSimulationResults is called.
        simulationResults = null;
    }


    private void checkToShowSettingsHint() {
        // The hint appears only on a defeat in campaign mode; other modes and any victory return
        // early. The toast is given a duration argument of 2500.
        if (simulationResults.victory) return;
        if (simulationResults.gameMode != GameMode.campaign) return;
        Scenes.toast.show("hint_settings_difficulty", 2500);
    }


    private void createButtons() {
        uiFactory.getButton()
                .setParent(panel)
                .setSize(0.33, 0.06)
                .alignRight(GraphicsYio.convertToWidth(0.025))
                .setTouchOffset(0.1)
                .alignBottom(0.025)
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.75f)
                .setBackground(BackgroundYio.gray)
                .setConvex(false)
                .applyText("next")
                .setReaction(getNextReaction());

        uiFactory.getStatisticsButtonElement()
                .setParent(panel)
                .setSize(GraphicsYio.convertToWidth(0.06))
                .alignLeft(GraphicsYio.convertToWidth(0.025))
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.75f)
                .alignBottom(0.025)
                .setReaction(getStatisticsReaction());
    }


    private void createLabel() {
        label = uiFactory.getLabelElement()
                .setParent(panel)
                .setSize(0.01, 0.06)
                .alignTop(0.015)
                .centerHorizontal()
                .setFont(Fonts.gameFont)
                .setTitle("-");
    }


    private void createPanel() {
        panel = uiFactory.getButton()
                .setSize(0.9, 0.2)
                .centerHorizontal()
                .alignBottom(0.35)
                .setSilent(true)
                .setBackground(BackgroundYio.white);
    }


    private String generateMessage() {
        // Modes without a named level fall through to the default branch, which shows only
        // "victory" or "defeat". Campaign, calendar and tutorial victories use the
        // "level_completed" template and put the level name in place of [name].
        switch (simulationResults.gameMode) {
            default:
                if (simulationResults.victory) {
                    return languagesManager.getString("victory");
                } else {
                    return languagesManager.getString("defeat");
                }
            case campaign:
            case calendar:
            case tutorial:
                if (simulationResults.victory) {
                    String answer = languagesManager.getString("level_completed");
                    String name = simulationResults.levelName;
                    // With an empty name, the placeholder is removed together with its trailing
                    // space so no double space remains. For example, a template "Level [name]
                    // done" would become "Level done".
                    if (name.length() == 0) return answer.replace("[name] ", "");
                    answer = answer.replace("[name]", name);
                    return answer;
                } else {
                    return languagesManager.getString("defeat");
                }
        }
    }


    private Reaction getNextReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onNextButtonPressed();
            }
        };
    }


    private Reaction getStatisticsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The data is handed over before create(), because the statistics scene builds its
                // text from it when it appears.
                Scenes.statistics.setStatisticsData(simulationResults.statisticsData);
                Scenes.statistics.create();
            }
        };
    }


    private void onNextButtonPressed() {
        // Routing here uses the game controller's mode, not the mode stored in simulationResults.
        switch (getGameController().gameMode) {
            default:
                Scenes.chooseGameMode.create();
                break;
            case campaign:
            case tutorial:
                // A defeat in campaign or tutorial relaunches the same level index, and a victory
                // moves on to the next one.
                int campaignLevelIndex = getObjectsLayer().progressDataStorage.levelIndex;
                if (simulationResults.victory) {
                    int nextCampaignLevelIndex = CampaignManager.getInstance().getNextLevelIndex(campaignLevelIndex);
                    // If getNextLevelIndex returns the same index, the code treats that as the end
                    // of the campaign and opens the easter egg scene instead of launching a level.
                    if (nextCampaignLevelIndex == campaignLevelIndex) {
                        onReachedEndOfCampaign();
                        return;
                    } else {
                        campaignLevelIndex = nextCampaignLevelIndex;
                    }
                }
                CampaignManager.getInstance().launchCampaignLevel(yioGdxGame, campaignLevelIndex);
                break;
            case skirmish:
                Scenes.setupSkirmish.create();
                break;
            case calendar:
                Scenes.calendar.create();
                break;
        }
    }


    private void onReachedEndOfCampaign() {
        Scenes.easterEgg.create();
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        // The back button leaves for the main menu whatever the game mode, unlike the next button.
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
        createPanel();
        createLabel();
        createButtons();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        label.setTitle(generateMessage());
        // The title is trimmed after it is set, so a long level name is shortened to fit the
        // panel.
        label.trimTitleToFitParent();
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        checkToShowSettingsHint();
    }


    public void setSimulationResults(SimulationResults simulationResults) {
        this.simulationResults = simulationResults;
    }

}
