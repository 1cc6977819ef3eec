/*
 * Coordinates an optional pre-roll ad with playback of the main video. setupVideo records the
 * video data and, when ads are enabled and a network is present, sends an ad request and schedules
 * a timeout. play() then either starts the main video, plays a loaded ad, or shows a loading view
 * and waits. The ad response listener or the timeout handler later ends the wait by calling play()
 * again, and AdCompleteAdapter swaps in the main controller once the ad ends. While
 * adPlayerController is set, resume, pause, onPause, isPlaying and onBackPressed go to it instead
 * of the main controller.
 */
package com.telrazo.ijkplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.telrazo.ijkplayer.controller.AdPlayerController;
import com.telrazo.ijkplayer.controller.IjkPlayerController;
import com.telrazo.ijkplayer.model.AdItem;
import com.telrazo.ijkplayer.model.AdParser;
import com.telrazo.ijkplayer.network.HttpRequestAsyncTask;
import com.telrazo.ijkplayer.network.RequestParamsFactory;
import com.telrazo.ijkplayer.utils.NetworkUtils;
import com.telrazo.ijkplayer.utils.ScreenUtils;
import com.telrazo.ijkplayer.utils.ViewHelper;

import java.util.List;

import tcking.github.com.giraffeplayer.R;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 整个应用程序的播放器，包含广告播普通视频组件
 */
public class MainPlayer {
    private Context context;
    public AdParser adParser;
    private List<AdItem> adList;
    public IjkPlayerController playerController;
    /**
     * Set when a usable ad response arrives and cleared by AdCompleteAdapter or release().
     */
    AdPlayerController adPlayerController;
    private HttpRequestAsyncTask adRequestTask;
    private RequestParamsFactory adRequest;
    public boolean fullscreenAllowed;
    public String videoUrl;
    public String videoTitle;
    public String subtitle;
    public boolean autoPlay;
    private String adMediaUrl;
    private int screenWidth;
    private int screenHeight;
    private Application application;
    private Activity activity;
    NoAdListener noAdListener;
    private ScreenChangeListener screenChangeListener;
    private ViewHelper adLoadingHelper;
    /**
     * True while play() shows the ad loading view; the response listener re-runs play() when it is
     * set.
     */
    boolean waitingForAd;
    /**
     * Set once no ad will be used (no network at setup, an empty or error response, or a timeout);
     * play() then takes the direct path until release() resets it.
     */
    private boolean noAdAvailable;
    private FrameLayout container;
    private int lastOrientation;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private static final int MSG_TIMEOUT = 0;
    private String adApiUrl = "https://afpapi.alimama.com/api/vast";
    private String adSlotId = "10317";
    public boolean live;
    /**
     * A response equal to this fixed body is treated like an error.
     */
    private String errorResponse = "{\"errcode\":\"204\",\"status\":\"failure\"}";
    /**
     * Ads are off by default; setAdEnabled(true) must come before setupVideo for a request to be
     * sent.
     */
    private boolean adEnabled = false;
    private boolean paused;
    /**
     * How long the ad response may take before the timeout fires: 5000 ms is 5 seconds.
     */
    private long adTimeoutMillis = 5000;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread whichever thread builds this
     * player.
     */
    private Handler timeoutHandler = new PlayerTimeoutHandler(this, Looper.getMainLooper());
    /**
     * Set by play(); the timeout handler re-runs play() only when this is set.
     */
    boolean playRequested;

