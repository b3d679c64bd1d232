package com.calrazo.tv.utils;

public class TimeUtils {
    /** One day between two upgrade prompts. */
    public static final long UPGRADE_INTERVAL = 24L * 60 * 60 * 1000;

    public static boolean isIntervalExceeded(long lastTime, long now) {
        return now - lastTime > UPGRADE_INTERVAL;
    }

    /**
     * "mm:ss" of a time in ms.
     */
    public static String format(long ms) {
        long seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
