/*
 * Drives two menu lists of the older home screen against the StandInServer data. Each test clicks
 * a menu entry, builds the activity from the intent Start.run hands back, and compares the list's
 * ids with the server's news rows for channel 71 or 72 ordered newest first. The recommended list
 * is also paged by clicking its last row, and the third test adds a newer row on the server and
 * drags the list down to refresh it. Opening an item is checked through the nid extra of the
 * intent the click starts.
 */
package com.telrazo.news.myactivity;

import static com.telrazo.news.myactivity.NewsContentActivityTest.home;
import static com.telrazo.news.myactivity.NewsContentActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.StandInServer;

/** The menu's 活动 (channel 303) and 推荐 (1417) lists: the channel's news, newest first, that open through doJump. */
@RunWith(RobolectricTestRunner.class)
public class ActiveNewsActivityTest {

    /**
     * Collects the server rows of one channel and sorts them by LastDate compared as text,
     * descending, giving the ids in the order the screen is expected to show them.
     */
    static List<String> ids(int channel) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("news")) {
            if (row.getIntValue("ChannelID") == channel) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("LastDate")).reversed());
        List<String> ids = new ArrayList<>();
        for (JSONObject row : rows) {
            ids.add(row.getString("NewsID"));
        }
        return ids;
    }

    @Test
    public void theEventsListShowsTheEventNewsAndOpensThem() throws Exception {
        StandInServer.startOnce();
        HomeActivity home = home(0);
        home.findViewById(R.id.cbn_person_ll_huodong).performClick();
        Intent intent = Start.run(1);
        ActiveNewsActivity active = Robolectric.buildActivity(ActiveNewsActivity.class, intent).setup().get();
        Start.run(3);
        ListView list = (ListView) active.findViewById(R.id.cbn_active_list);
        assertEquals(ids(71), SecondListActivityTest.ids(list));
        // The newest row's title must be among the list's texts, so the rows render titles and not
        // only ids.
        assertTrue(texts(list).contains(NewsContentActivityTest.row(ids(71).get(0)).getString("NewsTitle")));

        list.performItemClick(null, 0, 0);
        Intent opened = Start.run(1);
        // In this list position 0 opens the newest id, so the news starts at the list's first row.
        assertEquals(ids(71).get(0), opened.getStringExtra("nid"));
    }

    @Test
    public void theRecommendedListPagesAndOpensItsNews() throws Exception {
        StandInServer.startOnce();
        HomeActivity home = home(0);
        home.findViewById(R.id.cbn_person_ll_tuijian).performClick();
        Intent intent = Start.run(1);
        RecommendNewsActivity recommend = Robolectric.buildActivity(RecommendNewsActivity.class, intent).setup().get();
        Start.run(3);
        ListView list = (ListView) recommend.findViewById(R.id.cbn_recommend_list);
        // The first page holds the newest ten ids; clicking the view at the last adapter position
        // loads more, after which the whole channel is expected, so this channel's rows fill at
        // most two pages.
        assertEquals(ids(72).subList(0, 10), SecondListActivityTest.ids(list));

        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Start.run(3);
        assertEquals(ids(72), SecondListActivityTest.ids(list));

        // Position 1, not 0, must open the newest id, so this list has one row before its first
        // news item.
        list.performItemClick(null, 1, 1);
        Intent opened = Start.run(1);
        assertEquals(ids(72).get(0), opened.getStringExtra("nid"));
    }

    @Test
    public void aRefreshReadsTheFirstPageAndLoadMoreGoesOnFromTheSecond() throws Exception {
        StandInServer.startOnce();
        HomeActivity home = home(0);
        home.findViewById(R.id.cbn_person_ll_tuijian).performClick();
        RecommendNewsActivity recommend = Robolectric.buildActivity(RecommendNewsActivity.class, Start.run(1)).setup().get();
        Start.run(3);
        ListView list = (ListView) recommend.findViewById(R.id.cbn_recommend_list);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Start.run(3);
        // The added row copies the newest row and gets id 7299 and a later LastDate, so ids(72)
        // now starts with it and it must come first after the refresh.
        JSONObject fresh = (JSONObject) NewsContentActivityTest.row(ids(72).get(0)).clone();
        fresh.put("NewsID", 7299);
        fresh.put("LastDate", "2026-12-16T08:00:00");
        StandInServer.data().table("news").add(fresh);

        // A down, ten moves of 39 pixels each and an up 390 pixels lower form a downward drag from
        // the top, which the list takes as pull to refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 10, 10 + 39 * step, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, 400, 0));
        Start.run(3);
        // After the refresh only the first ten are shown again, starting with 7299, so a refresh
        // replaces both pages loaded before rather than adding on top.
        assertEquals(ids(72).subList(0, 10), SecondListActivityTest.ids(list));
        assertEquals("7299", SecondListActivityTest.ids(list).get(0));

        // Load more after the refresh must add the following page again, so rereading the first
        // page sets the next request back to the second page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Start.run(3);
        assertEquals(ids(72), SecondListActivityTest.ids(list));
    }
}