    public MainPlayer(Context context, Application application) {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Throwable e) {
        }
        this.context = context;
        this.application = application;
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException here.
        this.activity = (Activity) this.context;
    }

    public void setupVideo(String videoUrl, String videoTitle, boolean fullscreenAllowed, boolean autoPlay, String subtitle) {
        this.videoUrl = videoUrl;
        this.videoTitle = videoTitle;
        this.fullscreenAllowed = fullscreenAllowed;
        this.subtitle = subtitle;
        this.autoPlay = autoPlay;
        // Screen size is captured once here and passed to the controllers that play() and the
        // response listener create later.
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        adLoadingHelper = new ViewHelper(activity);

        try {
            if (adEnabled) {
                // Without a network no request is made, and noAdAvailable sends the next play()
                // down the direct path.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    adRequest = RequestParamsFactory.getInstance();
                    adRequestTask = new HttpRequestAsyncTask("POST", adApiUrl);
                    adRequestTask.execute(adRequest.createParams(adSlotId));
                    adRequestTask.setListener(new AdResponseListener());

                    // The timeout starts with the request; if onComplete does not remove it within
                    // adTimeoutMillis, PlayerTimeoutHandler marks no ad and re-runs play().
                    if (timeoutHandler != null)
                        timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, adTimeoutMillis);
                } else
                    noAdAvailable = true;
            } else {
                // With ads disabled the listener is told at once; play() will notify it again.
                if (noAdListener != null)
                    noAdListener.onNoAd();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public void setAdEnabled(boolean enabled) {
        this.adEnabled = enabled;
    }

    public void play() {
        playRequested = true;
        try {
            // 无广告的情况，取消广告请求并直接播放视频
            if (!adEnabled || noAdAvailable) {
                // Direct path: ads are off or will not come, so any pending request is cancelled
                // and a fresh main controller starts the video.
                if (noAdListener != null)
                    noAdListener.onNoAd();
                if (adRequestTask != null)
                    adRequestTask.cancel(true);
                // This path creates a new controller on every call, releasing the one before.
                if (playerController != null)
                    playerController.release();
                playerController = new IjkPlayerController(activity, context, screenWidth, screenHeight, videoUrl, videoTitle,
                        fullscreenAllowed, autoPlay, subtitle, live);
                playerController.setVideoScale("fitXY");
                if (screenChangeListener != null) {
                    playerController.setScreenChangeListener(screenChangeListener);
                }
                // Gesture state is reset before startPlayback sets the path and starts the video.
                restartPlayer();
                startPlayback();
            } else if (adMediaUrl != null && !adMediaUrl.equals("")) {
                // Ad already parsed: the ad controller plays its media file, and the main video
                // follows through AdCompleteAdapter.
                playAdMedia();
            } else {
                // 有广告的情况且广告素材未返回，显示广告loading view，播放器处于等待状态
                waitingForAd = true;
                // Waiting path: nothing plays until onComplete or the timeout calls play() again.
                adLoadingHelper.findView(R.id.app_video_loading_ad).show();
            }

            // Runs after every path, so on the ad paths it only retitles a main controller left
            // from an earlier call.
            if (playerController != null && videoTitle != null && !videoTitle.equals("")) {
                playerController.setTitle(videoTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        if (adPlayerController != null) {
            adPlayerController.resume();
        } else if (playerController != null) {
            playerController.resume();
        }
    }

    public void pause() {
        if (adPlayerController != null) {
            adPlayerController.onPause();
        } else if (playerController != null) {
            playerController.pause();
        }
    }

    /**
     * Only the main controller is stopped; an ad controller is not touched.
     */
    public void stop() {
        if (playerController != null) {
            playerController.stop();
        }
    }

    /**
     * 播放器回收
     */
    public void release() {
        try {
            AdPlayerController.isFullscreen = false;
            if (adPlayerController != null) {
                adPlayerController.releaseResources();
                adPlayerController = null;
            }
            if (playerController != null) {
                playerController.release();
                playerController = null;
            }

            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
                // With the handler nulled, a later setupVideo schedules no timeout and a late
                // response has none to remove.
                timeoutHandler = null;
            }
            waitingForAd = false;
            noAdAvailable = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (adPlayerController != null)
            adPlayerController.onConfigurationChanged(newConfig);
        if (playerController != null)
            playerController.onConfigurationChanged(newConfig);
    }

    public void onPause() {
        if (adPlayerController != null) {
            adPlayerController.pausePlayback();
        } else if (playerController != null) {
            playerController.pausePlayback();
        }
    }

    public void playAdMedia() {
        // Does nothing until onComplete has built the ad controller.
        if (adPlayerController != null) {
            adPlayerController.playUrl(adMediaUrl);
        }
    }

    public void startPlayback() {
        if (playerController != null) {
            playerController.setVideoPath(videoUrl);
            playerController.startVideo();
        }
    }

    /**
     * Only stores the data; it reaches a controller when play() builds a new one or startPlayback
     * reads videoUrl.
     */
    public void updateVideoData(String videoUrl, String videoTitle, boolean fullscreenAllowed, boolean autoPlay, String subtitle) {
        this.videoUrl = videoUrl;
        this.videoTitle = videoTitle;
        this.fullscreenAllowed = fullscreenAllowed;
        this.subtitle = subtitle;
        this.autoPlay = autoPlay;
    }

    /**
     * Leaves fullscreen when the player is in it; true only then, so that the back press is taken.
     */
    public boolean onBackPressed() {
        if (adPlayerController != null) {
            return adPlayerController.exitFullscreen();
        } else if (playerController != null) {
            return playerController.exitFullscreenIfNeeded();
        }
        return false;
    }

    public void setLive(boolean live) {
        this.live = live;
    }


    class AdResponseListener implements HttpRequestAsyncTask.OnCompleteListener {
        // 供AdCompleteAdapter访问外部播放器
        final MainPlayer owner = MainPlayer.this;

        private AdResponseListener() {
        }

        @Override
        public void onComplete(String response) {
            try {
                if (timeoutHandler != null) {
                    // The response arrived, so the pending timeout is cancelled first.
                    timeoutHandler.removeMessages(MSG_TIMEOUT);
                }


                // A null or empty response, the literal "error" and the fixed errorResponse body
                // all count as no ad.
                if (response != null && !response.equals("") && !response.equals("error") && !response.equals(errorResponse)) {
                    /**
                     * 广告json返回数据的解析，将解析后数据返回给播放器
                     */
                    adParser = new AdParser();
                    adList = adParser.parse(response);

                    // An empty list means no ad; otherwise the first media file of the first ad
                    // becomes adMediaUrl, and the full list goes to the ad controller.
                    if (adList.size() > 0) {
                        // get ad media url from response json
                        adMediaUrl = adList.get(0).getMediaFiles().get(0).getUrl();

                        /**
                         * 插播广告播控器实例，播控器方法调用
                         */
                        int adType = adParser.getAdType();
                        adPlayerController = new AdPlayerController(activity, context, screenWidth, screenHeight, adList,
                                adType, videoUrl, videoTitle,
                                fullscreenAllowed, autoPlay, subtitle, live);
                        adPlayerController.setScaleType("fitXY");
                        if (screenChangeListener != null)
                            adPlayerController.setScreenChangeListener(screenChangeListener);

                        if (adPlayerController != null) {
                            // The adapter gives the ad controller a way back to this player when
                            // the ad ends.
                            adPlayerController.setAdCompleteListener(new AdCompleteAdapter(this));
                        }
                    } else {
                        // no ad response
                        onNoAdAvailable();
                    }
                } else {
                    // ad response error
                    onNoAdAvailable();
                }
                // If play() is already waiting, it is re-run now: with an ad it plays the ad
                // media, otherwise noAdAvailable sends it down the direct path.
                if (waitingForAd) {
                    play();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 标记无可用广告并通知监听器
     */
    final void onNoAdAvailable() {
        // Called by the response listener and by PlayerTimeoutHandler, so the listener may hear
        // onNoAd from both.
        noAdAvailable = true;
        if (noAdListener != null) {
            noAdListener.onNoAd();
        }
    }

    public void restartPlayer() {
        if (playerController != null) {
            // Only resets the main controller's gesture state; it neither reloads nor starts the
            // video.
            playerController.resetGestureState();
        }
    }


    public void setScreenChangeListener(ScreenChangeListener screenChangeListener) {
        this.screenChangeListener = screenChangeListener;
        // Stored for controllers built later in play() and onComplete, and applied now to an
        // existing main controller.
        if (playerController != null && screenChangeListener != null) {
            playerController.setScreenChangeListener(screenChangeListener);
        }
    }

    public interface NoAdListener {
        public void onNoAd();
    }

    public void setNoAdListener(NoAdListener noAdListener) {
        this.noAdListener = noAdListener;
        // With no network the listener is told at once, since setupVideo will send no request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // no ad if there is no available network connection
            if (this.noAdListener != null)
                this.noAdListener.onNoAd();
        }
    }

    public boolean isPlaying() {
        if (adPlayerController != null)
            return adPlayerController.isPlaying();
        else if (playerController != null)
            return playerController.isPlaying();
        return false;
    }

}
