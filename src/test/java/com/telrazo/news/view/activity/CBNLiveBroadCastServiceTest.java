/*
 * Checks the live radio screen and its playback service together. Robolectric does not start
 * services, so open builds the screen, takes the service intent the screen started and creates the
 * service with it. play confirms the mobile-data dialog; playing asks the service over EventBus
 * for its state and reads the screen's buttons; tap hands a notification action to the receiver.
 * Each test calls open first, because the other helpers use the screen field it sets.
 */
package com.telrazo.news.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.R;
import com.telrazo.news.Start;
import com.telrazo.news.broadcastreceiver.MyBroadCastReceiver;
import com.telrazo.news.broadcastreceiver.PlaybackEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import standin.server.StandInServer;

/** Live radio: the screen starts the service, which plays the stream's chunklist; the notification's actions drive it. */
@RunWith(RobolectricTestRunner.class)
public class CBNLiveBroadCastServiceTest {

    /**
     * freshData registers this URL with ShadowMediaPlayer, so the player gets a known duration for
     * the stream.
     */
    static final String CHUNKLIST = "http://fmradio.example:1935/live/977/chunklist_w977.m3u8";
    CBNLiveBroadCastPareLiveStreamActivity screen;
    /**
     * Both fields are set by open; play and playing use screen.
     */
    CBNLiveBroadCastService service;

    @Before
    public void freshData() {
        StandInServer.data().reset();
        // MediaInfo holds a duration of 600000 ms, which is ten minutes, and a preparation delay
        // of 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CHUNKLIST), new ShadowMediaPlayer.MediaInfo(600000, 100));
    }

    /** Opens the radio screen; the service it starts is created the way the system would. */
    void open() throws Exception {
        StandInServer.startOnce();
        screen = Robolectric.buildActivity(CBNLiveBroadCastPareLiveStreamActivity.class).setup().get();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.telrazo.news.service.BroadCast", start.getAction());
        // The service receives its first start command, with no flags and start id 1.
        service = Robolectric.buildService(CBNLiveBroadCastService.class, start).create().startCommand(0, 1).get();
        while (Start.run(3) != null) {
            // what the base screen starts by itself (the open ad) is not this job
        }
    }

    /** Play on mobile data: the screen asks, the user confirms. */
    void play() throws Exception {
        screen.findViewById(R.id.play_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.run(2);
    }

    /** Asks the service whether it plays, as the screen does when it opens; true when it shows pause. */
    boolean playing() throws Exception {
        EventBus.getDefault().post(new PlaybackEvent(CBNLiveBroadCastService.ACTION_PLAY_STATUS));
        Start.run(1);
        // Both conditions must hold, so a screen that shows both buttons, or neither, counts as
        // not playing.
        return screen.findViewById(R.id.pause_btn).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.play_btn).getVisibility() == View.GONE;
    }

    /** One of the notification's buttons, handed to the receiver as the system hands on its broadcast. */
    static void tap(String action) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With FLAG_NO_CREATE the call returns null unless a PendingIntent with request code 0 and
        // an equal intent already exists. The assertion therefore shows that this button was
        // registered; the call creates nothing.
        PendingIntent button = PendingIntent.getBroadcast(app, 0, new Intent(action), PendingIntent.FLAG_NO_CREATE);
        assertNotNull("the notification holds " + action, button);
        // A new receiver instance handles the intent saved in the PendingIntent, as the system
        // would on a tap.
        new MyBroadCastReceiver().onReceive(app, shadowOf(button).getSavedIntent());
        Start.run(1);
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void playsPausesAndResumesFromTheNotificationAndCloses() throws Exception {
        open();
        assertEquals(false, playing());
        play();
        assertEquals(true, playing());
        // The service's notification is looked up by id 100029. It must be present while playing
        // and gone after the close action.
        assertNotNull(shadowOf(notifications()).getNotification(100029));

        tap(MyBroadCastReceiver.ACTION_PLAY_OR_PAUSE);
        assertEquals(false, playing());
        tap(MyBroadCastReceiver.ACTION_PLAY_OR_PAUSE);
        assertEquals(true, playing());

        tap(MyBroadCastReceiver.ACTION_CLOSE);
        assertEquals(false, playing());
        assertNull(shadowOf(notifications()).getNotification(100029));
    }

    @Test
    public void theStreamPlaysOnAfterItsChunklistEnds() throws Exception {
        open();
        play();
        // Idling ten minutes matches the 600000 ms duration set in freshData, so the chunklist's
        // media reaches its end; the service must still report playing afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Start.run(2);
        assertEquals(true, playing());
    }

    @Test
    public void withoutThePlaylistOnTheServerNothingPlays() throws Exception {
        // Removing every live_streams row whose Path ends in /playlist.m3u8 before open leaves the
        // server without the playlist, so play must start nothing.
        StandInServer.data().table("live_streams").removeIf((JSONObject row) -> row.getString("Path").endsWith("/playlist.m3u8"));
        open();
        play();
        assertEquals(false, playing());
    }
}
