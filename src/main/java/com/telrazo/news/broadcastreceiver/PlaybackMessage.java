/*
 * Holds one action string, fixed at construction, with the same shape as PlaybackEvent.
 */
package com.telrazo.news.broadcastreceiver;

public class PlaybackMessage {
    private String action;

    public PlaybackMessage(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
