package yio.tro.kladom.stuff;

/**
 * The palette of field tiles and calendar months. Each name is also a texture name
 * (game/field/NAME.png, menu/calendar/NAME.png), so names stay lower case.
 */
public enum ColorYio {

    /**
     * Renaming a constant also means renaming both of its textures.
     */
    green,

    aqua,

    cyan,

    blue,

    brown,
}
