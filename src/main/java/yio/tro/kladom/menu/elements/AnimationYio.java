/*
 * Enumerates animation kinds for menu elements, including def and none.
 */
package yio.tro.kladom.menu.elements;

public enum AnimationYio {

    def,
    none,
    up,
    down,
    center,
    right,
    left,
    up_then_fade,
    from_touch,
    nektarin,

}
