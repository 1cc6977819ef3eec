/*
 * Covers the older live hub's three parts against the StandInServer data and Robolectric shadows:
 * the TV header and its player screen, the radio header whose playlist load ends in a MediaPlayer,
 * and the live text list with its categories and detail. Helpers set the active network through
 * the connectivity shadow, rebuild the expected news and live orderings from the server tables,
 * and read the ids a list shows. Radio tests register a create listener to catch each MediaPlayer
 * the screen makes and give the segment media info, so its duration and preparation delay are
 * known. The name order annotation puts the TV test first.
 */
package com.telrazo.news.myactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.bean.CbnLive;
import com.telrazo.news.util.SharedPreferencesHelper;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.server.StandInServer;

/**
 * The older live hub: TV (the stream player and its Wi-Fi-only rule, related videos), radio (the
 * m3u8 stream in MediaPlayer, related news) and live text (categories, refresh, load more, detail
 * with share). The first test starts the older home screen, so it runs first (the older version's
 * shared state keeps the first screen's context).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LiveActivityTest {

    /**
     * The radio tests key media info on this data source, so the shadow player knows the segment's
     * duration and preparation delay.
     */
    private static final String RADIO_SEGMENT = "http://stream.example:1935/live/977/media_w977_1.aac";
    /**
     * The address the TV video view must load whenever the network rule lets it play.
     */
    private static final String TV_STREAM = "http://m1.livecache.newsapp.example/hls/live/channel_ld/live.m3u8";

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Start.texts(view, texts);
        return texts;
    }

    private static List<String> screen(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Sets the active network: Wi-Fi, mobile data, or none (type -1). */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The titles of the news rows that match, newest first. */
    private static List<JSONObject> news(Predicate<JSONObject> match) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("news")) {
            if (match.test(row)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("LastDate")).reversed());
        return rows;
    }

    /** The ids of the live items of one older category (0: all), newest first. */
    private static List<String> lives(String type) {
        // Maps each live id to its category from old_live_types, keeps only live rows that have a
        // category, keeps every such row for type "0" and otherwise only that category, then
        // orders by CreateDate as text, newest first. A live row without an entry in
        // old_live_types never counts, not even for "0".
        Map<String, String> types = new HashMap<>();
        for (JSONObject row : StandInServer.data().table("old_live_types")) {
            types.put(row.getString("LiveID"), row.getString("LiveType"));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("lives")) {
            String own = types.get(row.getString("LiveID"));
            if (own != null && ("0".equals(type) || type.equals(own))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("CreateDate")).reversed());
        List<String> ids = new ArrayList<>();
        for (JSONObject row : rows) {
            ids.add(row.getString("LiveID"));
        }
        return ids;
    }

    /** The ids of the live items the list shows, in order. */
    private static List<String> shown(ListView list) {
        // Adapter rows that are not CbnLive are skipped, so only item ids enter the comparison.
        ListAdapter adapter = list.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CbnLive) {
                ids.add(((CbnLive) adapter.getItem(i)).getLiveID());
            }
        }
        return ids;
    }

    /**
     * Builds the hub from an explicit intent, so tests after the first need no home screen.
     */
    private static LiveActivity hub() {
        return Robolectric.buildActivity(LiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class))
                .setup().get();
    }

    @Test
    public void aTvHeaderPlaysTheLiveStreamAndRelatedVideosOpen() throws Exception {
        StandInServer.startOnce();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.run(2);
        home.findViewById(R.id.leftButton).performClick();
        // The home screen started the hub, so its intent is read from the application shadow and
        // not from an activity's.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), open.getComponent().getClassName());

        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, open).setup().get();
        Start.run(3);
        // the related videos: the live video channel's newest four
        List<JSONObject> videos = news(row -> row.getIntValue("NewsType") == 12);
        List<String> texts = screen(live);
        for (int i = 0; i < 4; i++) {
            assertTrue(texts.toString(), texts.contains(videos.get(i).getString("NewsTitle")));
        }
        // The live text category labels must not be on screen before the text part is chosen.
        assertFalse(texts.contains("快讯快报"));

        live.findViewById(R.id.cbn_live_tv_img_top).performClick();
        Intent play = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveTVPlayActivity.class.getName(), play.getComponent().getClassName());
        // Set before the player screen is built, since it checks the network when it starts; on
        // mobile data the Wi-Fi rule blocks the stream, as the rule test shows.
        network(ConnectivityManager.TYPE_WIFI);
        LiveTVPlayActivity tv = Robolectric.buildActivity(LiveTVPlayActivity.class, play).setup().get();
        Start.run(1);
        ShadowVideoView video = shadowOf((VideoView) tv.findViewById(R.id.cbn_live_tv_videoView));
        assertEquals(TV_STREAM, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Tile 2 opens videos.get(1) with type 12, and the hub finishes itself after starting the
        // detail.
        live.findViewById(R.id.cbn_video_item2).performClick();
        Intent detail = shadowOf(live).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(videos.get(1).getString("NewsID"), detail.getStringExtra("nid"));
        assertEquals("12", detail.getStringExtra("ntype"));
        assertTrue(live.isFinishing());
    }

    @Test
    public void radioPlaysAndPausesTheStreamAndItsRelatedNewsOpen() throws Exception {
        StandInServer.startOnce();
        List<MediaPlayer> players = new ArrayList<>();
        // The listener records every MediaPlayer created, so the test can count them and drive the
        // first one's shadow.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The media info gives the segment a duration of 600000 ms and no preparation delay, so
        // preparing completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RADIO_SEGMENT), new ShadowMediaPlayer.MediaInfo(600000, 0));
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<LiveActivity> screen = Robolectric.buildActivity(LiveActivity.class).setup();
        LiveActivity live = screen.get();
        Start.run(2);

        live.findViewById(R.id.cbn_live_head_rl_gb).performClick();
        Start.run(3);
        assertEquals(1, players.size());
        ShadowMediaPlayer player = shadowOf(players.get(0));
        // EMULATE makes calls in an invalid state follow the real player's error behaviour instead
        // of throwing in the test.
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // the first segment of the chunklist that the playlist names, prepared and waiting for play
        assertEquals(DataSource.toDataSource(RADIO_SEGMENT), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.PREPARED, player.getState());
        // the related news: the business channel's newest four (its sub channel's too)
        List<JSONObject> related = news(row -> row.getIntValue("ChannelID") == 57 || row.getIntValue("ChannelID") == 296);
        List<String> texts = screen(live);
        for (int i = 0; i < 4; i++) {
            assertTrue(texts.toString(), texts.contains(related.get(i).getString("NewsTitle")));
        }

        live.findViewById(R.id.cbn_live_gb_play).performClick();
        Start.run(1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(View.VISIBLE, live.findViewById(R.id.cbn_live_gb_pause).getVisibility());
        live.findViewById(R.id.cbn_live_gb_pause).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertEquals(View.VISIBLE, live.findViewById(R.id.cbn_live_gb_play).getVisibility());
        // away and back: play plays again
        screen.pause().resume();
        Start.run(1);
        live.findViewById(R.id.cbn_live_gb_play).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        live.findViewById(R.id.cbn_live_gb_rel3).performClick();
        Intent open = shadowOf(live).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(related.get(2).getString("NewsID"), open.getStringExtra("nid"));
        assertEquals("10", open.getStringExtra("ntype"));
    }

    @Test
    public void radioPlayWhileTheStreamPreparesAsksToWait() throws Exception {
        StandInServer.startOnce();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A preparation delay of 30000 ms keeps the player PREPARING after the screen has settled.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RADIO_SEGMENT), new ShadowMediaPlayer.MediaInfo(600000, 30000));
        network(ConnectivityManager.TYPE_WIFI);
        LiveActivity live = hub();
        Start.run(2);
        live.findViewById(R.id.cbn_live_head_rl_gb).performClick();
        Start.run(3);
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState());
        live.findViewById(R.id.cbn_live_gb_play).performClick();
        // A play tap during preparation shows a dialog asking to wait and does not start the
        // player.
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("广播正在加载中"));

        // Advancing the main looper by 30 seconds completes the preparation, after which play
        // starts the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        live.findViewById(R.id.cbn_live_gb_play).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void radioLeftWhileThePlaylistLoadsMakesNoPlayer() throws Exception {
        StandInServer.startOnce();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<LiveActivity> screen = Robolectric.buildActivity(LiveActivity.class).setup();
        Start.run(2);
        // Background tasks are collected instead of run, so the screen can be destroyed while the
        // playlist load is still pending.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        screen.get().findViewById(R.id.cbn_live_head_rl_gb).performClick();
        screen.pause().stop().destroy();
        // The collected tasks run only after destroy, and the assertion requires that a load
        // finishing then creates no player.
        background.forEach(Runnable::run);
        Start.run(2);
        assertEquals(List.of(), players);
    }

    @Test
    public void liveTextSwitchesCategoryRefreshesLoadsMoreAndSharesAnItem() throws Exception {
        StandInServer.startOnce();
        LiveActivity live = hub();
        Start.run(2);
        live.findViewById(R.id.cbn_live_head_rl_txt).performClick();
        Start.run(3);
        ListView list = (ListView) live.findViewById(R.id.cbn_live_txt_list);
        // Category "0" shows every categorized item, four to a page.
        assertEquals(lives("0").subList(0, 4), shown(list));
        assertTrue(screen(live).containsAll(List.of("快讯快报", "记者专访", "现场播报", "专家观点")));

        live.findViewById(R.id.cbn_live_txt_type2).performClick();
        Start.run(3);
        assertEquals(lives("2").subList(0, 4), shown(list));

        // pull to refresh: a newer interview item the server has since got comes on top
        JSONObject newer = new JSONObject(new HashMap<>(StandInServer.data().table("lives").get(0)));
        newer.put("LiveID", 1999);
        newer.put("LiveContent", "记者刚刚发来的专访");
        newer.put("CreateDate", "2099-01-01T08:00:00");
        StandInServer.data().table("lives").add(newer);
        JSONObject type = new JSONObject();
        type.put("LiveID", 1999);
        type.put("LiveType", 2);
        StandInServer.data().table("old_live_types").add(type);
        long now = SystemClock.uptimeMillis();
        // A down, two moves down to 400 pixels and an up form a pull from the top that refreshes
        // the category shown.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        Start.run(3);
        List<String> interviews = lives("2");
        assertEquals("1999", interviews.get(0));
        assertEquals(interviews.subList(0, 4), shown(list));

        // load more: the second page follows the first
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        Start.run(3);
        // Load more adds the next four, so both pages together equal the first eight of category
        // 2.
        assertEquals(interviews.subList(0, 8), shown(list));
        assertTrue(screen(live).contains("记者刚刚发来的专访"));

        // an item opens its detail: time and content, and it shares through the popup
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveTxtDetailActivity.class.getName(), open.getComponent().getClassName());
        LiveTxtDetailActivity detail = Robolectric.buildActivity(LiveTxtDetailActivity.class, open).setup().get();
        // The detail shows CreateDate with its T separator replaced by a space.
        assertTrue(screen(detail).containsAll(List.of("2099-01-01 08:00:00", "记者刚刚发来的专访")));
        detail.findViewById(R.id.cbn_live_txt_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.cbn_share_wx_1).performClick();
        Start.run(1);
        assertFalse(popup.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Any ShareAction log containing the item's live page address counts, so the check does
        // not depend on the order of log entries.
        boolean shared = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
            shared |= item.msg.contains("http://app.newsapp.example/live/1999.shtml");
        }
        assertTrue(shared);
        // reset drops the added live item and category so they do not reach later tests.
        StandInServer.data().reset();
    }

    @Test
    public void wifiOnlyRuleAndNoNetwork() throws Exception {
        StandInServer.startOnce();
        // Wi-Fi only (the default) on mobile data: the TV refuses and its exit closes it
        LiveTVPlayActivity tv = Robolectric.buildActivity(LiveTVPlayActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("当前设置为wifi状态下才可观看视频"));
        assertEquals(null, shadowOf((VideoView) tv.findViewById(R.id.cbn_live_tv_videoView)).getVideoURIString());
        // The dialog's negative button closes the player screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Start.run(1);
        assertTrue(tv.isFinishing());

        // ... and the radio refuses to load, so play only repeats the rule
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        LiveActivity live = hub();
        Start.run(2);
        live.findViewById(R.id.cbn_live_head_rl_gb).performClick();
        Start.run(2);
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("当前设置为wifi状态下才可收听广播"));
        // Clearing the dialog shadow makes the next latest dialog the play tap's, not the one from
        // the refused load.
        ShadowAlertDialog.reset();
        live.findViewById(R.id.cbn_live_gb_play).performClick();
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("当前设置为wifi状态下才可收听广播"));
        // No MediaPlayer is created while the rule stops the load.
        assertTrue(players.isEmpty());

        // with the rule off (the settings' switch), the TV plays on mobile data
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "userconfig").putBoolean("forbidwatch", false);
        ShadowAlertDialog.reset();
        tv = Robolectric.buildActivity(LiveTVPlayActivity.class).setup().get();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(TV_STREAM, shadowOf((VideoView) tv.findViewById(R.id.cbn_live_tv_videoView)).getVideoURIString());

        // no network: the TV says so and its exit closes it; the live text reports it
        network(-1);
        tv = Robolectric.buildActivity(LiveTVPlayActivity.class).setup().get();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("当前网络不可用"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Start.run(1);
        assertTrue(tv.isFinishing());
        live.findViewById(R.id.cbn_live_head_rl_txt).performClick();
        Start.run(2);
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertTrue(shown((ListView) live.findViewById(R.id.cbn_live_txt_list)).isEmpty());
    }

    @Test
    public void missingPlaylistFailsTheRadioAndServerDownLeavesTheLiveTextEmpty() throws Exception {
        StandInServer.startOnce();
        // Removing the playlist row leaves the server without the radio playlist, so play shows a
        // failure dialog, creates no player and keeps the play button visible.
        StandInServer.data().table("live_streams").removeIf(row -> row.getString("Path").equals("/live/977/playlist.m3u8"));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        network(ConnectivityManager.TYPE_WIFI);
        LiveActivity live = hub();
        Start.run(2);
        live.findViewById(R.id.cbn_live_head_rl_gb).performClick();
        Start.run(3);
        live.findViewById(R.id.cbn_live_gb_play).performClick();
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("广播正在加载失败,请检查网络"));
        assertTrue(players.isEmpty());
        assertEquals(View.VISIBLE, live.findViewById(R.id.cbn_live_gb_play).getVisibility());

        // With the server down the live text list stays empty and its progress circle is hidden
        // once the load fails.
        StandInServer.data().down = true;
        live.findViewById(R.id.cbn_live_head_rl_txt).performClick();
        Start.run(3);
        assertTrue(shown((ListView) live.findViewById(R.id.cbn_live_txt_list)).isEmpty());
        assertEquals(View.GONE, live.findViewById(R.id.cbn_live_txt_pb_circle).getVisibility());
        // reset clears the down flag and restores the removed playlist row for later tests.
        StandInServer.data().reset();
    }
}
