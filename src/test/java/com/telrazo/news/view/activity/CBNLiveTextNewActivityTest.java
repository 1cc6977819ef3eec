package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.common.ui.pullrefreshview.PullToRefreshListView;
import com.telrazo.ijkplayer.view.IjkVideoView;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.Live;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.SharePrefUtil;
import com.telrazo.news.view.activity.newsdetails.CBNLiveTextDetailNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;

/** The live popup of the home screen's 直播 tab, and the 7×24 feed it opens. */
@RunWith(RobolectricTestRunner.class)
public class CBNLiveTextNewActivityTest {

    @Before
    public void freshData() {
        // Each test starts from the server's initial rows, since the feed test adds a row to the
        // lives table.
        StandInServer.data().reset();
    }

    /** Taps the 直播 tab of the home screen and then the popup's item; returns what it starts. */
    static Intent openFromLivePopup(CBNHomeActivity home, int item) {
        home.findViewById(R.id.id_tab_zhibo).performClick();
        // The popup is taken as the latest one Robolectric recorded, so the tab click must be what
        // opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the live popup shows", popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        // An item click must close the popup as well as start its screen.
        assertTrue("the popup closes", !popup.isShowing());
        // getNextStartedActivity takes the intent off Robolectric's queue, so the repeated calls
        // in one test each see the screen just started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static CBNHomeActivity home() throws Exception {
        StandInServer.startOnce();
        CBNHomeActivity home = Robolectric.buildActivity(CBNHomeActivity.class).setup().get();
        Start.run(2);
        return home;
    }

    @Test
    public void livePopupOpensEachLiveScreen() throws Exception {
        CBNHomeActivity home = home();
        assertEquals(CBNLiveTextNewActivity.class.getName(),
                openFromLivePopup(home, R.id.more_window_popupwindow_7_24).getComponent().getClassName());
        assertEquals(CBNLiveTVActivity.class.getName(),
                openFromLivePopup(home, R.id.more_window_popupwindow_dianshi).getComponent().getClassName());
        assertEquals(CBNLiveBroadCastPareLiveStreamActivity.class.getName(),
                openFromLivePopup(home, R.id.more_window_popupwindow_guangbo).getComponent().getClassName());
        Intent scene = openFromLivePopup(home, R.id.more_window_popupwindow_xianchang);
        assertEquals(CBNCustomActivity.class.getName(), scene.getComponent().getClassName());
        // This item starts CBNCustomActivity with 516 as EXTRA_ME_DATA; a missing extra would read
        // as 0 and fail the check.
        assertEquals(516, scene.getIntExtra(AppConstants.EXTRA_ME_DATA, 0));
    }

