package com.telrazo.ijkplayer.network;

/**
 * Reports an ad click to the statistics URL that came with the ad.
 */
public class StatisticsReporter {

    /** Sends the report; returns whether the server accepted it. Blocking. */
    public static boolean report(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        return HttpUtils.get(url) != null;
    }
}
