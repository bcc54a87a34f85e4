/*
 * Lists seven named constants for leg view choices, starting with def.
 */
package yio.tro.kladom.game.general.units;

public enum LegViewType {

    def, bottom_segment, middle_segment, trousers, circle, strip, two_circles

}
