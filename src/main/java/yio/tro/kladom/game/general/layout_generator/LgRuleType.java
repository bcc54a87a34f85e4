/*
 * The rule kinds the factory can build; each rule reports its own through getType.
 */
package yio.tro.kladom.game.general.layout_generator;

public enum LgRuleType {

    land, raise, align, unite,
    loneliness, side_raise, side_loneliness
}
