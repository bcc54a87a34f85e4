/*
 * Mineral colors, whose constant names are written verbatim into encoded minerals.
 */
package yio.tro.kladom.game.general.minerals;

public enum MColor {

    yellow, green, aqua, cyan, blue,
    purple, red, brown, mint, lavender,
    brass, ice, rose, algae, orchid, whiskey,

}
