/*
 * Runs an ad sequence inside an activity's ad box ahead of the main video. The constructor builds
 * an AdIjkVideoView inside video_view_rl and wires click, completion, error and info listeners.
 * RemainTimeTask runs on a Timer thread and posts countdown updates to a main-looper handler.
 * Orientation changes swap the ad box between its portrait height and a fullscreen layout.
 * release() tears down the ad views, timer and handler, hides the ad box, creates the
 * IjkPlayerController for the main URL if it does not exist yet, and hands it to
 * adCompleteListener. That listener must be set before release(), which calls it with no null
 * check.
 */
package com.telrazo.ijkplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.telrazo.ijkplayer.ScreenChangeListener;
import com.telrazo.ijkplayer.model.AdItem;
import com.telrazo.ijkplayer.utils.ScreenUtils;
import com.telrazo.ijkplayer.utils.Settings;
import com.telrazo.ijkplayer.utils.ViewHelper;
import com.telrazo.ijkplayer.view.AdIjkVideoView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tcking.github.com.giraffeplayer.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AdPlayerController implements IMediaController {

    public static final String FIT_PARENT = "fitParent";

    public static final String FILL_PARENT = "fillParent";

    public static final String WRAP_CONTENT = "wrapContent";

    public static final String FIT_XY = "fitXY";

    public static final String RATIO_16_9 = "16:9";

    public static final String RATIO_4_3 = "4:3";

    /**
     * Static, so every instance shares it. release() passes it to the main player's
     * restoreFullscreen before clearing it.
     */
    public static boolean isFullscreen;

    /**
     * What codes posted to handler. RemainTimeTask posts MSG_UPDATE_TIME on each tick,
     * hideCoverImage posts MSG_HIDE_COVER, and setPlayState posts MSG_AUTO_CLOSE.
     */
    private static final int MSG_PROGRESS = 1;

    private static final int MSG_HIDE_CONTROLS = 2;

    private static final int MSG_AUTO_CLOSE = 5;

    private static final int MSG_UPDATE_TIME = 6;

    private static final int MSG_HIDE_OVERLAY = 7;

    private static final int MSG_HIDE_COVER = 8;

    private static final int MSG_EXTRA_9 = 9;

    private static final int MSG_EXTRA_10 = 10;

    /**
     * Used as the reset value of pausedAtMillis, as the show() timeout, and as the what code of
     * the delayed message that playUrl posts.
     */
    private static final int UNUSED_ZERO = 0;

    OrientationEventListener orientationListener;

    boolean isPortrait;

    StringBuilder adInfoBuilder;

    /**
     * Playback position captured in onPause. resume() seeks here before restarting.
     */
    private int savedPosition;

    private RemainTimeTask remainTask;

    ImageView pauseImage;

    Activity activity;

    private View playButton;

    Context context;

    private String skipText;

    IjkPlayerController playerController;

    AdIjkVideoView videoView;

    ViewHelper viewHelper;

    ScreenChangeListener screenChangeListener;

    /**
     * Daemon Timer that drives RemainTimeTask. releaseResources cancels it and sets it to null,
     * and after that startProgressTimer does nothing.
     */
    private Timer progressTimer;

    FrameLayout videoContainer;

    private int playedDuration;

    private boolean showSkipButton;

    private boolean autoClose;

    private String tag;

    private boolean hideControls;

    private long pausedAtMillis;

    private AudioManager audioManager;

    private int savedVolume;

    private boolean completed;

    private String adUrl;

    private RelativeLayout adBox;

    List<AdItem> adList;

    int adIndex;

    private int totalDuration;

    /**
     * Snapshot of the video frame shown in pauseImage while paused. It is only replaced after
     * hideCoverImage clears it.
     */
    private Bitmap lastFrame;

    /**
     * Bound to the main looper, so messages sent from the Timer thread are handled on the UI
     * thread. releaseResources sets it to null, which is why senders check it first.
     */
    Handler handler = new AdMessageHandler(this, Looper.getMainLooper());

    private boolean isReady;

    PlayStatusListener playStatusListener;

    AdCompleteListener adCompleteListener;

    private int boxHeight;

    private int boxWidth;

    private boolean hasStarted;

    private int originalHeight;

    private Settings settings;

    /**
     * Written on the Timer thread by RemainTimeTask and read after MSG_UPDATE_TIME is delivered.
     */
    int remainSeconds;

    AdIjkVideoView spareVideoView;

    AdIjkVideoView oldVideoView;

    private String playerType = "2";

    String indent = "    ";

    private String separator = "   ";

    boolean autoPlay = true;

    /**
     * Delay of 8000 ms for the message that playUrl posts.
     */
    private long timeoutMillis = 8 * 1000;

    // 监听器

    OnErrorListener errorCallback = new NoOpErrorListener(this);

    private Runnable updateRunnable = new NoOpRunnable(this);

    OnInfoListener infoCallback = new NoOpInfoListener(this);

    /**
     * Delay before MSG_AUTO_CLOSE after the state becomes STATE_NONE. A value of 0 or less turns
     * auto-close off.
     */
    private long hideDelayMillis = 5000;

    /**
     * Holds one of the STATE_* values below, which setPlayState writes.
     */
    private int playState; // 播放状态

    int STATE_IDLE = 0;

    int STATE_NONE = -1;

    private int STATE_LOADING = 1;

    int STATE_PLAYING = 2;

    private int STATE_PAUSED = 3;

    private int STATE_COMPLETE = 4;

    private int seekTarget = -1;

    private long startPosition = -1;

    public IMediaPlayer.OnInfoListener infoListener = new AdInfoListener(this);

    public IMediaPlayer.OnErrorListener errorListener = new AdErrorListener(this);

    public IMediaPlayer.OnCompletionListener completionListener = new AdCompletionListener(this);

    public IMediaPlayer.OnPreparedListener preparedListener = new AdIdlePreparedListener(this);

    public IMediaPlayer.OnPreparedListener secondaryPreparedListener = new AdPlayingPreparedListener(this);

    final View.OnClickListener clickListener = new AdClickListener(this);

    private OnControlPanelVisibilityChangeListener visibilityCallback = new NoOpVisibilityListener(this);

    com.telrazo.ijkplayer.utils.PlayerLog logger = com.telrazo.ijkplayer.utils.PlayerLog.getInstance();

    /**
     * Steps of a two-slot handoff, per the entry comments: ad A is prepared and played while ad B
     * is prepared, and B starts once A completes.
     */
    public enum PlaybackState {
        // 初始状态，空数据
        A_IDLE_B_IDLE,
        // 正在准备A数据
        A_PREPARING_B_IDLE,
        // A数据准备完成，可以开始播放
        A_PREPARED_B_IDLE,
        // A数据正在播放，正在准备B数据
        A_PLAYING_B_PREPARING,
        // A数据正在播放，B数据准备完成
        A_PLAYING_B_PREPARED,
        // A数据暂停，B数据准备完成
        A_PAUSED_B_PREPARED,
        // A数据播放完成，B数据准备完成
        A_COMPLETE_B_PREPARED,
        // A数据播放完成，B数据开始播放
        A_COMPLETE_B_PLAYING,
    }

    PlaybackState playbackState = PlaybackState.A_IDLE_B_IDLE;


    /**
     * width and height are kept as boxWidth and boxHeight and are swapped when fullscreen.
     * originalHeight is read after initViews from the ad box's existing layout params, and
     * restorePortraitLayout later returns the box to that height.
     */
    public AdPlayerController(Activity activity, Context context, int width, int height, List<AdItem> adList, int totalDuration, String url, String title, boolean showSkipButton, boolean autoClose, String tag, boolean hideControls) {
        this.boxWidth = width;
        this.boxHeight = height;
        this.activity = activity;
        this.context = context;
        this.adUrl = url;
        this.skipText = title;
        this.showSkipButton = showSkipButton;
        this.autoClose = autoClose;
        this.tag = tag;
        this.hideControls = hideControls;
        this.adList = adList;
        this.totalDuration = totalDuration;
        settings = new Settings(this.context.getApplicationContext());
        settings.setPlayer(playerType);

        initViews();
        originalHeight = activity.findViewById(R.id.app_video_box_ad).getLayoutParams().height;
    }


    public void setSkipText(CharSequence text) {
        viewHelper.findView(R.id.app_video_skip).setText2(text);
    }

    /**
     * Cancels a pending hide-controls message first. A completed ad restarts, a playing ad pauses,
     * and a stopped ad is marked STATE_PLAYING before start, which shows the top and bottom bars
     * and hides the spinner.
     */
    final void togglePlayPause() {
        handler.removeMessages(MSG_HIDE_CONTROLS);
        if (playState == STATE_COMPLETE) {
            startPlayback();
        } else if (videoView.isPlaying()) {
            viewHelper.findView(R.id.app_video_play_ad).setImageRes(R.drawable.video_pause);
            setPlayState(STATE_PAUSED);
            videoView.pause();
        } else {
            viewHelper.findView(R.id.app_video_play_ad).setImageRes(R.drawable.video_play);
            setPlayState(STATE_PLAYING);
            hideCoverImage();
            startPlayback();
        }

    }

    /**
     * Icon choice is the reverse of togglePlayPause: a playing video shows video_play here.
     */
    private void updatePlayIcon() {
        if (videoView.isPlaying()) {
            viewHelper.findView(R.id.app_video_play_ad).setImageRes(R.drawable.video_play);
        } else {
            viewHelper.findView(R.id.app_video_play_ad).setImageRes(R.drawable.video_pause);
        }
    }


    /**
     * The ad controller has no panel for the video view to hide. isShowing always reports true and
     * show() does nothing.
     */
    @Override
    public void hide() {

    }

    @Override
    public boolean isShowing() {
        return true;
    }

    /**
     * The video view is created and attached before bindListeners registers callbacks on it. The
     * skip label starts as the separator followed by totalDuration, so 30 gives "   30".
     */
    private void initViews() {
        viewHelper = new ViewHelper(activity);
        videoContainer = activity.findViewById(R.id.video_view_rl);
        videoView = new AdIjkVideoView(context);
        videoView.setOnPreparedListener(preparedListener);
        videoContainer.addView(videoView);
        videoView.setMediaController(this);

        pauseImage = activity.findViewById(R.id.pause_image);

        adBox = activity.findViewById(R.id.app_video_box_ad);
        adBox.setClickable(true);

        playButton = activity.findViewById(R.id.app_video_play_ad);

        adInfoBuilder = new StringBuilder("");
        adInfoBuilder.append(separator);
        adInfoBuilder.append(totalDuration);
        setSkipText(adInfoBuilder);
        bindListeners();

        progressTimer = new Timer(true);
    }

    private void bindListeners() {
        // Portrait is taken as ScreenUtils.getOrientation returning 1. The orientation listener
        // created here stays disabled until updateOrientation enables it.
        isPortrait = ScreenUtils.getOrientation(activity) == 1;
        orientationListener = new ScreenOrientationListener(this, activity);

        viewHelper.findView(R.id.app_video_play_ad).setOnClick(clickListener);
        viewHelper.findView(R.id.app_video_fullscreen_ad).setOnClick(clickListener);
        viewHelper.findView(R.id.app_video_detail_ad).setOnClick(clickListener);
        adBox.setOnClickListener(clickListener);

        viewHelper.findView(R.id.app_video_finish_ad).setOnClick(clickListener);
        viewHelper.findView(R.id.app_video_watch_detail).setOnClick(clickListener);
        // The finish button stays hidden outside fullscreen. enterFullscreenLayout shows it.
        viewHelper.findView(R.id.app_video_finish_ad).makeInvisible();

        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnInfoListener(infoListener);
    }

    /**
     * completed is set first, so isComplete() is true even if a later step throws. Any exception
     * is caught and printed, and the steps after it are skipped.
     */
    final void release() {
        try {
            completed = true;
            releaseResources();
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.release(true);
                videoContainer.removeView(videoView);
                videoView = null;
            }

            if (oldVideoView != null) {
                oldVideoView.stopPlayback();
                oldVideoView.release(true);
                videoContainer.removeView(oldVideoView);
                oldVideoView = null;
            }
            adBox.setVisibility(View.GONE);
            // The main player is created here only if initPlayer has not already run.
            if (playerController == null) {
                initPlayer();
            }
            // Passes the ad's fullscreen state to the main player before the shared flag is reset
            // below.
            playerController.restoreFullscreen(isFullscreen);
            adCompleteListener.onAdComplete(playerController);
            isFullscreen = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(int timeout) {

    }

    @Override
    public void setAnchorView(View view) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setTopView(View view) {
    }

    private void setProgressVisible(boolean visible) {
        viewHelper.findView(R.id.app_video_currentTime).setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHelper.findView(R.id.app_video_endTime).setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHelper.findView(R.id.app_video_seekBar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Cancels any running task so only one countdown ticks. The first run is immediate, then one
     * every 950 ms.
     */
    public void startProgressTimer() {
        if (progressTimer != null) {
            if (remainTask != null) {
                remainTask.cancel();
                remainTask = null;
            }

            remainTask = new RemainTimeTask();
            progressTimer.schedule(remainTask, 0, 950);
        }
    }

    /**
     * Builds the main player once, with the same box size, URL and flags as the ad. It is scaled
     * FIT_XY, given a title only when skipText is non-empty, and starts playing adUrl.
     */
    final void initPlayer() {
        try {
            if (playerController == null) {
                playerController = new IjkPlayerController(activity, context, boxWidth, boxHeight, adUrl, skipText, showSkipButton, autoClose, tag, hideControls);
                playerController.setVideoScale(AdPlayerController.FIT_XY);
                if (skipText != null && !skipText.equals("")) {
                    playerController.setTitle(skipText);
                }
                if (screenChangeListener != null) playerController.setScreenChangeListener(screenChangeListener);

                playerController.playVideoPath(adUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty URLs are ignored.
     */
    void startAdThread(String adUrl) {
        if (adUrl != null && !adUrl.equals("")) {
            AdUrlThread adUrlThread = new AdUrlThread(this, adUrl);
            adUrlThread.start();
        }
    }

    /**
     * Stores the state, then runs side effects. STATE_NONE stops progress messages and may
     * schedule auto-close. STATE_LOADING shows the spinner. STATE_PLAYING notifies
     * playStatusListener, shows the bars, hides the spinner and re-enables the play button that
     * playUrl disabled. Other states are only stored. Exceptions are printed and swallowed.
     */
    void setPlayState(int playState) {
        try {
            this.playState = playState;

            if (playState == STATE_NONE) {
                handler.removeMessages(MSG_PROGRESS);
                if (autoClose && hideDelayMillis > 0) {
                    handler.sendEmptyMessageDelayed(MSG_AUTO_CLOSE, hideDelayMillis);
                }
            } else if (playState == STATE_LOADING) {
                logger.log("time1233",""+System.currentTimeMillis());
                viewHelper.findView(R.id.app_video_loading_ad).show();
            } else if (playState == STATE_PLAYING) {
                if (playStatusListener != null) {
                    playStatusListener.onStatusChanged();
                }
                logger.log("time1234",""+System.currentTimeMillis());
                viewHelper.findView(R.id.ad_video_top_box).show();
                viewHelper.findView(R.id.ad_video_bottom_box).show();
                hideLoading();
                playButton.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {
        viewHelper.findView(R.id.app_video_loading_ad).hide();
    }

    private void onSourceChanged(String adUrl) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        updateOrientation(isPortrait);
    }

    /**
     * Does nothing after release has cleared videoView. Enabling the sensor listener lets
     * ScreenOrientationListener hand rotation back to the sensor once the device matches the UI.
     */
    private void updateOrientation(boolean isPortrait) {
        if (videoView != null) {
            handler.post(new OrientationChangeTask(this, isPortrait));
            orientationListener.enable();
        }
    }

    /**
     * Requests the opposite orientation, then applies the matching layout. The icon is refreshed
     * from the static flag that the layout methods set.
     */
    public void toggleFullscreen() {
        if (isFullscreen) {//全屏变小
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            restorePortraitLayout();
        } else {//变全屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            enterFullscreenLayout();
            setKeepScreenOn(true);
        }
        updateFullscreenIcon();
    }

    final void updateFullscreenIcon() {
        if (isFullscreen) {
            viewHelper.findView(R.id.app_video_fullscreen_ad).setImageRes(R.drawable.ad_video_small);
            viewHelper.findView(R.id.app_video_systime).show();
        } else {
            viewHelper.findView(R.id.app_video_fullscreen_ad).setImageRes(R.drawable.ad_video_full);
            viewHelper.findView(R.id.app_video_systime).hide();
            viewHelper.findView(R.id.app_video_lock).hide();
        }
    }

    /**
     * Returns the ad box to the height captured in the constructor and clears the fullscreen
     * window flags through setKeepScreenOn(false).
     */
    final void restorePortraitLayout() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);       // 退出全屏。

        viewHelper.findView(R.id.app_video_box_ad).setHeight(originalHeight, false); // 变成原来高度
        viewHelper.findView(R.id.app_video_finish_ad).makeInvisible();
        setKeepScreenOn(false);

        isFullscreen = false;
        if (screenChangeListener != null) screenChangeListener.onScreenExit();
    }

    /**
     * Uses the stored width as the box height and the stored height plus 6 dp as the bar width.
     * For example, 1080 and 1920 give a box height of 1080 and bar widths of 1920 plus 6 dp in
     * pixels.
     */
    final void enterFullscreenLayout() {
        viewHelper.findView(R.id.app_video_box_ad).setHeight(boxWidth, false);

        viewHelper.findView(R.id.ad_video_bottom_box).setWidth(boxHeight + (int) viewHelper.dpToPx(context, 6));
        viewHelper.findView(R.id.ad_video_top_box).setWidth(boxHeight + (int) viewHelper.dpToPx(context, 6));

        viewHelper.findView(R.id.app_video_finish_ad).show();

        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);   //横屏隐藏导航栏。

        isFullscreen = true;
        if (screenChangeListener != null) screenChangeListener.onScreenEnter();
    }

    /**
     * Toggles FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS on the window through applyFullscreenFlag.
     * It does not set FLAG_KEEP_SCREEN_ON.
     */
    final void setKeepScreenOn(boolean flag) {
        applyFullscreenFlag(flag);
    }

    /**
     * The parameter hides the static isFullscreen and leaves it unchanged. The attributes must be
     * written back with setAttributes for the flag change to apply.
     */
    private void applyFullscreenFlag(boolean isFullscreen) {
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            if (isFullscreen) {
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(params);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(params);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }


    /**
     * Reapplies the immersive flags for the current mode. Playback restarts only when the state is
     * neither STATE_PAUSED nor STATE_IDLE, so an ad the user paused stays paused.
     */
    public void resume() {
        pausedAtMillis = UNUSED_ZERO;
        int state = playState;

        if (isFullscreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        if (playState != STATE_PAUSED && playState != STATE_IDLE) {
            hideCoverImage();
            if (savedPosition >= 0) {
                videoView.seekTo(savedPosition);
                startPlayback();
            }
        }
    }

    /**
     * Clearing lastFrame lets the next onPause capture a fresh frame. The cover is hidden 100 ms
     * later by MSG_HIDE_COVER. Nothing happens if no frame is stored.
     */
    private void hideCoverImage() {
        if (lastFrame != null) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_COVER, 100);
            lastFrame = null;
        }
    }

    /**
     * A frame is captured only when none is held yet. It is shown over the video before pausing,
     * and the position is saved for resume().
     */
    public void onPause() {
        pausedAtMillis = System.currentTimeMillis();
        show(UNUSED_ZERO);

        if (lastFrame == null) {
            lastFrame = videoView.getCurrentFrame();
        }
        if (lastFrame != null && pauseImage != null) {
            pauseImage.setImageBitmap(lastFrame);
            pauseImage.setVisibility(View.VISIBLE);
        }

        videoView.pause();
        savedPosition = videoView.getCurrentPosition();
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }


    /**
     * The play button stays unclickable until setPlayState(STATE_PLAYING) turns it back on.
     */
    public void playUrl(String url) {
        try {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(UNUSED_ZERO, timeoutMillis);
            }
            viewHelper.findView(R.id.app_video_loading_ad).show();
            playButton.setClickable(false);
            videoView.setVideoPath(url);
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPlayback() {
        videoView.start();
    }


    /**
     * Disables sensors, cancels timer work, clears every pending handler message, and recycles the
     * cover bitmap. Because handler becomes null, later RemainTimeTask posts are skipped.
     */
    public void releaseResources() {
        try {
            if (orientationListener != null) {
                orientationListener.disable();
                orientationListener = null;
            }

            if (remainTask != null) {
                remainTask.cancel();
                remainTask = null;
            }

            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (lastFrame != null && !lastFrame.isRecycled()) {
                lastFrame.recycle();
                lastFrame = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each scale name to an aspect index from 0 to 5, so "16:9" gives 4. An unknown string
     * leaves the ratio unchanged.
     */
    public void setScaleType(String scaleType) {
        if (FIT_PARENT.equals(scaleType)) {
            videoView.setAspectRatio(0);
        } else if (FILL_PARENT.equals(scaleType)) {
            videoView.setAspectRatio(1);
        } else if (WRAP_CONTENT.equals(scaleType)) {
            videoView.setAspectRatio(2);
        } else if (FIT_XY.equals(scaleType)) {
            videoView.setAspectRatio(3);
        } else if (RATIO_16_9.equals(scaleType)) {
            videoView.setAspectRatio(4);
        } else if (RATIO_4_3.equals(scaleType)) {
            videoView.setAspectRatio(5);
        }
    }

    public void pausePlayback() {
        videoView.pause();
    }

    /**
     * Returns true only when the controller was fullscreen and switched back to portrait.
     */
    public boolean exitFullscreen() {
        boolean flag = false;
        if (isFullscreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            restorePortraitLayout();
            flag = true;
        }
        return flag;
    }

    public boolean isComplete() {
        return completed;
    }

    /**
     * Safe after release, which nulls videoView. stopPlayback and pausePlayback must not be called
     * after release.
     */
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    public void setAdCompleteListener(AdCompleteListener adCompleteListener) {
        this.adCompleteListener = adCompleteListener;
    }

    public void setPlayStatusListener(PlayStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }


    public AdPlayerController setOnErrorListener(OnErrorListener onErrorListener) {
        this.errorCallback = onErrorListener;
        return this;
    }

    public AdPlayerController setUpdateRunnable(Runnable updateRunnable) {
        this.updateRunnable = updateRunnable;
        return this;
    }

    public AdPlayerController setOnInfoListener(OnInfoListener onInfoListener) {
        this.infoCallback = onInfoListener;
        return this;
    }

    public AdPlayerController setVisibilityListener(OnControlPanelVisibilityChangeListener visibilityListener) {
        this.visibilityCallback = visibilityListener;
        return this;
    }

    /**
     * Acts only when the argument is true. It requests landscape and refreshes the icon, but does
     * not apply the fullscreen layout.
     */
    public AdPlayerController setLandscape(boolean reverse) {
        if (reverse) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            updateFullscreenIcon();
        }
        return this;
    }

    public void setHideDelay(long delay) {
        this.hideDelayMillis = delay;
    }

    public void setScreenChangeListener(ScreenChangeListener screenChangeListener) {
        this.screenChangeListener = screenChangeListener;
    }

    /**
     * Runs on the Timer thread. The remaining time is totalDuration minus the durations of the
     * first adIndex-1 ads minus the current position divided by 1000. With totalDuration 30,
     * adIndex 3, ads of 10 and 8, and a position of 4500, the loop sums 18, so the result is
     * 30-18-4 = 8.
     */
    class RemainTimeTask extends TimerTask {
        @Override
        public void run() {
            // 剩余秒数 = 总时长 - 之前广告的时长 - 当前广告的播放位置
            playedDuration = 0;
            for (int i = 0; i < adIndex - 1; i++) {
                playedDuration += adList.get(i).getDuration();
            }
            if (remainSeconds != totalDuration - playedDuration - videoView.getCurrentPosition() / 1000) {
                remainSeconds = totalDuration - playedDuration - videoView.getCurrentPosition() / 1000;
            }
            // Negative results are clamped to 0 so the countdown never shows below zero.
            if (remainSeconds < 0) remainSeconds = 0;
            if (handler != null) handler.sendEmptyMessage(MSG_UPDATE_TIME);
        }
    }


    public interface OnErrorListener {

        void onError(int type, int errorCode);
    }

    public interface OnInfoListener {

        void onInfo(int type, int i2);
    }


    public interface OnControlPanelVisibilityChangeListener {

        void onVisibilityChanged(boolean isShowing);
    }

    public interface AdCompleteListener {
        void onAdComplete(IjkPlayerController playerController);
    }

    public interface PlayStatusListener {
        void onStatusChanged();
    }

}
