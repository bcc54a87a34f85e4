/*
 * Shapes of a cell's wall border, chosen by wall count and arrangement.
 */
package yio.tro.kladom.game.general;

public enum  WallType {
    wall0,
    wall1,
    wall2a,
    wall2b,
    wall3,
    wall4
}
