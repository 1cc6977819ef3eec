/*
 * Turns the ad server's JSON reply into AdItem objects and keeps the sum of their durations for
 * the countdown. parse walks the ads array and keeps each ad's media files that have a URL. It
 * drops any ad left with none, then fills in its impressions, one URL list per TrackingEvent, and
 * its click info. readStrings copies the non-empty strings of an array that may be absent. Missing
 * keys do not fail the parse, but a reply that is not the JSON text of an object throws
 * JSONException.
 */
package com.telrazo.ijkplayer.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the video ad reply:
 * <pre>
 * {"status":"success","ads":[{"duration":15,
 *   "mediaFiles":[{"url":"…","type":"video/mp4","width":640,"height":360}],
 *   "impressions":["…"],
 *   "trackingEvents":{"start":["…"],"complete":["…"]},
 *   "clickInfo":{"detailUrl":"…","statisticsUrls":["…"]}}]}
 * </pre>
 * Ads without a media file are skipped, since the player plays the first media file of each ad.
 */
public class AdParser {
    /**
     * Sum of the durations of the ads kept by the last parse; it is reset at the start of each
     * parse, so it never carries over between replies.
     */
    private int totalDuration;

    public List<AdItem> parse(String response) throws JSONException {
        List<AdItem> items = new ArrayList<AdItem>();
        totalDuration = 0;
        JSONObject root = new JSONObject(response);
        // With no ads array the list is empty and the total stays 0.
        JSONArray ads = root.optJSONArray("ads");
        if (ads == null) {
            return items;
        }
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (ad == null) {
                continue;
            }
            AdItem item = new AdItem();
            item.setDuration(ad.optInt("duration", 0));

            JSONArray media = ad.optJSONArray("mediaFiles");
            if (media != null) {
                for (int j = 0; j < media.length(); j++) {
                    JSONObject m = media.optJSONObject(j);
                    // A media entry without a url, or with an empty one, is skipped; otherwise a
                    // missing type becomes null and a missing size becomes 0.
                    if (m == null || m.optString("url", "").length() == 0) {
                        continue;
                    }
                    AdItem.MediaFile file = new AdItem.MediaFile();
                    file.setUrl(m.optString("url"));
                    file.setType(m.optString("type", null));
                    file.setWidth(m.optInt("width", 0));
                    file.setHeight(m.optInt("height", 0));
                    item.getMediaFiles().add(file);
                }
            }
            // An ad with no usable media file adds nothing to the list or to the total.
            if (item.getMediaFiles().isEmpty()) {
                continue;
            }

            readStrings(ad.optJSONArray("impressions"), item.getImpressions());

            JSONObject events = ad.optJSONObject("trackingEvents");
            // Each TrackingEvent gets a list, empty when the reply has no URLs for it, so a kept
            // ad has a list for every known event.
            for (TrackingEvent event : TrackingEvent.values()) {
                List<String> urls = new ArrayList<String>();
                if (events != null) {
                    readStrings(events.optJSONArray(event.name()), urls);
                }
                item.getTrackingEvents().put(event, urls);
            }

            JSONObject click = ad.optJSONObject("clickInfo");
            if (click != null) {
                item.getClickInfo().setDetailUrl(click.optString("detailUrl", null));
                readStrings(click.optJSONArray("statisticsUrls"), item.getClickInfo().getStatisticsUrls());
            }

            // Example: ads of 15 and 30 seconds with media, plus one of 10 seconds without media,
            // give a total of 45.
            totalDuration += item.getDuration();
            items.add(item);
        }
        return items;
    }

    /**
     * The value the ad countdown starts from: the summed length in seconds of the ads of the last
     * parsed reply.
     */
    public int getAdType() {
        return totalDuration;
    }

    private static void readStrings(JSONArray array, List<String> out) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // Empty strings are dropped, and so are missing entries through the "" fallback.
            String value = array.optString(i, "");
            if (value.length() > 0) {
                out.add(value);
            }
        }
    }
}
