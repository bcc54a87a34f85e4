/*
 * Fixed set of named colors that a plot description view can carry.
 */
package yio.tro.kladom.menu.elements.plot_view;

public enum PlotColor {
    aqua,
    black,
    blue,
    brown,
    cyan,
    gray,
    green,
    purple,
    red,
    yellow
}
