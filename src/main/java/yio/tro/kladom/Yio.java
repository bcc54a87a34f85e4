package yio.tro.kladom;

/**
 * Small static helpers: geometry, angles, rounding and time formatting. Times are counted in
 * frames, 60 a second.
 */
public class Yio {

    private static final int FRAMES_PER_SECOND = 60;


    public static double distance(double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }


    /**
     * Rounds to two decimals.
     */
    public static double roundUp(double value) {
        // Example: 2.346 gives 2.35, and 2.344 gives 2.34.
        return Math.round(value * 100) / 100d;
    }


    /**
     * The absolute difference between two angles (radians), from 0 to pi.
     */
    public static double distanceBetweenAngles(double a, double b) {
        // Example: angles 0.1 and 2*pi - 0.1 differ by 2*pi - 0.2, which folds to 0.2.
        double delta = Math.abs(a - b) % (2 * Math.PI);
        if (delta > Math.PI) delta = 2 * Math.PI - delta;
        return delta;
    }


    public static double getRandomAngle() {
        // Uses the game's shared Random, so every call advances the sequence that other callers
        // draw from.
        return 2 * Math.PI * YioGdxGame.random.nextDouble();
    }


    public static int convertMillisIntoFrames(long millis) {
        // Multiplying before dividing keeps short spans: 250 ms gives 15 frames. Remainders are
        // dropped, so 10 ms gives 0.
        return (int) (millis * FRAMES_PER_SECOND / 1000);
    }


    /**
     * Clock style: "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String convertTime(int frames) {
        // Negative frame counts show as 0:00. Example: 223500 frames is 3725 seconds, which gives
        // "1:02:05".
        long seconds = Math.max(0, frames) / FRAMES_PER_SECOND;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        long rest = seconds % 60;
        String secondsString = (rest < 10 ? "0" : "") + rest;
        if (hours == 0) return minutes + ":" + secondsString;
        String minutesString = (minutes < 10 ? "0" : "") + minutes;
        return hours + ":" + minutesString + ":" + secondsString;
    }


    /**
     * A short duration like "45s", "2m 30s", "1h 5m".
     */
    public static String convertTimeToUnderstandableString(long frames) {
        // Once there are hours, seconds are dropped: 3725 seconds gives "1h 2m".
        long seconds = Math.max(0, frames) / FRAMES_PER_SECOND;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        long rest = seconds % 60;
        if (hours > 0) {
            if (minutes == 0) return hours + "h";
            return hours + "h " + minutes + "m";
        }
        if (minutes > 0) {
            if (rest == 0) return minutes + "m";
            return minutes + "m " + rest + "s";
        }
        return rest + "s";
    }


    /**
     * Numbers from a thousand on are shortened: 1234 -> "1.2k", 56000 -> "56k", 2500000 -> "2.5m".
     */
    public static String getCompactValueString(int value) {
        int abs = Math.abs(value);
        if (abs < 1000) return "" + value;
        // The sign is kept: -1234 gives "-1.2k", and 999999 gives "999k".
        if (abs < 1000000) return getShortened(value / 1000d) + "k";
        return getShortened(value / 1000000d) + "m";
    }


    private static String getShortened(double value) {
        // From 100 on, the fraction is cut off. Below 100, the value is truncated rather than
        // rounded to one decimal, so 1.99 gives "1.9". A whole result drops the ".0", so 56.0
        // gives "56".
        if (Math.abs(value) >= 100) return "" + (long) value;
        double rounded = Math.floor(Math.abs(value) * 10) / 10;
        if (value < 0) rounded = -rounded;
        if (rounded == (long) rounded) return "" + (long) rounded;
        return "" + rounded;
    }


    /**
     * Throws on purpose, to test the handling of crashes.
     */
    public static void forceException() {
        throw new RuntimeException("Yio.forceException(): exception forced on purpose");
    }


    /**
     * Prints the current call stack without throwing.
     */
    public static void printStackTrace() {
        new Exception("Yio.printStackTrace()").printStackTrace();
    }
}
