/*
 * Kinds of particle; Particle treats only stroke_black as a stroke.
 */
package yio.tro.kladom.game.general.particles;

public enum PaType {

    circle_red,
            stroke_black,
    circle_light_gray,
    circle_dark_gray,
    circle_black,


}
