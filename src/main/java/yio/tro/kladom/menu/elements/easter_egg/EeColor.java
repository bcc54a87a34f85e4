/*
 * Six ball colours; getRandomColor picks among them uniformly through values().
 */
package yio.tro.kladom.menu.elements.easter_egg;

public enum EeColor {
    cyan, green, magenta, purple, red, yellow
}
