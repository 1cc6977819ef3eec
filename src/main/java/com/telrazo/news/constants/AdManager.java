package com.telrazo.news.constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad slots of the lists: which slot ids a news channel (or the live list) requests, and where
 * each returned ad goes. An ad row in a news list carries the newsType of its slot; news types run
 * 10 to 19 and 110 to 119, and 18 is the one no article uses, so it marks ad rows.
 */
public class AdManager {

    /** newsType of an ad row in the news lists. */
    public static final int AD_NEWS_TYPE = 18;

    /** newsType of an ad row in a channel page; the same row type as AD_NEWS_TYPE. */
    public static int adChannel = AD_NEWS_TYPE;

    /** Slot group of the ads in the 7x24 live list. */
    public static final int SLOT_LIVE_TEXT = 20170316;

    /** Channel ids of the home, ranking and newest lists (see ChannelManager). */
    private static final int CHANNEL_HOME = 48;
    private static final int CHANNEL_RANK = -2;
    private static final int CHANNEL_NEWEST = -1;

    private static final class AdSlot {
        final String id;
        final int channelId;
        final int slot;
        /** Index in the list the ad is inserted at (as counted before any ad is inserted). */
        final int position;
        /** newsType of the ad row. */
        final int type;
        /** newsType of the ad row when shown by image size alone (no video). */
        final int size;

        AdSlot(String id, int channelId, int slot, int position, int type, int size) {
            this.id = id;
            this.channelId = channelId;
            this.slot = slot;
            this.position = position;
            this.type = type;
            this.size = size;
        }
    }

    private static final List<AdSlot> SLOTS = new ArrayList<AdSlot>();

    static {
        // news channels: the ids are listed in position order
        feed("FEED_AD_SLOT_HOME_1", CHANNEL_HOME, 3);
        feed("FEED_AD_SLOT_HOME_2", CHANNEL_HOME, 8);
        feed("FEED_AD_SLOT_HOME_3", CHANNEL_HOME, 15);
        feed("FEED_AD_SLOT_RANK_1", CHANNEL_RANK, 5);
        feed("FEED_AD_SLOT_NEWEST_1", CHANNEL_NEWEST, 5);
        // the 7x24 live list
        SLOTS.add(new AdSlot("LIVE_AD_SLOT_1", 0, SLOT_LIVE_TEXT, 4, AD_NEWS_TYPE, AD_NEWS_TYPE));
        SLOTS.add(new AdSlot("LIVE_AD_SLOT_2", 0, SLOT_LIVE_TEXT, 12, AD_NEWS_TYPE, AD_NEWS_TYPE));
    }

    private static void feed(String id, int channelId, int position) {
        SLOTS.add(new AdSlot(id, channelId, 0, position, AD_NEWS_TYPE, AD_NEWS_TYPE));
    }

    private static AdSlot find(String id) {
        if (id == null) {
            return null;
        }
        for (AdSlot s : SLOTS) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /**
     * The slot ids a news channel requests, in position order; empty for a channel without ads.
     */
    public static List<String> getAdIdsByChannel(int channelId) {
        List<String> ids = new ArrayList<String>();
        for (AdSlot s : SLOTS) {
            if (s.slot == 0 && s.channelId == channelId) {
                ids.add(s.id);
            }
        }
        return ids;
    }

    /**
     * The slot ids of a slot group (e.g. SLOT_LIVE_TEXT), in position order.
     */
    public static List<String> getAdIdsBySlot(int slot) {
        List<String> ids = new ArrayList<String>();
        for (AdSlot s : SLOTS) {
            if (s.slot == slot) {
                ids.add(s.id);
            }
        }
        return ids;
    }

    /**
     * Index given for an unknown id: past any list, so the callers append the ad at the end, and
     * small enough that their offsets added to it do not overflow.
     */
    private static final int END_OF_LIST = Integer.MAX_VALUE / 2;

    /**
     * The list index a news ad goes to; END_OF_LIST for an unknown id.
     */
    public static int getAdPositionById(String id) {
        AdSlot s = find(id);
        return s == null ? END_OF_LIST : s.position;
    }

    /**
     * The index in the live list an ad goes to; END_OF_LIST for an unknown id.
     */
    public static int getAdLevelById(String id) {
        return getAdPositionById(id);
    }

    /**
     * newsType of the row of an ad that may play a video.
     */
    public static int getAdTypeById(String id) {
        AdSlot s = find(id);
        return s == null ? AD_NEWS_TYPE : s.type;
    }

    /**
     * newsType of the row of an image ad.
     */
    public static int getAdSizeById(String id) {
        AdSlot s = find(id);
        return s == null ? AD_NEWS_TYPE : s.size;
    }
}
