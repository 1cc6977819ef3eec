/*
 * Holds the current and the next programme of a live TV channel as two plain strings.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * 电视直播节目单
 */
public class TVProgrammeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 正在播出的节目
     */
    private String playing_now;
    /**
     * 即将播出的节目
     */
    private String playing_next;

    /**
     * Accessor names keep the underscore of the fields, as in getPlaying_now.
     */
    public String getPlaying_now() {
        return playing_now;
    }

    public void setPlaying_now(String playing_now) {
        this.playing_now = playing_now;
    }

    public String getPlaying_next() {
        return playing_next;
    }

    public void setPlaying_next(String playing_next) {
        this.playing_next = playing_next;
    }
}
