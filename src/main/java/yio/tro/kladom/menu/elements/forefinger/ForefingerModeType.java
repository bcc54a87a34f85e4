/*
 * Three mode constants for the forefinger package: def, ui_element and ui_tag.
 */
package yio.tro.kladom.menu.elements.forefinger;

public enum ForefingerModeType {

    def, ui_element, ui_tag

}
