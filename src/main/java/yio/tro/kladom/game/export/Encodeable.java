/*
 * Lets an object give its state as a string through encode.
 */
package yio.tro.kladom.game.export;

public interface Encodeable {
    String encode();
}
