package yio.tro.kladom.game.general.units;

/**
 * A unit's parameters and looks. Text form "emptySpeed cargoSpeed visibilityRange strength leg
 * body hat", e.g. "1.0 0.75 4 3 trousers def circle"; speeds are written with at most two
 * decimals.
 */
public class UData {

    public double emptySpeed;
    public double cargoSpeed;
    public int visibilityRange;
    public int strength;
    public LegViewType legViewType;
    public BodyViewType bodyViewType;
    public HatViewType hatViewType;


    public UData() {
        emptySpeed = 1.0;
        cargoSpeed = 0.75;
        visibilityRange = 4;
        strength = 3;
        legViewType = LegViewType.def;
        bodyViewType = BodyViewType.def;
        hatViewType = HatViewType.def;
    }


    /**
     * Keeps two decimals: 0.756 becomes 0.76, and halves round up, so 0.125 gives 0.13.
     */
    private double roundSpeed(double value) {
        return Math.round(value * 100) / 100.0;
    }


    /**
     * Enum fields are written with toString and read back with valueOf in decode, so the written
     * text has to be the constant name.
     */
    public String encode() {
        return roundSpeed(emptySpeed) + " " +
                roundSpeed(cargoSpeed) + " " +
                visibilityRange + " " +
                strength + " " +
                legViewType + " " +
                bodyViewType + " " +
                hatViewType;
    }


    /**
     * Reads as many values as the text holds; the missing ones keep their current values.
     */
    public void decode(String source) {
        if (source == null) return;
        String[] parts = source.trim().split(" ");
        // With fewer than four values nothing is read, not even the speeds.
        if (parts.length < 4) return;

        // Fields are set one at a time, so a value that fails to parse throws after the earlier
        // fields have already changed.
        emptySpeed = Double.valueOf(parts[0]);
        cargoSpeed = Double.valueOf(parts[1]);
        visibilityRange = Integer.valueOf(parts[2]);
        strength = Integer.valueOf(parts[3]);

        if (parts.length > 4) legViewType = LegViewType.valueOf(parts[4]);
        if (parts.length > 5) bodyViewType = BodyViewType.valueOf(parts[5]);
        if (parts.length > 6) hatViewType = HatViewType.valueOf(parts[6]);
    }


    /**
     * About 1 for an average unit (speeds near 1, strength 3); grows with both speeds and with
     * strength, and never reaches zero.
     */
    public double getEfficiencyCoefficient() {
        // Speeds 1.0 and 0.75 with strength 3 give 0.875 × 1.0 = 0.875. Strength 0 halves that to
        // 0.4375.
        double speedFactor = (emptySpeed + cargoSpeed) / 2;
        double strengthFactor = 0.5 + 0.5 * strength / 3.0;
        return Math.max(0.1, speedFactor * strengthFactor);
    }
}
