/*
 * Lists six named constants for hat view choices, starting with def.
 */
package yio.tro.kladom.game.general.units;

public enum HatViewType {

    def, circle, ring, strip, t_letter, plus

}
