/*
 * Lists three named constants, def, spikes and gear, for body views.
 */
package yio.tro.kladom.game.general.units;

public enum BodyViewType {

    def, spikes, gear

}
