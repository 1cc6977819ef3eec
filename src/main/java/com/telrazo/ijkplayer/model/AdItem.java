/*
 * One video ad: its length in seconds, its media files, its impression URLs and the tracking URL
 * lists for each event, along with the click target and click statistics URLs it inherits. The
 * three collections start empty and have no setters. Their getters return the fields themselves,
 * so callers fill an ad by adding to those collections rather than replacing them. Tracking URLs
 * are keyed by TrackingEvent in an EnumMap, which iterates in the enum's declaration order and
 * throws on a null key.
 */
package com.telrazo.ijkplayer.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * One video ad of the ad reply: its media files, length in seconds, impression URLs and tracking
 * URLs per event, plus the click info of AdInfo.
 */
public class AdItem extends AdInfo {
    /**
     * Stays 0 until setDuration is called.
     */
    private int duration;
    private List<MediaFile> mediaFiles = new ArrayList<MediaFile>();
    private List<String> impressions = new ArrayList<String>();
    private Map<TrackingEvent, List<String>> trackingEvents = new EnumMap<TrackingEvent, List<String>>(TrackingEvent.class);

    /** Length of the ad in seconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public List<String> getImpressions() {
        return impressions;
    }

    public Map<TrackingEvent, List<String>> getTrackingEvents() {
        return trackingEvents;
    }

    public static class MediaFile {
        /**
         * Width and height read 0 when never set.
         */
        private String url;
        private String type;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
