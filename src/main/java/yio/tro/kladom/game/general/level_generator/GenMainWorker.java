/*
 * Runs level generation in a fixed order: layout, entry, pipes, units, phases, then forced fog
 * appearance. The entry scan needs the layout's cells, and pipe placement reads the entry's
 * lantern cell, so entry comes before pipes. The Random from the parameters is read by the entry
 * and pipe workers and passed to the phase scenarist.
 */
package yio.tro.kladom.game.general.level_generator;

import java.util.Random;

import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.phases.scenarist.PhaseScenarist;

public class GenMainWorker { // generation


    GenParameters parameters;
    ObjectsLayer objectsLayer;
    GenUnits genUnits;
    Random random;
    GenEntry genEntry;
    GenPipes genPipes;


    /**
     * objectsLayer is assigned first because the entry and pipe workers read it in their
     * constructors.
     */
    public GenMainWorker(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        genUnits = new GenUnits(this);
        random = null;
        genEntry = new GenEntry(this);
        genPipes = new GenPipes(this);
    }


    private void finish() {
        objectsLayer.fogManager.forceAppearance();
    }


    private void generateLayout() {
        objectsLayer.layoutGenerator.applyInstantly(parameters.layoutParameters);
    }


    private void generatePhases() {
        PhaseScenarist scenarist = objectsLayer.phasesManager.scenarist;
        scenarist.setRandom(random);
        scenarist.apply(parameters.psParameters);
    }


    public void apply(GenParameters parameters) {
        this.parameters = parameters;
        random = parameters.random;
        generateLayout();
        genEntry.apply();
        genPipes.apply();
        genUnits.apply();
        generatePhases();
        finish();
    }


}
