/*
 * Shared constants for menu element animation: movement types for appearing and destroying, a
 * speed of 2 and the default animation type.
 */
package yio.tro.kladom.menu;

import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class MenuParams {

    public static final MovementType APPEAR_MOVEMENT = MovementType.soft_rubber_band;
    public static final MovementType DESTROY_MOVEMENT = MovementType.lighty;
    public static final double ANIM_SPEED = 2;
    public static final AnimationYio DEF_ANIMATION_TYPE = AnimationYio.nektarin;

}
