/*
 * Builds a modal statistics panel whose text is rebuilt from StatisticsData every time the scene
 * appears. setStatisticsData must be called before the scene is created, as the results scene
 * does. Otherwise onAppear reads a null field.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.StatisticsData;
import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneStatistics extends ModalSceneYio{

    private AnnounceViewElement announceViewElement;
    StatisticsData statisticsData;


    private void addLine(StringBuilder builder, String key, int number) {
        // Each appended line starts with "#" followed by the localized label and the number in
        // compact form.
        builder.append("#").append(languagesManager.getString(key)).append(": ").append(Yio.getCompactValueString(number));
    }


    private void createAnnounceView() {
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.85, 0.3)
                .centerHorizontal()
                .alignBottom(0.3)
                .setTitle("statistics")
                .setText(" ");
    }


    private String generateText() {
        StringBuilder builder = new StringBuilder();
        // Multiplying seconds by 60 gives the frame count the formatter takes. For example, 90 s
        // becomes 5400.
        String timeString = Yio.convertTimeToUnderstandableString(60L * statisticsData.secondsPlayed);
        builder.append(languagesManager.getString("time")).append(": ").append(timeString);
        addLine(builder, "minerals_delivered", statisticsData.mineralsDelivered);
        // The "transpositions" label shows the mineralsDropped counter.
        addLine(builder, "transpositions", statisticsData.mineralsDropped);
        addLine(builder, "distance_traveled", statisticsData.cellsWalked);
        addLine(builder, "actions", statisticsData.commandsGiven);
        return builder.toString();
    }


    private void loadValues() {
        announceViewElement.setText(generateText());
    }


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();

        createAnnounceView();
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        // Because the text is regenerated on every appearance, the panel always shows the most
        // recently set data.
        loadValues();
    }


    public void setStatisticsData(StatisticsData statisticsData) {
        this.statisticsData = statisticsData;
    }

}
