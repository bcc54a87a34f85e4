package yio.tro.kladom.stuff;

/**
 * Something that takes touches; each method returns true when it consumed the touch.
 */
public interface TouchableYio {

    boolean onTouchDown(PointYio touchPoint);


    boolean onTouchDrag(PointYio touchPoint);


    boolean onTouchUp(PointYio touchPoint);
}
