/*
 * Holds one plot: name and description defaulting to a dash, an empty list of float values, and an
 * upwards flag.
 */
package yio.tro.kladom.menu.elements.plot_view;

import java.util.ArrayList;

public class PlotData {

    String name;
    String description;
    ArrayList<Float> values;
    boolean upwards;


    public PlotData() {
        name = "-";
        description = "-";
        values = new ArrayList<>();
        upwards = false;
    }
}
