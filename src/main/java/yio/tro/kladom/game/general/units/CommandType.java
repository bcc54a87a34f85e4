/*
 * Lists the three kinds of command a unit's brain can queue.
 */
package yio.tro.kladom.game.general.units;

public enum CommandType {

    walk, take, drop

}
