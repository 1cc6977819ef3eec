package com.telrazo.ijkplayer.utils;

import java.util.Locale;

/**
 * Formats play positions for the player's time labels.
 */
public class TimeFormatter {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour up. Negative values show as "00:00".
     */
    public static String formatDuration(long millis) {
        long totalSeconds = millis > 0 ? millis / 1000 : 0;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
