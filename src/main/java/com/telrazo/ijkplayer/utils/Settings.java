package com.telrazo.ijkplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player settings kept in shared preferences. The controllers write the player type before the
 * video view builds its player: "1" for live streams, "2" for on-demand video.
 */
public class Settings {
    public static final String PLAYER_LIVE = "1";
    public static final String PLAYER_VOD = "2";

    private static final String PREFS_NAME = "ijkplayer_settings";
    private static final String KEY_PLAYER = "player";

    private final SharedPreferences prefs;

    public Settings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setPlayer(String player) {
        prefs.edit().putString(KEY_PLAYER, player).commit();
    }

    public String getPlayer() {
        return prefs.getString(KEY_PLAYER, PLAYER_VOD);
    }

    /** Live streams start at once and keep no position. */
    public boolean isLivePlayer() {
        return PLAYER_LIVE.equals(getPlayer());
    }
}
