/*
 * Tests the newer video page opened from the news list, with media served by the local server.
 * mediaFromTheServer, which the other player tests also call, makes Robolectric's MediaPlayer take
 * its length from the served MP4 through durationOf and makes Wi‑Fi the active network. The tests
 * play, pause, seek, switch to full screen and reach the end. They also play a booked ad from slot
 * 10317 before the video, and point news 5200 at a file the server lacks to follow the player's
 * error path.
 */
package com.telrazo.news.view.activity.newsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrazo.ijkplayer.view.IjkVideoView;
import com.telrazo.news.R;
import com.telrazo.news.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The video page: the ad server answers "no ad", the video plays, pauses, seeks, goes full screen. */
@RunWith(RobolectricTestRunner.class)
public class CBNNewsDetailsVideoNewActivityTest {

    /**
     * Robolectric's MediaPlayer decodes nothing: here it opens what the server serves, with the
     * length the file's header gives; a file the server lacks cannot be opened.
     */
    @Before
    public void mediaFromTheServer() throws Exception {
        // The shadow passes the provider a DataSource whose URL sits in a private field, which is
        // read here by reflection.
        Field path = DataSource.class.getDeclaredField("dataSource");
        path.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL((String) path.get(source)).openConnection();
                // Any status other than 200, such as a missing file, gives no media info, so the
                // shadow player cannot open the source.
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    // MediaInfo takes the duration in milliseconds and a preparation delay, here
                    // 300 ms before the player reports that it is prepared.
                    return new ShadowMediaPlayer.MediaInfo(durationOf(in.readAllBytes()), 300);
                }
            } catch (IOException | IllegalAccessException e) {
                return null;
            }
        });
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /** The movie length of an MP4 (its mvhd box: timescale and duration), in milliseconds. */
    static int durationOf(byte[] mp4) {
        // The scan starts at 4 because a box's type follows its 4-byte size. It stops once the 24
        // bytes from the type through the duration no longer fit.
        for (int i = 4; i + 24 <= mp4.length; i++) {
            if (mp4[i] == 'm' && mp4[i + 1] == 'v' && mp4[i + 2] == 'h' && mp4[i + 3] == 'd') {
                // The buffer covers the 20 bytes after the type in a version-0 mvhd: version and
                // flags, creation and modification times, timescale and duration. Positions stay
                // array indices, so position(i + 16) lands on the timescale.
                ByteBuffer box = ByteBuffer.wrap(mp4, i + 4, 20);
                box.position(i + 16);
                long timescale = box.getInt();
                // Both values are read big-endian, ByteBuffer's default order, and the duration is
                // read as unsigned. For example, timescale 600 and duration 9000 give 9000 * 1000
                // / 600 = 15000 ms, the length the tests expect.
                long duration = box.getInt() & 0xffffffffL;
                return (int) (duration * 1000 / timescale);
            }
        }
        return -1;
    }

    static View view(CBNNewsDetailsVideoNewActivity page, int id) {
        return page.findViewById(id);
    }

    @Test
    public void videoPlaysAfterNoAdPausesSeeksAndGoesFullScreen() throws Exception {
        CBNNewsDetailsVideoNewActivity page = (CBNNewsDetailsVideoNewActivity) CBNNewsDetailsMediaScreensTest.openFromList(12);
        assertTrue(CBNNewsDetailsMediaScreensTest.texts(page.getWindow().getDecorView()).contains("A股迎来新变化（现场）"));
        // The ad server has no ad for the player's slot: the ad box goes away.
        assertEquals(View.GONE, page.adBox.getVisibility());

        page.playButton.performClick();
        Start.run(2);
        IjkVideoView video = (IjkVideoView) view(page, R.id.video_view);
        assertTrue("the video plays", video.isPlaying());
        assertTrue("and shows", video.isShown() && video.getWidth() > 0 && video.getHeight() > 0);
        assertEquals(15000, video.getDuration());
        assertEquals(View.GONE, view(page, R.id.app_video_loading).getVisibility());

        view(page, R.id.app_video_play).performClick();
        assertFalse("paused", video.isPlaying());
        view(page, R.id.app_video_play).performClick();
        assertTrue("playing again", video.isPlaying());

        // Drag the progress bar to 60 %.
        SeekBar bar = (SeekBar) view(page, R.id.app_video_seekBar);
        // The listener is fetched from the shadow and called by hand because setProgress on its
        // own reports a change not made by the user. At 60 % of the bar and 15000 ms of video, the
        // target is about 9000 ms.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(600);
        drag.onProgressChanged(bar, 600, true);
        drag.onStopTrackingTouch(bar);
        // Idling the main looper runs whatever the drag left queued on the main thread before the
        // position is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("seeked: " + video.getCurrentPosition(), video.getCurrentPosition() >= 9000);

        view(page, R.id.app_video_fullscreen).performClick();
        assertEquals(View.GONE, page.titleBar.getVisibility());
        // In full screen, the first back press only restores the normal layout and brings the
        // title bar back.
        page.onBackPressed();
        assertFalse("back leaves full screen first", page.isFinishing());
        assertEquals(View.VISIBLE, page.titleBar.getVisibility());

        // Played to the end: the replay button shows.
        Start.run(8);
        assertEquals(View.VISIBLE, view(page, R.id.app_video_replay).getVisibility());
    }

    @Test
    public void aBookedAdShowsFirstAndTheVideoAfterIt() throws Exception {
        adThenVideo("\"impressions\":[\"http://ad.example/yc.gif?e=imp\"],"
                + "\"trackingEvents\":{\"start\":[\"http://ad.example/yc.gif?e=start\"],\"complete\":[\"http://ad.example/yc.gif?e=end\"]}");
    }

    @Test
    public void anAdWithoutTrackingLinksStillHandsOnToTheVideo() throws Exception {
        adThenVideo("\"impressions\":[],\"trackingEvents\":{}");
    }

    private static void adThenVideo(String links) throws Exception {
        StandInServer.startOnce();
        StandInServer.data().reset(); // the video's own address, whatever a test before changed
        // The ad row books a 15-second MP4 for slot 10317, the slot this page's player asks for.
        // The links argument supplies the tracking fields being varied.
        StandInServer.data().table("ads").add(JSON.parseObject("{\"slotId\":\"10317\",\"duration\":15,"
                + "\"mediaFiles\":[{\"url\":\"http://media.example/video/5006.mp4\",\"type\":\"video/mp4\"}]," + links + "}"));
        try {
            CBNNewsDetailsVideoNewActivity page = (CBNNewsDetailsVideoNewActivity) CBNNewsDetailsMediaScreensTest.openFromList(12);
            page.playButton.performClick();
            Start.run(2);
            assertTrue("the ad shows", view(page, R.id.video_view_rl).isShown() && page.adBox.getHeight() > 0);
            IjkVideoView video = (IjkVideoView) view(page, R.id.video_view);
            assertFalse(video.isPlaying());
            // The longer run lets the booked ad finish, after which the ad box is gone and the
            // news video has taken over.
            Start.run(16);
            assertEquals(View.GONE, page.adBox.getVisibility());
            assertTrue("then the video", video.isPlaying() && video.isShown());
        } finally {
            // Removing the ad row in finally keeps the other tests on the no-ad path even when an
            // assertion here fails.
            StandInServer.data().reset();
        }
    }

    @Test
    public void aVideoTheServerLacksTakesThePlayersErrorPath() throws Exception {
        // Points news 5200 at a file the server does not have, so the media provider returns no
        // info. Nothing here undoes the change, and adThenVideo resets the data before it relies
        // on that address.
        for (JSONObject row : StandInServer.data().table("news")) {
            if (row.getIntValue("NewsID") == 5200) {
                row.put("VideoUrl", "http://media.example/video/missing.mp4");
            }
        }
        CBNNewsDetailsVideoNewActivity page = (CBNNewsDetailsVideoNewActivity) CBNNewsDetailsMediaScreensTest.openFromList(12);
        page.playButton.performClick();
        List<Integer> errors = new ArrayList<>();
        // Registered on the player's controller to record the extra code of each error it reports.
        page.player.playerController.setOnErrorListener((what, extra) -> errors.add(extra));
        Start.run(3);
        IjkVideoView video = (IjkVideoView) view(page, R.id.video_view);
        assertFalse(video.isPlaying());
        // The source cannot be read (-1004, an I/O error); the controller shows its loading state
        // and tries the source again.
        assertTrue(errors.toString(), errors.size() >= 2 && errors.get(0) == -1004);
        assertEquals(View.VISIBLE, view(page, R.id.app_video_loading).getVisibility());
        assertEquals(View.GONE, view(page, R.id.app_video_replay).getVisibility());
    }
}
