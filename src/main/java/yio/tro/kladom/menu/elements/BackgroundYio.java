/*
 * Enumerates background choices for menu elements: plain colors and shades, then a separate set
 * prefixed game_.
 */
package yio.tro.kladom.menu.elements;

public enum BackgroundYio {

    white,
    gray,
    black,
    yellow,
    green,
    cyan,
    orange,
    magenta,
    red,
    dark,
    light,
    full_white,

    game_yellow,
    game_green,
    game_aqua,
    game_cyan,
    game_blue,
    game_purple,
    game_red,
    game_brown

}
