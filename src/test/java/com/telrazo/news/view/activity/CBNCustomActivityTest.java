package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.News;
import com.telrazo.news.collect.ChannelManager;
import com.telrazo.news.collect.DaoProvider;
import com.telrazo.news.collect.GreenDaoManager;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.utils.CacheManager;
import com.telrazo.news.view.activity.newsdetails.CBNNewsDetailsLinkedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.StandInServer;

/** A channel listed on a screen of its own: 我的 → 活动 / 推荐 → CBNCustomActivity. */
@RunWith(RobolectricTestRunner.class)
public class CBNCustomActivityTest {

    /** Each test starts as a new process (no database open, no cache, no channel manager) with the server's own data. */
    @Before
    public void newProcess() throws Exception {
        // Each named static field is set to null, so the next use of GreenDaoManager builds its
        // objects again instead of reusing those of an earlier test in the same JVM.
        for (String name : new String[]{"daoMaster", "daoSession"}) {
            clear(GreenDaoManager.class, name);
        }
        for (String name : new String[]{"newsCollectsStore", "atomCollectsStore", "channelItemStore", "stockInfoStore"}) {
            clear(DaoProvider.class, name);
        }
        clear(CacheManager.class, "instance");
        // This field is assigned directly, so it is reachable from this package without
        // reflection.
        ChannelManager.instance = null;
        // The program has been running a while: no start-up ad comes between the screens.
        AdsOpenHelper.recordAdsOpenTime(RuntimeEnvironment.getApplication());
        StandInServer.startOnce();
        // Resetting the data removes rows or a down flag left by an earlier test, which would
        // otherwise change what expected() returns.
        StandInServer.data().reset();
    }

    /**
     * Works only on static fields, because set(null, ...) on an instance field throws;
     * setAccessible lets it write fields that are not public.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void theActivitiesEntryListsItsChannelAndATapOpensTheDetail() throws Exception {
        CBNCustomActivity custom = open(R.id.setting_frame_huodong);
        List<String> texts = new ArrayList<>();
        Start.texts(custom.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("活动"));
        ListView list = list(custom);
        assertEquals(expected(71), titles(list));

        // indexOfType throws an AssertionError when no row has type 13, so the test fails here
        // rather than clicking position -1.
        int row = indexOfType(list, 13);
        // The row view comes from the adapter, and the row index serves as both position and id,
        // so the list's item listener sees the same row either way.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The intent Start.run returns is taken as what the tap started. Its nid must match the
        // tapped item's id and its ntype must be 13; a missing extra reads as getIntExtra's
        // default 0 and fails the type check.
        Intent next = Start.run(1);
        assertEquals(CBNNewsDetailsLinkedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((News) list.getAdapter().getItem(row)).getNewsID(), next.getIntExtra("nid", 0));
        assertEquals(13, next.getIntExtra("ntype", 0));
    }

    @Test
    public void serverDownShowsTheCachedList() throws Exception {
        CBNCustomActivity first = open(R.id.setting_frame_tuijian);
        assertEquals(expected(72), titles(list(first)));
        // newProcess runs only before the test, so the cache filled by this first open is still
        // there for the second one.
        first.finish();

        // With the server down, the second open can fill the list only from what the first open
        // stored.
        StandInServer.data().down = true;
        CBNCustomActivity again = open(R.id.setting_frame_tuijian);
        assertEquals(expected(72), titles(list(again)));
    }

    /** Home → 我的 → the given entry, then the screen it starts. */
    static CBNCustomActivity open(int entry) throws Exception {
        CBNHomeActivity home = Robolectric.buildActivity(CBNHomeActivity.class, new Intent()).setup().get();
        Start.run(2);
        home.findViewById(R.id.id_tab_wode).performClick();
        Start.run(1);
        home.findViewById(entry).performClick();
        Intent next = Start.run(1);
        assertEquals(CBNCustomActivity.class.getName(), next.getComponent().getClassName());
        // The intent started by the entry is passed on, so the screen receives the entry's extras
        // as it would on a device.
        CBNCustomActivity custom = Robolectric.buildActivity(CBNCustomActivity.class, next).setup().get();
        Start.run(3);
        return custom;
    }

    static ListView list(CBNCustomActivity custom) {
        return ((PullToRefreshListView) custom.findViewById(R.id.listview_cbn_recommend_list)).f();
    }

    /** The titles of the server's news in the channel, newest first (one page of 25). */
    static List<String> expected(int channel) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("news")) {
            if (row.getIntValue("ChannelID") == channel) {
                rows.add(row);
            }
        }
        // Rows are compared by their LastDate strings, so the order is lexicographic, and a row
        // without LastDate makes the sort throw; reversed puts the largest string first.
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("LastDate")).reversed());
        List<String> titles = new ArrayList<>();
        // Math.min keeps the sublist in range: 30 matching rows give the first 25, 10 give all 10,
        // and none give an empty list.
        for (JSONObject row : rows.subList(0, Math.min(25, rows.size()))) {
            titles.add(row.getString("NewsTitle"));
        }
        return titles;
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // getCount covers every adapter item, and each item is cast to News, so an item of another
        // type would throw here.
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((News) adapter.getItem(i)).getNewsTitle());
        }
        return titles;
    }

    static int indexOfType(ListView list, int type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((News) list.getAdapter().getItem(i)).getNewsType() == type) {
                return i;
            }
        }
        throw new AssertionError("no row of type " + type);
    }
}
