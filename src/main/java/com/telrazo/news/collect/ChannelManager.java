/*
 * Keeps the news channel list in the ChannelItem table, split by the SELECTED column into selected
 * and unselected rows, each ordered by orderId. Two static built-in lists seed the table:
 * resetDefaults clears it and writes defaultChannels as selected and moreChannels as unselected.
 * The getters read rows back and sort them, and an empty selected result reseeds the table and
 * returns the static list instead. migrateChannels uses two boolean preference flags to seed on
 * the first call or to reconcile stored rows with the built-ins once. The hasSavedChannels flag on
 * the singleton links the two getters.
 */
package com.telrazo.news.collect;

import android.content.Context;
import android.util.Log;

import com.telrazo.greendao.ChannelItem;
import com.telrazo.news.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelManager {
    /**
     * Built-in lists shared by all instances and filled once by the static block; the getters
     * return them directly as fallbacks, so a caller that edits a returned fallback edits the
     * built-ins.
     */
    public static List<ChannelItem> defaultChannels = new ArrayList();
    public static List<ChannelItem> moreChannels = new ArrayList();
    /**
     * Created by the first getInstance call and reused after that.
     */
    public static ChannelManager instance;
    /**
     * Set to true only by getSelectedChannels when stored selected rows exist, and never set back
     * to false; getUnselectedChannels falls back to moreChannels only while it is still false.
     */
    private boolean hasSavedChannels = false;

    /**
     * Values written to the SELECTED column; the queries pass them as strings such as "1".
     */
    public static final int STATE_UNSELECTED = 0;
    public static final int STATE_SELECTED = 1;

    static {
        // Whatever order value each constructor receives, the save methods overwrite orderId with
        // the item's index in its list, so the list order here decides the initial order.
        defaultChannels.add(new ChannelItem(48L, "首页", 1, STATE_SELECTED));
        defaultChannels.add(new ChannelItem(-2L, "最热", 2, STATE_SELECTED));
        defaultChannels.add(new ChannelItem(-1L, "最新", 3, STATE_SELECTED));
        defaultChannels.add(new ChannelItem(54L, "股市", 4, STATE_SELECTED));
        defaultChannels.add(new ChannelItem(49L, "宏观", 5, STATE_SELECTED));
        defaultChannels.add(new ChannelItem(53L, "金融", 6, STATE_SELECTED));
        defaultChannels.add(new ChannelItem(57L, "公司", 7, STATE_SELECTED));
        defaultChannels.add(new ChannelItem(64L, "谈股论金", 8, STATE_SELECTED));
        defaultChannels.add(new ChannelItem(65L, "今日股市", 9, STATE_SELECTED));
        defaultChannels.add(new ChannelItem(296L, "公司与行业", 10, STATE_SELECTED));
        moreChannels.add(new ChannelItem(200L, "评论", 1, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(50L, "民生", 2, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(52L, "世界", 3, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(59L, "楼市", 4, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(201L, "汽车", 5, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(58L, "科创", 6, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(60L, "健康生活", 7, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(61L, "大风文化", 8, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(438L, "阅读周刊", 9, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(524L, "第一时尚", 10, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(461L, "图片故事", 11, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(451L, "视频", 12, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(439L, "财经夜行线", 13, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(67L, "解码财商", 14, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(480L, "投资派", 15, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(444L, "财经风味", 16, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(394L, "第六交易日", 17, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(481L, "三两博千金", 18, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(66L, "头脑风暴", 19, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(395L, "波士堂", 20, STATE_UNSELECTED));
        moreChannels.add(new ChannelItem(177L, "中国经营者", 21, STATE_UNSELECTED));
    }

    /**
     * Lazily created singleton; every call after the first returns the same instance and its
     * hasSavedChannels state.
     */
    public static ChannelManager getInstance() {
        if (ChannelManager.instance == null) {
            ChannelManager.instance = new ChannelManager();
        }
        return ChannelManager.instance;
    }

    /**
     * Gives each item orderId equal to its list index and marks it selected, then inserts it on
     * its own; a list [A, B, C] is stored with orderIds 0, 1, 2. The items passed in are changed
     * in place, so saving defaultChannels rewrites the static objects too.
     */
    public void saveSelectedChannels(List<ChannelItem> channelList) {
        for (int i = 0; i < channelList.size(); i++) {
            ChannelItem item = channelList.get(i);
            item.setOrderId(i);
            item.setSelected(STATE_SELECTED);
            DaoProvider.getChannelItemStore().insert(item);
        }
    }

    /**
     * Same as saveSelectedChannels but marks items unselected; numbering restarts at 0, so the two
     * groups share orderId values and only the SELECTED column separates them.
     */
    public void saveUnselectedChannels(List<ChannelItem> channelList) {
        for (int i = 0; i < channelList.size(); i++) {
            ChannelItem item = channelList.get(i);
            item.setOrderId(i);
            item.setSelected(STATE_UNSELECTED);
            DaoProvider.getChannelItemStore().insert(item);
        }
    }

    /**
     * Deletes every ChannelItem row, selected and unselected alike.
     */
    public void clearChannels() {
        DaoProvider.getChannelItemStore().clear();
    }

    public List<ChannelItem> getSelectedChannels() {
        // The "?" in the raw WHERE clause is bound to "1", so only selected rows are loaded.
        List<ChannelItem> selectedChannels = DaoProvider.getChannelItemStore().queryRaw("where SELECTED = ?", new String[]{String.valueOf(STATE_SELECTED)});
        // Orders ascending by orderId, the index that saveSelectedChannels stored.
        Collections.sort(selectedChannels, new SelectedChannelComparator(this));

        // A non-empty result marks stored channels as seen; an empty one reseeds the whole table
        // and returns the static defaultChannels, whose items now carry the orderIds just written.
        if (selectedChannels != null && selectedChannels.size() > 0) {
            hasSavedChannels = true;
        } else {
            resetDefaults();
            selectedChannels = defaultChannels;
        }

        return selectedChannels;
    }

    /**
     * 迁移频道：首次运行时写入默认频道；之后按"10.3.3"标记补入内置频道中缺少的项，
     * 并删除不在内置频道列表中的项。
     */
    public void migrateChannels(Context context) {
        try {
            // The "10.3.0" flag is read with true as its default and is then stored as false, so
            // after the first call every later call takes the else branch.
            if (SharePrefUtil.getBoolean(context, "10.3.0", true)) {
                resetDefaults();
                SharePrefUtil.saveBoolean(context, "10.3.0", false);
            } else {

                // With no selected rows stored, the "10.3.3" flag is cleared and the method
                // returns, so the reconciliation below will not run on any later call either.
                List<ChannelItem> selectedChannels = DaoProvider.getChannelItemStore().queryRaw("where SELECTED = ?", new String[]{String.valueOf(STATE_SELECTED)});
                if (selectedChannels == null || selectedChannels.size() == 0) {
                    SharePrefUtil.saveBoolean(context, "10.3.3", false);
                    return;
                }
                // The flag is cleared before the work starts, so the reconciliation runs at most
                // once even if it fails partway.
                if (SharePrefUtil.getBoolean(context, "10.3.3", true)) {
                    try {
                        SharePrefUtil.saveBoolean(context, "10.3.3", false);
                        // Snapshot of every stored row, of both states, taken before any inserts
                        // or deletes.
                        List<ChannelItem> channelItems = DaoProvider.getChannelItemStore().loadAll();
                        //默认栏目
                        List<ChannelItem> news = new ArrayList<>();
                        for (ChannelItem channelItem : defaultChannels) {
                            news.add(channelItem);
                        }
                        //更多栏目
                        for (ChannelItem channelItem : moreChannels) {
                            news.add(channelItem);
                        }
                        for (ChannelItem item : news) {
                            // Membership uses ChannelItem.equals, so what counts as a match
                            // depends on that method. Each missing built-in item is inserted with
                            // the state and orderId its static object holds, and a failure on one
                            // item does not stop the others.
                            if (!channelItems.contains(item)) {
                                try {
                                    DaoProvider.getChannelItemStore().insert(item);
                                    Log.e("DBTools save", item.getName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Deletes stored rows that have no match in the built-ins; it walks the
                        // earlier snapshot, so rows inserted by the first pass are not checked
                        // here.
                        for (ChannelItem item : channelItems) {
                            if (!news.contains(item)) {
                                try {
                                    DaoProvider.getChannelItemStore().delete(item);
                                    Log.e("DBTools delete", item.getName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            // Any failure in either branch is printed and the method returns normally, leaving the
            // flags as they were last saved.
            e.printStackTrace();
        }
    }

    public List<ChannelItem> getUnselectedChannels() {
        // Bound to "0" to load only unselected rows, which are then sorted by orderId.
        List<ChannelItem> unSelectedChannels = DaoProvider.getChannelItemStore().queryRaw("where SELECTED = ?", new String[]{String.valueOf(STATE_UNSELECTED)});
        Collections.sort(unSelectedChannels, new UnselectedChannelComparator(this));
        // The fallback to moreChannels applies only when no unselected rows exist and
        // getSelectedChannels has not yet found stored rows on this instance; otherwise an empty
        // query result is returned as it is.
        if ((unSelectedChannels == null || unSelectedChannels.size() <= 0) && !hasSavedChannels) {
            unSelectedChannels = moreChannels;
        }
        return unSelectedChannels;
    }


    /**
     * Returns 1 when item1's orderId is larger and -1 in every other case, so equal orderIds also
     * give -1.
     */
    public class ChannelOrderComparator {
        public int compareOrder(ChannelItem item1, ChannelItem item2) {
            return item1.getOrderId() > item2.getOrderId() ? 1 : -1;
        }
    }

    /**
     * Clearing first means the table afterwards holds only the two built-in lists, each numbered
     * from 0.
     */
    private void resetDefaults() {
        clearChannels();
        saveSelectedChannels(defaultChannels);
        saveUnselectedChannels(moreChannels);
    }
}
