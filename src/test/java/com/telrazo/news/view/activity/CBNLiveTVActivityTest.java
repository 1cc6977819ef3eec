/*
 * Exercises the live TV screen and the 7×24 screen's player. programme rewrites the server's
 * tv_programmes table around the current minute, open builds a screen and consumes what it starts,
 * and texts gathers the shown strings. The tests check the now and next lines across time-tick
 * broadcasts, and the prompt that guards playback depending on a saved boolean setting. They also
 * check that both player screens register a sensor listener while playing and have none left after
 * destroy.
 */
package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.utils.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Live TV: now and next from the programme, the minute tick, and the mobile-data rule of the players. */
@RunWith(RobolectricTestRunner.class)
public class CBNLiveTVActivityTest {

    @Before
    public void freshData() {
        StandInServer.data().reset();
    }

    /** The day's programme on the server: one show that began a minute ago, the next in an hour. */
    static void programme(String now, String next) {
        // The returned list is the server's own table, so clearing it and adding rows here changes
        // what the server serves.
        List<JSONObject> rows = StandInServer.data().table("tv_programmes");
        rows.clear();
        // Zeroing seconds and nanos makes LocalTime.toString give HH:mm. At 09:30:45 the rows
        // start at 09:29 and 10:30; at 00:00 the first row wraps to 23:59.
        LocalTime time = LocalTime.now().withSecond(0).withNano(0);
        for (Object[] show : new Object[][]{{time.minusMinutes(1), now}, {time.plusMinutes(60), next}}) {
            JSONObject row = new JSONObject();
            row.put("Start", show[0].toString());
            row.put("Title", show[1]);
            rows.add(row);
        }
    }

    static <T extends Activity> T open(Class<T> type) throws Exception {
        StandInServer.startOnce();
        T activity = Robolectric.buildActivity(type).setup().get();
        // Start.run is called until it returns null, so any number of started screens is consumed
        // before the test looks at this one.
        while (Start.run(3) != null) {
            // what the base screen starts by itself (the open ad) is not this job
        }
        return activity;
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        Start.texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void showsNowAndNextAndEachMinuteAsksAgain() throws Exception {
        programme("早间财经", "开盘直击");
        CBNLiveTVActivity activity = open(CBNLiveTVActivity.class);
        assertTrue(texts(activity).toString(), texts(activity).containsAll(List.of("正在播出：早间财经", "即将播出：开盘直击")));

        programme("开盘直击", "午间新闻");
        // The tick broadcast is sent by hand, and the new titles can show only if the screen asks
        // the server again on it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Start.run(2);
        assertTrue(texts(activity).toString(), texts(activity).containsAll(List.of("正在播出：开盘直击", "即将播出：午间新闻")));

        // server down: the tick changes nothing, the last programme stays
        StandInServer.data().down = true;
        // The table changes while the server is down, so unchanged texts show that the failed
        // request kept the previous lines.
        programme("午间新闻", "午后盘面");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Start.run(2);
        assertTrue(texts(activity).toString(), texts(activity).containsAll(List.of("正在播出：开盘直击", "即将播出：午间新闻")));
    }

    @Test
    public void onMobileDataThePlayersAskFirstUnlessTheSettingAllowsIt() throws Exception {
        for (String url : new String[]{"http://live.example/hls/live/tv_ld/live.m3u8", "http://a3.livecdn.example/app/24h.m3u8"}) {
            // A preparation delay of 0 lets each stream prepare without further looper time.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        for (Class<? extends Activity> type : List.of(CBNLiveTVActivity.class, CBNLiveTextNewActivity.class)) {
            // The setting is written false at the start of each round, because the previous round
            // left it true.
            SharePrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "settings_3G_4G_guankan", false);
            // reset clears the latest dialog, so the null check after the second click sees only
            // what that click opened.
            ShadowAlertDialog.reset();
            Activity activity = open(type);
            View play = activity.findViewById(R.id.play_btn);
            play.performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(type.getSimpleName() + " asks on mobile data", ask);
            assertTrue(ask.isShowing());
            // The play button stays visible while the dialog waits for an answer.
            assertEquals(View.VISIBLE, play.getVisibility());
            ask.dismiss();

            SharePrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "settings_3G_4G_guankan", true);
            ShadowAlertDialog.reset();
            play.performClick();
            Start.run(1);
            assertEquals(type.getSimpleName() + " asks no more", null, ShadowAlertDialog.getLatestAlertDialog());
            // With the setting true, the click plays directly: the button hides and the video view
            // takes up space on screen.
            assertEquals(View.GONE, play.getVisibility());
            View video = activity.findViewById(R.id.video_view);
            assertTrue(type.getSimpleName() + " shows the playing video", video.isShown() && video.getWidth() > 0 && video.getHeight() > 0);
        }
    }

    @Test
    public void thePlayersScreensLeaveTheOrientationSensorWhenTheyGo() throws Exception {
        StandInServer.startOnce();
        for (String url : new String[]{"http://live.example/hls/live/tv_ld/live.m3u8", "http://a3.livecdn.example/app/24h.m3u8"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        // The setting is true so that a click plays without a prompt, which the sensor check
        // depends on.
        SharePrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "settings_3G_4G_guankan", true);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added to Robolectric's sensor manager so that the screens have a
        // sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        for (Class<? extends Activity> type : List.of(CBNLiveTVActivity.class, CBNLiveTextNewActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            Start.run(2);
            screen.get().findViewById(R.id.play_btn).performClick();
            Start.run(1);
            assertFalse(type.getSimpleName() + " follows the sensor", shadowOf(sensors).getListeners().isEmpty());
            // pause, stop and destroy run in lifecycle order, and after destroy the listener list
            // must be empty.
            screen.pause().stop().destroy();
            assertEquals(type.getSimpleName() + " leaves it", List.of(), shadowOf(sensors).getListeners());
        }
    }
}
