/*
 * Corner kinds: around a selected unit, or at a walk target.
 */
package yio.tro.kladom.game.general.controls;

public enum HcmCType {

    unit_selection,
    walk_command

}
