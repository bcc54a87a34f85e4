package yio.tro.kladom.game.general.campaign;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.kladom.game.general.minerals.MType;

/**
 * Turns the campaign progress (the highest completed level index) into a code of five different
 * symbols from the seven in types, and back. A code is valid only when the weighted sum of its
 * symbol indexes, sum of (position + 1) * index, is divisible by 7, so any single wrong symbol and
 * any swap of two symbols is refused. The valid codes are numbered in a fixed order and a level
 * index picks one of them through a fixed permutation, so neighbouring levels get unrelated codes.
 */
public class CampaignTransferWorker {

    private static CampaignTransferWorker instance;
    public static final int CODE_LENGTH = 5;
    private static final int MODULUS = 7;
    public MType[] types;
    private ArrayList<int[]> validCodes;
    private HashMap<String, Integer> mapLevels;
    private int step;
    private int offset;


    private CampaignTransferWorker() {
        // This order fixes the index of each symbol in the checksum and in every issued code;
        // reordering or inserting changes all codes.
        types = new MType[]{
                MType.circle,
                MType.triangle,
                MType.square,
                MType.pentagon,
                MType.heart,
                MType.star,
                MType.crown,
        };
        initValidCodes();
        initPermutation();
        initMap();
    }


    public static CampaignTransferWorker getInstance() {
        if (instance == null) {
            instance = new CampaignTransferWorker();
        }
        return instance;
    }


    private void initValidCodes() {
        validCodes = new ArrayList<>();
        // 7 symbols in 5 positions with no repeats give 7 * 6 * 5 * 4 * 3 = 2520 arrangements
        // before the check.
        collectCodes(new int[CODE_LENGTH], 0, new boolean[types.length]);
    }


    /**
     * Goes through every arrangement of distinct symbols in lexicographic order and keeps those
     * that pass the check.
     */
    private void collectCodes(int[] code, int position, boolean[] used) {
        if (position == CODE_LENGTH) {
            if (isChecksumValid(code)) {
                // code is one array overwritten by the recursion, so a kept code must be cloned.
                validCodes.add(code.clone());
            }
            return;
        }

        for (int i = 0; i < types.length; i++) {
            if (used[i]) continue;
            used[i] = true;
            code[position] = i;
            collectCodes(code, position + 1, used);
            // Released on the way back so later branches may use the symbol again.
            used[i] = false;
        }
    }


    private boolean isChecksumValid(int[] code) {
        int sum = 0;
        for (int i = 0; i < code.length; i++) {
            // E.g. 0 1 2 4 5 gives 2 + 6 + 16 + 25 = 49, divisible by 7 and kept; 0 1 2 3 4 gives
            // 40 and is dropped.
            sum += (i + 1) * code[i];
        }
        return sum % MODULUS == 0;
    }


    /**
     * step must share no factor with the number of valid codes, so that every level gets its own
     * code.
     */
    private void initPermutation() {
        int size = validCodes.size();
        step = 97;
        // With step coprime to the count, levelIndex * step + offset reaches each code number once
        // per full cycle.
        while (gcd(step, size) != 1) {
            step++;
        }
        offset = 41 % size;
    }


    private int gcd(int a, int b) {
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a;
    }


    private int getCodeNumber(int levelIndex) {
        // The long product keeps levelIndex * step from overflowing int. With step 97 and offset
        // 41, level 2 gives (194 + 41) % size.
        return (int) (((long) levelIndex * step + offset) % validCodes.size());
    }


    private void initMap() {
        mapLevels = new HashMap<>();
        // Past the number of valid codes the numbers repeat, so the map stops at the smaller of
        // the two bounds.
        int maxIndex = Math.min(CampaignManager.LAST_LEVEL_INDEX, validCodes.size() - 1);
        for (int levelIndex = 0; levelIndex <= maxIndex; levelIndex++) {
            mapLevels.put(getKey(validCodes.get(getCodeNumber(levelIndex))), levelIndex);
        }
    }


    /**
     * The key is the indexes each followed by a space, e.g. "0 1 2 4 5 ".
     */
    private String getKey(int[] code) {
        StringBuilder builder = new StringBuilder();
        for (int value : code) {
            builder.append(value).append(" ");
        }
        return builder.toString();
    }


    private int indexOf(MType type) {
        for (int i = 0; i < types.length; i++) {
            if (types[i] == type) return i;
        }
        return -1;
    }


    /**
     * The highest completed level, or 0 when only the tutorial or nothing is done yet; the code
     * for 0 is refused by decrypt, as there is nothing to transfer.
     */
    private int getProgressIndex() {
        CampaignManager campaignManager = CampaignManager.getInstance();
        int result = 0;
        for (int i = 0; i <= CampaignManager.LAST_LEVEL_INDEX; i++) {
            if (campaignManager.isLevelCompleted(i)) {
                result = i;
            }
        }
        return result;
    }


    public MType[] encrypt() {
        return encrypt(getProgressIndex());
    }


    public MType[] encrypt(int levelIndex) {
        // Indexes outside 0..LAST_LEVEL_INDEX are clamped, so a negative one gives the code of
        // level 0.
        int index = Math.max(0, Math.min(levelIndex, CampaignManager.LAST_LEVEL_INDEX));
        int[] code = validCodes.get(getCodeNumber(index));
        MType[] result = new MType[CODE_LENGTH];
        for (int i = 0; i < CODE_LENGTH; i++) {
            result[i] = types[code[i]];
        }
        return result;
    }


    /**
     * Returns the level index the code stands for, or 0 when the code is not valid.
     */
    public int decrypt(MType[] code) {
        if (code == null || code.length != CODE_LENGTH) return 0;

        int[] values = new int[CODE_LENGTH];
        boolean[] used = new boolean[types.length];
        for (int i = 0; i < CODE_LENGTH; i++) {
            int index = indexOf(code[i]);
            if (index == -1) return 0;
            // A repeated symbol can never be a generated code.
            if (used[index]) return 0;
            used[index] = true;
            values[i] = index;
        }

        // The checksum refuses most mistyped codes; the map then refuses valid codes that no level
        // uses.
        if (!isChecksumValid(values)) return 0;

        Integer levelIndex = mapLevels.get(getKey(values));
        // A refused code and the code of level 0 both give 0.
        if (levelIndex == null) return 0;
        return levelIndex;
    }
}
