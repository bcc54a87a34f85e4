package yio.tro.kladom;

/**
 * Named values for the grid setting: disabled, partial or full.
 */
public enum GridType {
    disabled,
    partial,
    full
}
