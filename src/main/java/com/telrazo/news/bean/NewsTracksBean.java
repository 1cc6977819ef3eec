/*
 * Holds one progress entry for a tracked article: an int id plus the track date and content as
 * unparsed strings, set and read through plain accessors with no checks.
 */
package com.telrazo.news.bean;

import java.io.Serializable;

/**
 * 文章追踪进度
 */
public class NewsTracksBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int Id;

    private String TrackDate;

    private String TrackContent;

    public void setId(int Id) {
        this.Id = Id;
    }
    public int getId() {
        return Id;
    }

    public void setTrackDate(String TrackDate) {
        this.TrackDate = TrackDate;
    }
    public String getTrackDate() {
        return TrackDate;
    }

    public void setTrackContent(String TrackContent) {
        this.TrackContent = TrackContent;
    }
    public String getTrackContent() {
        return TrackContent;
    }
}
