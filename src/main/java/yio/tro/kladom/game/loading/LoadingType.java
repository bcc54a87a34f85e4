package yio.tro.kladom.game.loading;

/**
 * Each constant has its own process in LoadingManager.createProcess.
 */
public enum LoadingType {

    skirmish,
    load,
    tutorial,
    campaign_import,
    campaign_random,
    calendar,
    editor_create,

}
