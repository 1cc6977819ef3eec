/*
 * Plays the live radio stream in the background and keeps an ongoing notification in step with it.
 * Commands arrive only as PlaybackEvent actions on the event bus; play, pause and stop change the
 * MediaPlayer and post a PlaybackMessage so the radio page can update its buttons. Playback walks
 * a playlist of URLs: play resets the player and starts at entry 0, onPrepared starts audio when
 * async preparation finishes, and onCompletion moves to the next entry or reloads the list after
 * the last one. The player, playlist, currentIndex and playing flag are shared between the bus
 * handler and the MediaPlayer callbacks, all on the main thread.
 */
package com.telrazo.news.view.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.telrazo.news.R;
import com.telrazo.news.broadcastreceiver.PlaybackEvent;
import com.telrazo.news.broadcastreceiver.PlaybackMessage;
import com.telrazo.news.network.okhttp.OkHttpUtils;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.StringUtils2;

import java.io.IOException;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CBNLiveBroadCastService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * Action strings shared with both activities: requests use all five, while replies posted back
     * are only ever play or pause.
     */
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_PAUSE = "pause";
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_PLAY_OR_PAUSE = "play_or_pause";
    public static final String ACTION_PLAY_STATUS = "play_status";

    /**
     * A fixed id makes updateNotification replace one notification instead of adding more, and
     * lets stop and onDestroy cancel it.
     */
    private static final int NOTIFICATION_ID = 100029;
    private MediaPlayer mediaPlayer;
    /**
     * Address requested by loadPlaylist; its response goes to PlaylistCallback rather than
     * straight to the player.
     */
    private static String STREAM_URL = "http://radio.example:1935/live/977/playlist.m3u8";
    /**
     * Replaced by a new empty Vector on every loadPlaylist call, so until the response arrives
     * startPlayback finds no entries and the player stays idle.
     */
    Vector<PlaylistItem> playlist;
    /**
     * Drives the notification's play or pause icon; the status query reads mediaPlayer.isPlaying()
     * instead of this flag.
     */
    boolean playing;
    /**
     * Position in playlist of the entry being played; startPlayback sets it to 0 and onCompletion
     * advances it.
     */
    private int currentIndex = 0;
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The playlist request goes out as soon as the service is created, before any play request
        // arrives.
        loadPlaylist();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        initPlayer();
        playing = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed; the intent itself
        // is ignored because every command comes through the bus.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }

    /**
     * Always restarts from entry 0. setDataSource is accepted only while the player is idle, which
     * is why play and onCompletion reset it first; with an empty playlist nothing is set and the
     * player stays idle.
     */
    void startPlayback() {
        try {
            currentIndex = 0;
            if (playlist.size() > 0) {
                String url = playlist.get(currentIndex).getUrl();
                try {
                    mediaPlayer.setDataSource(url);
                    // prepareAsync returns at once; audio starts later in onPrepared.
                    mediaPlayer.prepareAsync();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            // The service is the listener for completion, errors and preparation, so all three
            // callbacks act on the shared mediaPlayer field.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            // Nulling the field after release lets a later play or pause build a new player
            // through initPlayer.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Each action is compared on its own, so a matching event runs only its branch. play_or_pause
     * toggles on isPlaying(); play_status changes nothing and only reports, posting play while the
     * player is playing and pause otherwise. Unknown actions are just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackEvent event) {
        try {
            LogUtil2.log(event.getAction());
            if (StringUtils2.isEquals(event.getAction(), CBNLiveBroadCastService.ACTION_PAUSE)) {
                pause();
            }

            if (StringUtils2.isEquals(event.getAction(), CBNLiveBroadCastService.ACTION_CLOSE)) {
                stop();
            }

            if (StringUtils2.isEquals(event.getAction(), CBNLiveBroadCastService.ACTION_PLAY)) {
                play();
            }

            if (StringUtils2.isEquals(event.getAction(), CBNLiveBroadCastService.ACTION_PLAY_OR_PAUSE)) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }

            if (StringUtils2.isEquals(event.getAction(), CBNLiveBroadCastService.ACTION_PLAY_STATUS)) {
                if (mediaPlayer.isPlaying()) {
                    EventBus.getDefault().post(new PlaybackMessage(CBNLiveBroadCastService.ACTION_PLAY));
                } else {
                    EventBus.getDefault().post(new PlaybackMessage(CBNLiveBroadCastService.ACTION_PAUSE));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate and again from onCompletion after the last entry ends.
     */
    private void loadPlaylist() {
        try {
            playlist = new Vector<PlaylistItem>();
            // The list is replaced by an empty Vector before the request runs. PlaylistCallback
            // receives the response later and starts playback again while the service plays.
            OkHttpUtils.get()
                    .url(STREAM_URL)
                    .build()
                    .execute(new PlaylistCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One playable URL. As a non-static inner class each instance keeps a reference to the
     * service.
     */
    public class PlaylistItem {
        String url;

        public PlaylistItem(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * reset returns the player to idle so a new source can be set. With three entries and
     * currentIndex 1, 3 > 2 so entry 2 is prepared next; at currentIndex 2, 3 > 3 fails and the
     * list is reloaded.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            mediaPlayer.reset();
            if (playlist.size() > currentIndex + 1) {
                currentIndex += 1;
                String url = playlist.get(currentIndex).getUrl();
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (IllegalStateException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } else {
                // Because loadPlaylist swaps in an empty list first, the startPlayback call right
                // after it has nothing to prepare.
                loadPlaylist();
                mediaPlayer.reset();
                startPlayback();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Any error is handled as a pause, which also updates the notification and tells the page.
        // Returning false makes MediaPlayer go on to call onCompletion, which prepares the next
        // entry or reloads the list.
        pause();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts audio as soon as async preparation of the current entry finishes.
        mediaPlayer.start();
    }

    /**
     * Restarts instead of resuming: reset, then startPlayback from entry 0. playing, the
     * notification and the page are updated at once, before the stream has been prepared.
     */
    private void play() {
        if (mediaPlayer == null) {
            initPlayer();
        }
        mediaPlayer.reset();
        startPlayback();
        playing = true;
        updateNotification();
        try {
            EventBus.getDefault().post(new PlaybackMessage(CBNLiveBroadCastService.ACTION_PLAY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the current source, but a later play still resets and restarts the stream from the
     * first entry.
     */
    private void pause() {
        if (mediaPlayer == null) {
            initPlayer();
        }
        mediaPlayer.pause();
        playing = false;
        updateNotification();
        try {
            EventBus.getDefault().post(new PlaybackMessage(CBNLiveBroadCastService.ACTION_PAUSE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击通知栏关闭按钮时 停止播放并关闭通知栏
     */
    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // A playlist reload that comes back after closing does not start playback again.
        playing = false;
        // Removes the ongoing notification; the next play or pause posts it again through
        // updateNotification.
        notificationManager.cancel(NOTIFICATION_ID);
        try {
            EventBus.getDefault().post(new PlaybackMessage(CBNLiveBroadCastService.ACTION_PAUSE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole notification each time: the icon follows playing, tapping the body opens
     * the radio page, and the two buttons send broadcasts to the action strings below rather than
     * calling the service.
     */
    private void updateNotification() {

        try {
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.cbn_radio_notification);

            if (playing) {
                remoteViews.setImageViewResource(R.id.cbn_radio_notification_play_pause, R.drawable.cbn_radio_notification_pause);
            } else {
                remoteViews.setImageViewResource(R.id.cbn_radio_notification_play_pause, R.drawable.cbn_radio_notification_play);
            }

            Intent targetIntent = new Intent(this, CBNLiveBroadCastPareLiveStreamActivity.class);

            // SINGLE_TOP reuses the radio page when it is already on top instead of stacking
            // another copy.
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent intentBack = PendingIntent.getActivity(
                    this, 0, targetIntent, 0);
            // play/pause button
            Intent pauseIntent = new Intent("com.melmetor.telrazo.notification.ServiceReceiver"
                    + ".play.or.pause");
            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(this, 0, pauseIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.cbn_radio_notification_play_pause, pausePendingIntent);
            // close button
            Intent closeIntent = new Intent("com.melmetor.telrazo.notification.ServiceReceiver" + ".close");
            // Both button PendingIntents use request code 0 but stay distinct because their intent
            // actions differ.
            PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 0, closeIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.cbn_radio_notification_close, closePendingIntent);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            // setOngoing keeps the notification from being swiped away; only stop and onDestroy
            // cancel it.
            builder.setContent(remoteViews)
                    .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.cbn_ic_launcher))
                    .setOngoing(true).setContentIntent(intentBack);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
