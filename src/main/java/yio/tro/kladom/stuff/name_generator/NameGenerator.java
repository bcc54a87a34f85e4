package yio.tro.kladom.stuff.name_generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import yio.tro.kladom.YioGdxGame;

/**
 * Makes random names from masks: a mask is picked at random (uniformly, so a repeated mask is
 * more likely), and each of its letters that names a group is replaced by a random token of that
 * group. Other letters are kept as they are.
 */
public class NameGenerator {

    /**
     * Masks are read one character at a time, so only one-character keys are ever used.
     */
    private final HashMap<String, String[]> groups;
    private final ArrayList<String> masks;
    private boolean capitalize;


    public NameGenerator() {
        groups = new HashMap<>();
        masks = new ArrayList<>();
        capitalize = false;
    }


    /**
     * @param groups letter -> tokens separated by spaces
     */
    public void setGroups(HashMap<String, String> groups) {
        this.groups.clear();
        for (String key : groups.keySet()) {
            // A group with only blank tokens is dropped, so its letter stays in names literally.
            String tokens = groups.get(key).trim();
            if (tokens.length() == 0) continue;
            // Splitting on runs of whitespace leaves no empty tokens from double spaces.
            this.groups.put(key, tokens.split("\\s+"));
        }
    }


    public void setMasks(ArrayList<String> masks) {
        this.masks.clear();
        this.masks.addAll(masks);
    }


    public void setCapitalize(boolean capitalize) {
        this.capitalize = capitalize;
    }


    public String generate() {
        // With no masks, the result is an empty string.
        if (masks.size() == 0) return "";
        // The game's shared Random is used, so names follow its sequence.
        Random random = YioGdxGame.random;
        // Masks "ab", "ab", "c" pick "ab" two times in three.
        String mask = masks.get(random.nextInt(masks.size()));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mask.length(); i++) {
            String letter = mask.substring(i, i + 1);
            String[] tokens = groups.get(letter);
            if (tokens == null) {
                builder.append(letter);
                continue;
            }
            builder.append(tokens[random.nextInt(tokens.length)]);
        }
        String result = builder.toString();
        if (capitalize && result.length() > 0) {
            // Only the first character is uppercased, using the default locale.
            result = result.substring(0, 1).toUpperCase() + result.substring(1);
        }
        return result;
    }
}
