/*
 * Lists the ways a game can run; editor selects GameController's editor touch mode.
 */
package yio.tro.kladom.game.general;

public enum GameMode {

    skirmish,
    editor,
    custom,
    calendar,
    campaign,
    tutorial

}
