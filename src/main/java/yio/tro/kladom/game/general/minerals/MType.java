/*
 * Enumerates the shapes a mineral can take; Mineral.encode writes the constant name, so renaming
 * one changes the encoded form.
 */
package yio.tro.kladom.game.general.minerals;

public enum MType {

    circle,
    ring,
    dotted_ring,
    bomb,
    studded_ring,
    radioactive_ring,

    gear,
    triangle,
    square,
    pentagon,
    hexagon,
    wheel,
    dice1,
    dice2,
    dice3,
    dice4,
    dice5,
    dice6,
    hypno,

    heart,
    swords,
    skull,
    star,
    crown,
    cherry,
    face1,
    face2,
    face3,
    face4,

}
