package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.ProgressDataStorage;
import yio.tro.kladom.game.loading.LoadingManager;

/**
 * Loading process for a calendar day: a generated level seeded by the date, so each day always
 * gets the same level; days later in the month are harder.
 */
public class ProcessCalendar extends ProcessCampaignRandom {

    public ProcessCalendar(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    protected long getSeed() {
        // Packs the date as year·10000 + month·100 + day, which stays distinct for any month and
        // day below 100. Unset parts (-1) still give one fixed seed.
        long date = 10000L * loadingParameters.year + 100L * loadingParameters.month + loadingParameters.day;
        return 7919L * date + 17;
    }


    @Override
    protected double getComplexity() {
        // A day below 1, such as the unset -1, gives 0.5. Otherwise day 1 gives 0.15, day 16 gives
        // 0.5 and day 31 gives 0.85.
        if (loadingParameters.day < 1) return 0.5;
        return clamp(0.15 + 0.7 * (loadingParameters.day - 1) / 30.0);
    }


    @Override
    protected GameMode getGameMode() {
        return GameMode.calendar;
    }


    @Override
    protected void applyProgressData(ProgressDataStorage progressDataStorage) {
        progressDataStorage.year = loadingParameters.year;
        progressDataStorage.month = loadingParameters.month;
        progressDataStorage.day = loadingParameters.day;
    }
}
