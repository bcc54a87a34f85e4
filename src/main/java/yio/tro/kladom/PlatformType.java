package yio.tro.kladom;

/**
 * Set by each launcher before the game starts.
 */
public enum PlatformType {
    pc,
    android,
    ios
}
