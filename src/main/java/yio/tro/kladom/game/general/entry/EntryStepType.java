/*
 * Entry cycle steps, taken in declared order by applyStep, then back to def.
 */
package yio.tro.kladom.game.general.entry;

public enum EntryStepType {
    def, open_door, walk_to_spot, wait, walk_away, close_door
}