    @Test
    public void aFingerOnTheCloseClosesTheLivePopup() throws Exception {
        home().findViewById(R.id.id_tab_zhibo).performClick();
        Start.run(1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View close = popup.getContentView().findViewById(R.id.center_music_window_close);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        // The touch lands at the view's center in window coordinates: a 60×60 view at (40, 900)
        // gives (70, 930).
        float x = at[0] + close.getWidth() / 2f, y = at[1] + close.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatching at the popup's root sends the events through the whole view tree, as a
        // finger would, instead of calling performClick on the close view.
        close.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares down time t and comes 50 ms later, so the two events form one tap.
        close.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Start.run(1);
        assertFalse("the popup closes", popup.isShowing());
    }

    /** The server's live items, newest first. */
    static List<JSONObject> newest() {
        // The table is copied first, so sorting does not reorder the server's own list; CreateDate
        // strings compare lexicographically and are reversed for newest first.
        List<JSONObject> rows = new ArrayList<>(StandInServer.data().table("lives"));
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("CreateDate")).reversed());
        return rows;
    }

    static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((Live) list.getAdapter().getItem(i)).getLiveID());
        }
        return ids;
    }

    static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // x stays at 100 for every event; only y moves.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Four moves 20 ms apart each cover a quarter of the distance: from 20 to 500 they pass
        // 140, 260, 380 and 500, and the up event follows at 100 ms.
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void feedShowsTheServersItemsLoadsMoreRefreshesOpensAndShares() throws Exception {
        Intent intent = openFromLivePopup(home(), R.id.more_window_popupwindow_7_24);
        CBNLiveTextNewActivity activity = Robolectric.buildActivity(CBNLiveTextNewActivity.class, intent).setup().get();
        Start.run(3);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.listview_live);
        ListView list = pull.getRefreshableView();
        List<JSONObject> rows = newest();
        List<Integer> expected = new ArrayList<>();
        for (JSONObject row : rows) {
            expected.add(row.getIntValue("LiveID"));
        }
        // subList(0, 25) needs at least 25 items on the server, and the first page must be exactly
        // the newest 25.
        assertEquals("the first page, newest first", expected.subList(0, 25), ids(list));
        List<String> texts = new ArrayList<>();
        Start.texts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains(rows.get(0).getString("LiveContent")));

        // scrolled to the end, the next page joins the list
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Start.run(2);
        // After one more page the list must hold every server item, so all of them fit in two
        // pages.
        assertEquals(expected, ids(list));

        // a new item on the server; pulled down, the list starts again from it
        JSONObject fresh = JSON.parseObject(rows.get(1).toJSONString());
        fresh.put("LiveID", 1041);
        // This CreateDate must sort after every other item's, so that the new row comes first in
        // the refreshed list.
        fresh.put("CreateDate", "2026-12-15T18:30:00");
        StandInServer.data().table("lives").add(fresh);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // setSelection(0) puts the list at its top, and the drag then pulls the view down 480 px
        // from near its top edge.
        drag(pull, 20, 500);
        Start.run(2);
        assertEquals(1041, ids(list).get(0).intValue());
        // A count of 25 shows that the refresh replaced the list with a fresh first page rather
        // than adding to the loaded items.
        assertEquals(25, list.getAdapter().getCount());

        // a tap opens the item's detail
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CBNLiveTextDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rows.get(0).getIntValue("LiveID"), detail.getIntExtra("live_id", 0));

        // its share button opens the share sheet; Weibo shares it
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.cbn_live_text_out_share_image).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.cbn_share_sina).performClick();
        Start.run(1);
        // The toast is compared with the success string read from the activity's resources.
        assertEquals(activity.getString(R.string.cbn_news_details_share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownKeepsTheListAndStepsThePageBack() throws Exception {
        StandInServer.startOnce();
        CBNLiveTextNewActivity activity = Robolectric.buildActivity(CBNLiveTextNewActivity.class).setup().get();
        Start.run(3);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_live)).getRefreshableView();
        List<Integer> before = ids(list);
        StandInServer.data().down = true;
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // With the server down, the load-more request fails and the list must keep its first page.
        Start.run(2);
        assertEquals(before, ids(list));
        StandInServer.data().down = false;
        // the page that failed is asked for again, not skipped
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Start.run(2);
        // The count must reach the server's whole table, the same total the feed test reaches
        // after one extra page.
        assertEquals(newest().size(), list.getAdapter().getCount());
    }

    /** Waits for the threads that stop a live player (PlayerStartThread) to end. */
    static void awaitStopThreads() throws InterruptedException {
        // getAllStackTraces gives a snapshot of the live threads. Each thread whose class's simple
        // name is PlayerStartThread gets up to 5 s to end, so several such threads could take 5 s
        // each.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("PlayerStartThread")) {
                thread.join(5000);
            }
        }
    }

    @Test
    public void tvTogglesThePlayerAndStopsItOffTheMainThreadWithoutFault() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a3.livecdn.example/app/24h.m3u8"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The setting is stored true, so the play click starts the video without a prompt.
        SharePrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "settings_3G_4G_guankan", true);
        Intent intent = openFromLivePopup(home(), R.id.more_window_popupwindow_7_24);
        CBNLiveTextNewActivity activity = Robolectric.buildActivity(CBNLiveTextNewActivity.class, intent).setup().get();
        Start.run(2);
        activity.findViewById(R.id.play_btn).performClick();
        Start.run(1);
        IjkVideoView video = (IjkVideoView) activity.findViewById(R.id.video_view);
        assertTrue("the video shows", video.isPlaying() && video.isShown() && video.getHeight() > 0);

        // The handler runs on whichever thread failed, so the list must accept writes from other
        // threads, which CopyOnWriteArrayList does.
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        // Uncaught exceptions from any thread go into the list; a failure on a stop thread would
        // not fail the test by itself.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        try {
            activity.findViewById(R.id.right_open_close_text).performClick();
            awaitStopThreads();
            Start.run(1);
            assertFalse("stopped", video.isPlaying());
            // After a stop, the player's frame must be hidden, not only paused.
            assertEquals(View.GONE, activity.findViewById(R.id.fl_live_text_player).getVisibility());

            activity.findViewById(R.id.right_open_close_text).performClick();
            Start.run(1);
            assertTrue("playing again", video.isPlaying() && video.isShown());
            // a stop while it plays and shows, as when the screen goes away
            activity.player.stop();
            // The join makes sure the stop thread has ended before the handler is removed and the
            // list is checked.
            awaitStopThreads();
        } finally {
            // Clearing the default handler in finally keeps it from staying set for later tests,
            // even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        // An empty list means no thread threw while the player was stopped, restarted or stopped
        // again.
        assertEquals(List.of(), failures);
    }
}
