/*
 * The four phase kinds; PhasesManager and PhasesChecker switch on them to pick per-phase
 * behaviour.
 */
package yio.tro.kladom.game.general.phases;

public enum PhaseType {

    receiving, sorting, delivery, reshuffle

}
