/*
 * Choices for where the units panel sits, or none.
 */
package yio.tro.kladom.menu.elements.gameplay;

public enum UnitsPanelPlacementType {
    disabled, left, right, bottom
}
