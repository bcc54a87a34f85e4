package yio.tro.kladom.game.general;

import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

/**
 * A quantity of minerals of one colour and type: a plan for the entry, a phase item or what a pipe
 * bubble still wants. Its text form is "color type quantity", e.g. "brass dice6 21".
 */
public class MData implements ReusableYio {

    /**
     * Rules for all three fields: decode leaves color and type null and quantity 0 on a null
     * source or one with fewer than three words.
     */
    public MColor color;
    public MType type;
    public int quantity;


    public MData() {
        reset();
    }


    /**
     * The text form used inside phase items and bubble entries; it holds no "," "@" ">" or "#".
     */
    public static String encode(MColor color, MType type, int quantity) {
        return color + " " + type + " " + quantity;
    }


    /**
     * Parses "color type quantity". Text that cannot be read leaves quantity at 0, which callers
     * treat as nothing to do.
     */
    public void decode(String source) {
        // Resetting first keeps values from an earlier decode from carrying over into a short or
        // null source.
        reset();
        if (source == null) return;
        // Trim drops surrounding spaces; words after the third are ignored.
        String[] parts = source.trim().split(" ");
        if (parts.length < 3) return;

        color = MColor.valueOf(parts[0]);
        type = MType.valueOf(parts[1]);
        quantity = Integer.valueOf(parts[2]);
    }


    public String encode() {
        return encode(color, type, quantity);
    }


    @Override
    public void reset() {
        color = null;
        type = null;
        quantity = 0;
    }


    /**
     * Copies the enum references and the count, so later changes to src do not reach this object.
     */
    public void setBy(MData src) {
        color = src.color;
        type = src.type;
        quantity = src.quantity;
    }


    public void setValues(MColor color, MType type, int quantity) {
        this.color = color;
        this.type = type;
        this.quantity = quantity;
    }
}
