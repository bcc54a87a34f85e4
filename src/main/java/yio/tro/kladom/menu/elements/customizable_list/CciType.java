package yio.tro.kladom.menu.elements.customizable_list;

/**
 * State of a campaign level in the list. Each name is also the icon texture
 * menu/campaign/free/<name>.png.
 */
public enum CciType {

    completed,
    unlocked,
    /**
     * New FreeCcItem rows start with this type, and an unknown row never launches its level.
     */
    unknown,

}
