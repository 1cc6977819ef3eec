/*
 * Writes verbose, debug and info messages to logcat through one shared instance, but only while
 * its enabled flag is set.
 */
package com.telrazo.ijkplayer.utils;

import android.util.Log;

/**
 * Player log, written to logcat under the caller's tag while enabled.
 */
public class PlayerLog {
    private static final PlayerLog INSTANCE = new PlayerLog();
    private boolean enabled = true;

    private PlayerLog() {
    }

    public static PlayerLog getInstance() {
        return INSTANCE;
    }


    public void log(String tag, String message) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null", so logcat always receives
            // a string.
            Log.v(tag, String.valueOf(message));
        }
    }

    public void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
