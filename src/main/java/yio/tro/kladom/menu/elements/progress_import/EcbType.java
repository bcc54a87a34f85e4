/*
 * Kinds of buttons on the code-entry element, with reset as the only one.
 */
package yio.tro.kladom.menu.elements.progress_import;

public enum  EcbType {
    reset
}
