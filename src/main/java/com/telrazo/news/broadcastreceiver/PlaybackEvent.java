/*
 * Event payload whose action, set once in the constructor, names the playback command.
 */
package com.telrazo.news.broadcastreceiver;

/**
 * <p>
 * 后台事件通知
 */
public class PlaybackEvent {
    private String action;

    public PlaybackEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
