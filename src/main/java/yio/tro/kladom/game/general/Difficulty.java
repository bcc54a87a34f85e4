/*
 * Four levels whose ordinals index FinishManager.rtValues reserve times.
 */
package yio.tro.kladom.game.general;

public enum Difficulty {

    easy, normal, hard, expert

}
