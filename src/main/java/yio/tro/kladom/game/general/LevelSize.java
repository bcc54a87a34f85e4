/*
 * Four level sizes, declared from tiny up to big.
 */
package yio.tro.kladom.game.general;

public enum LevelSize {

    tiny, small, average, big

}
