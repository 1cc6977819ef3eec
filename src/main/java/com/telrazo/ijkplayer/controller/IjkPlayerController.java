/*
 * Drives a video view's on-screen controls: it looks up the player views in the host activity and
 * wires click, touch, seek-bar and player callbacks to helper listener classes. UI work goes
 * through a main-looper handler keyed by the MSG_ constants, and a daemon timer posts a progress
 * message once per second that updateProgress turns into seek-bar and time-text updates. setState
 * decides which overlays (loading, replay, volume, fast-forward) appear, while refresh, hide and
 * show(timeout) manage the top and bottom bars and their auto-hide countdown. Entering and leaving
 * fullscreen resizes the video box, toggles window flags and notifies a screen listener. pause,
 * stop and resume follow the activity lifecycle, and release belongs at the very end because it
 * cancels the timer and nulls the handler that most other methods post to.
 */
package com.telrazo.ijkplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.telrazo.ijkplayer.ScreenChangeListener;
import com.telrazo.ijkplayer.utils.AdBannerView;
import com.telrazo.ijkplayer.utils.NetworkUtils;
import com.telrazo.ijkplayer.utils.PlayerLog;
import com.telrazo.ijkplayer.utils.ScreenUtils;
import com.telrazo.ijkplayer.utils.Settings;
import com.telrazo.ijkplayer.utils.TimeFormatter;
import com.telrazo.ijkplayer.utils.ToastUtils;
import com.telrazo.ijkplayer.utils.ViewHelper;
import com.telrazo.ijkplayer.view.IjkVideoView;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import tcking.github.com.giraffeplayer.R;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements IMediaController so the video view can call hide, show, refresh and isShowing;
 * several other interface methods are left empty.
 */
public class IjkPlayerController implements IMediaController {

    // -------------------------------------------------------------------------
    // 宽高比常量
    // -------------------------------------------------------------------------

    public static final String SCALE_FIT_PARENT   = "fitParent";
    /**
     * These values and SCALE_FIT_PARENT are matched with equals in setVideoScale, which maps them
     * in declaration order to aspect indexes 0 through 5; any other string changes nothing.
     */
    public static final String SCALE_FILL_PARENT  = "fillParent";
    public static final String SCALE_WRAP_CONTENT = "wrapContent";
    public static final String SCALE_FIT_XY       = "fitXY";
    public static final String SCALE_16_9         = "16:9";
    public static final String SCALE_4_3          = "4:3";

    // -------------------------------------------------------------------------
    // 播放时间
    // -------------------------------------------------------------------------

    public static long playTimeMillis = 0L;

    // -------------------------------------------------------------------------
    // Handler 消息类型
    // -------------------------------------------------------------------------

    private static final int MSG_STOP_UPDATE = 1;
    /**
     * Codes posted to the handler: MSG_STOP_UPDATE after refresh and replay, MSG_HIDE_CONTROLS on
     * a delay from show(timeout), MSG_SEEK_DONE and MSG_RESET_OVERLAY from resetGestureState,
     * MSG_SHOW_CONTROLS_DELAYED while a live stream loads, MSG_UPDATE_PROGRESS from the timer and
     * MSG_CLEAR_FRAME when a snapshot is dropped.
     */
    private static final int MSG_HIDE_CONTROLS = 2;
    private static final int MSG_SEEK_DONE = 3;
    private static final int MSG_RESET_OVERLAY = 4;
    private static final int MSG_SHOW_CONTROLS_DELAYED = 5;
    private static final int MSG_UPDATE_PROGRESS = 6;
    private static final int MSG_RESERVED = 7;
    private static final int MSG_CLEAR_FRAME = 8;

    // -------------------------------------------------------------------------
    // 网络速度日志（当前未使用）
    // -------------------------------------------------------------------------

    private Timer speedLogTimer;
    private BufferedWriter speedLogWriter;
    private File speedLogFile;
    private boolean speedLogEnabled = true;
    private String speedLogFileName = "Sample_PlayerNetSpeed.txt";

    // -------------------------------------------------------------------------
    // 核心字段
    // -------------------------------------------------------------------------

    IjkVideoView videoView;
    SeekBar seekBar;
    AudioManager audioManager;
    /**
     * Upper bound of STREAM_MUSIC, read once in initViews; adjustVolume scales gesture fractions
     * by it and clamps to it.
     */
    private int maxVolume;
    Activity activity;
    /**
     * Set true only by enterFullscreen and false only by exitFullscreen; it switches hide and
     * refresh between immersive and normal system UI and picks which stored dimension onScroll
     * halves.
     */
    boolean isFullscreen;
    GestureDetector gestureDetector;

    // -------------------------------------------------------------------------
    // 布局组件
    // -------------------------------------------------------------------------

    /** 播放按钮（可点击/可禁用） */
    private View playButton;
    /** 控件操作辅助 */
    ViewHelper controlPanel;
    /** 视频容器 RelativeLayout */
    RelativeLayout videoBox;
    /** 暂停叠加图（最后一帧快照） */
    ImageView pauseImage;
    /** 广告横幅控制器 */
    AdBannerView mediaController;

    // -------------------------------------------------------------------------
    // 播放状态
    // -------------------------------------------------------------------------

    int STATE_LOADING = -1;
    /**
     * Values kept in currentState through setState; STATE_LOADING is the only negative one, and
     * setState acts on LOADING, BUFFERING, PLAYING and COMPLETED.
     */
    int STATE_IDLE = 0;
    int STATE_BUFFERING = 1;
    int STATE_PLAYING = 2;
    int STATE_PAUSED = 3;
    int STATE_COMPLETED = 4;
    private int STATE_RESERVED = 5;
    /** 当前播放状态 */
    int currentState = STATE_IDLE;

    /** 控制面板是否正在显示 */
    boolean isControllerShowing;
    private boolean isSeeking;
    /** True while recovering from a player error (STATE_LOADING); a finished seek gesture then leaves the banner alone. */
    boolean isErrorShown;
    private boolean spareFlag;
    /** 控制面板隐藏超时（毫秒） */
    int controlsTimeout = 5000;

    // -------------------------------------------------------------------------
    // 进度相关
    // -------------------------------------------------------------------------

    /** 定时更新进度的 Timer */
    private Timer progressTimer;
    /** 定时任务 */
    private ProgressTimerTask progressTask;
    /** 视频总时长（毫秒） */
    long totalDuration;
    /** 为 true 时不更新进度 */
    boolean isProgressPaused;
    boolean isCompleted;
    /** 暂停时记录的播放位置（毫秒） */
    private int lastSeekPosition;

    // -------------------------------------------------------------------------
    // 手势 / 方向
    // -------------------------------------------------------------------------

    /** 暂停时的时间戳（毫秒），恢复时清零 */
    private long pauseTimeMillis;
    /** 是否自动跟随重力旋转 */
    boolean isAutoRotate;
    /** 是否强制横屏 */
    private boolean forceLandscape;
    /** 重力传感器方向监听 */
    OrientationEventListener orientationListener;
    /** 是否竖屏 */
    boolean isPortrait;

    // -------------------------------------------------------------------------
    // URL / 配置
    // -------------------------------------------------------------------------

    private Uri videoUri;
    /**
     * Last URL given to setVideoPath or playVideoPath; startPlayback reopens whatever is stored
     * here.
     */
    private String currentUrl;
    String title;
    private String subtitle;
    /** 竖屏时是否隐藏顶部区域 */
    private boolean keepTopBar;
    /**
     * Holds the constructor's landscapeOnly argument; when true no AdBannerView is created, so
     * each banner call below is guarded by this flag or a null check.
     */
    boolean noGestures;
    /** 是否为直播模式 */
    boolean isLive;
    /** 传给广告控件的配置名 */
    private String configName;
    /** 视频容器初始高度（退出全屏时恢复） */
    private int defaultBoxHeight;

    /** 全屏时使用的尺寸 */
    private int originalWidth;
    /**
     * enterFullscreen makes the box originalWidth tall and both bars originalHeight plus 6 dp
     * wide, and onScroll halves originalHeight in fullscreen and originalWidth otherwise to find
     * the middle of the screen.
     */
    private int originalHeight;

    /** 截取到屏幕快照的 Bitmap */
    private Bitmap lastFrame;

    // -------------------------------------------------------------------------
    // 手势交互
    // -------------------------------------------------------------------------

    /** 手势类型 */
    GestureType gestureType;
    /** 触摸开始时的初始音量 */
    private int startVolume = -1;
    /** 屏幕亮度（0–1.0） */
    private float brightness = -1.0F;
    /** seek 目标位置 */
    long seekTarget = -1L;

    // -------------------------------------------------------------------------
    // 配置（Settings）
    // -------------------------------------------------------------------------

    private Settings settings;

    // -------------------------------------------------------------------------
    // 播放器类型标识
    // -------------------------------------------------------------------------

    private String livePlayerType = "1";
    /**
     * Passed to Settings.setPlayer in the constructor: livePlayerType for live streams,
     * vodPlayerType for everything else.
     */
    private String vodPlayerType = "2";

    /**
     * Delay before MSG_SHOW_CONTROLS_DELAYED is posted when a live stream enters STATE_LOADING;
     * setControlsHideDelay with zero or less stops it from being posted.
     */
    private long controlsHideDelay = 5000L;
    private boolean started;

    // -------------------------------------------------------------------------
    // 外部监听器
    // -------------------------------------------------------------------------

    ScreenChangeListener screenChangeListener;
    /**
     * Both are optional and null-checked before use; screenChangeListener hears fullscreen entry
     * and exit, playStatusListener hears each move to STATE_PLAYING.
     */
    PlayStatusListener playStatusListener;

    // -------------------------------------------------------------------------
    // 事件监听器
    // -------------------------------------------------------------------------

    /** 触摸事件处理 */
    View.OnTouchListener touchListener = new PlayerTouchListener(this);
    /** 控件点击事件处理 */
    private final View.OnClickListener clickListener = new ControllerClickListener(this);

    /** Seek 进度监听 */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener(this);

    /** UI 消息处理 */
    Handler handler = new ControllerHandler(this, Looper.getMainLooper());

    /**
     * The default error, info and visibility listeners are Empty* implementations, so these fields
     * are non-null until a setter replaces them.
     */
    public interface OnErrorListener { void onError(int type, int code); }
    OnErrorListener errorListener = new EmptyErrorListener(this);

    /**
     * No-op default, replaced through setCompletionTask.
     */
    Runnable completionTask = new EmptyRunnable(this);

    public interface OnInfoListener { void onInfo(int type, int code); }
    OnInfoListener infoListener = new EmptyInfoListener(this);

    public interface OnControlPanelVisibilityChangeListener { void onPanelVisibilityChanged(boolean show); }
    /**
     * hide, refresh and hideAllControls call this without a null check, so setControlPanelListener
     * and withControlPanelListener need a non-null argument.
     */
    private OnControlPanelVisibilityChangeListener visibilityListener = new EmptyControlPanelVisibilityListener(this);

    /**
     * Shared PlayerLog instance; used for timing marks in setState and brightness debug output.
     */
    PlayerLog logger = PlayerLog.getInstance();

    // =========================================================================
    // 构造方法（含参数）
    // =========================================================================

    public IjkPlayerController(Activity activity, Context context, int videoWidth, int videoHeight,
                                String title, String subtitle, boolean landscapeOnly, boolean isLive,
                                String configName, boolean keepTopBar) {
        this.originalWidth   = videoWidth;
        this.originalHeight = videoHeight;
        this.activity       = activity;
        // context must be assigned before Settings and initViews, which both read it.
        this.context        = context;
        this.title          = title;
        this.subtitle       = subtitle;
        // landscapeOnly is stored as noGestures, which suppresses the ad banner and every call
        // that touches it.
        this.noGestures     = landscapeOnly;
        this.isLive         = isLive;
        this.configName     = configName;
        this.keepTopBar     = keepTopBar;

        // Settings is built on the application context rather than the activity; the player type
        // chosen below depends only on isLive.
        settings = new Settings(context.getApplicationContext());
        if (isLive) {
            settings.setPlayer(livePlayerType);
        } else {
            settings.setPlayer(vodPlayerType);
        }

        // initViews must run before anything below that touches controlPanel, videoView or the
        // handler.
        initViews();

        isPortrait = ScreenUtils.getScreenOrientation(activity) == 1;
        orientationListener = new FullscreenOrientationListener(this, activity);

        if (forceLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Records the video box's layout height so exitFullscreen can restore it after fullscreen
        // has changed it.
        defaultBoxHeight = activity.findViewById(R.id.app_video_box).getLayoutParams().height;
        // AdPlayerController.isFullscreen is a static flag of another controller; only while it is
        // false are the control bars shown at construction.
        if (!AdPlayerController.isFullscreen) {
            refresh();
        }

        // With keepTopBar the top box starts invisible outside fullscreen; refresh shows it only
        // when fullscreen or when keepTopBar is false.
        if (keepTopBar) {
            controlPanel.findView(R.id.app_video_top_box).makeInvisible();
        }

        // Warns once at construction when no network is available.
        checkNetwork();
    }

    /** 网络状态检查 Toast */
    private void checkNetwork() {
        // Also reached each time setState enters STATE_LOADING, so the toast reappears on every
        // reload while offline.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, "当前网络未连接，请设置网络", 3000);
        }
    }

    // =========================================================================
    // 初始化视图
    // =========================================================================

    private void initViews() {
        // All lookups go through the activity, so its content view with these ids must be set
        // before the controller is built.
        controlPanel = new ViewHelper(activity);
        videoView     = (IjkVideoView) activity.findViewById(R.id.video_view);
        // Registers this controller with the view, so the view can call the IMediaController
        // methods below.
        videoView.setMediaController(this);
        seekBar       = (SeekBar) activity.findViewById(R.id.app_video_seekBar);
        // A maximum of 1000 lets progress be held in tenths of a percent; updateProgress and the
        // buffer percentage times 10 both use this scale.
        seekBar.setMax(1000);
        pauseImage    = (ImageView) activity.findViewById(R.id.pause_image);
        videoBox      = (RelativeLayout) activity.findViewById(R.id.app_video_box);
        videoBox.setClickable(true);

        // The banner exists only when gestures are allowed; attachTo places it inside the video
        // box and it starts hidden.
        if (!noGestures) {
            mediaController = new AdBannerView(context, noGestures, configName);
            mediaController.attachTo(videoBox);
            mediaController.hideBanner();
        }

        bindListeners();

        // Live streams have no seekable timeline, so time texts and seek bar are hidden; refresh
        // also leaves them alone for live.
        if (isLive) {
            controlPanel.findView(R.id.app_video_currentTime).hide();
            controlPanel.findView(R.id.app_video_seekBar).hide();
            controlPanel.findView(R.id.app_video_endTime).hide();
        }

        audioManager  = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume     = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // GestureListener is an inner class because it reads and writes controller fields such as
        // gestureType and isFullscreen.
        gestureDetector = new GestureDetector(activity, new GestureListener());
        playButton    = activity.findViewById(R.id.app_video_play);

        // The true argument makes the timer a daemon thread; startProgressTimer schedules the
        // first tick with no delay.
        progressTimer = new Timer(true);
        startProgressTimer();
    }

    /**
     * One click listener serves play, fullscreen, finish, replay icon and lock, and the player
     * callbacks each get their own helper object bound to this controller.
     */
    private void bindListeners() {
        // SeekBar 进度监听
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // 控件点击
        controlPanel.findView(R.id.app_video_play).setOnClick(clickListener);
        controlPanel.findView(R.id.app_video_fullscreen).setOnClick(clickListener);
        controlPanel.findView(R.id.app_video_finish).setOnClick(clickListener);
        controlPanel.findView(R.id.app_video_replay_icon).setOnClick(clickListener);
        controlPanel.findView(R.id.app_video_lock).setOnClick(clickListener);
        controlPanel.findView(R.id.app_video_bottom_box).setTouchBlocker();
        controlPanel.findView(R.id.app_video_top_box).setTouchBlocker();
        // 触摸手势
        videoBox.setOnTouchListener(touchListener);
        // 系统状态栏可见性变化
        videoView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        // 播放完成
        videoView.setOnCompletionListener(new PlayerCompletionListener(this));
        // 播放错误
        videoView.setOnErrorListener(new PlayerErrorListener(this));
        // 播放信息
        videoView.setOnInfoListener(new PlayerInfoListener(this));
    }

    // =========================================================================
    // 播放控制
    // =========================================================================

    /** 开始播放 */
    final void startPlayback() {
        try {
            if (pauseImage != null) pauseImage.setVisibility(View.GONE);
            controlPanel.findView(R.id.app_video_loading).show();
            // The player is created the first time; afterwards it is torn down and rebuilt only
            // for on-demand streams with a non-zero playTimeMillis, and otherwise reused.
            if (videoView.mediaPlayer == null) {
                videoView.initPlayer(context);
            } else if (playTimeMillis != 0 && !isLive) {
                prepareForPlayback();
                videoView.initPlayer(context);
            }
            // Reopens currentUrl, which is whatever setVideoPath or playVideoPath last stored.
            setVideoPath(currentUrl);
            videoView.start();
            controlPanel.findView(R.id.app_video_replay).hide();
        } catch (Exception ignored) {}
    }

    /** 设置视频标题 */
    public void setTitle(CharSequence text) {
        controlPanel.findView(R.id.app_video_title).setText2(text);
    }

    /** 播放/暂停切换 */
    final void togglePlayPause() {
        // Cancels any pending auto-hide first; the show call at the end schedules a fresh one
        // after controlsTimeout.
        handler.removeMessages(MSG_HIDE_CONTROLS);
        // Completed playback restarts from zero instead of toggling.
        if (currentState == STATE_COMPLETED) {
            replay();
        } else if (videoView.isPlaying()) {
            // Icons follow updatePlayButton: video_pause while paused, video_play while playing.
            controlPanel.findView(R.id.app_video_play).setImageRes(R.drawable.video_pause);
            setState(STATE_PAUSED);
            videoView.pause();
            // In fullscreen the banner is brought back on pause and the loading spinner is hidden
            // along with it.
            if (!noGestures && isFullscreen && mediaController != null &&
                    mediaController.banner != null) {
                mediaController.resumeBanner();
                controlPanel.findView(R.id.app_video_loading).hide();
            }
        } else {
            controlPanel.findView(R.id.app_video_play).setImageRes(R.drawable.video_play);
            setState(STATE_PLAYING);
            // The held snapshot is dropped before resuming, and startVideo hides pauseImage, so
            // the old frame does not cover playback.
            clearLastFrame();
            startVideo();
            // togglePlayPause sets STATE_PLAYING before start, so setState may not see the view
            // playing yet; the banner container is hidden here directly.
            if (!noGestures) mediaController.container.setVisibility(View.GONE);
        }
        show(controlsTimeout);
    }

    /** 重播 */
    private void replay() {
        controlPanel.findView(R.id.app_video_replay).hide();
        controlPanel.findView(R.id.app_video_loading).show();
        clearLastFrame();
        startVideo();
        // Progress updates are re-enabled before seeking to 0 so the next timer tick repaints the
        // bar from the start.
        isProgressPaused = false;
        handler.sendEmptyMessage(MSG_STOP_UPDATE);
        videoView.seekTo(0);
        seekBar.setProgress(0);
    }

    /** 更新播放按钮图标 */
    final void updatePlayButton() {
        if (videoView.isPlaying()) {
            controlPanel.findView(R.id.app_video_play).setImageRes(R.drawable.video_play);
        } else {
            controlPanel.findView(R.id.app_video_play).setImageRes(R.drawable.video_pause);
        }
    }

    // =========================================================================
    // IMediaController 实现（控制面板接口）
    // =========================================================================

    @Override
    public void hide() {
        // Works only while the panel is showing; each bar gets an animation code (1 top, 3 bottom,
        // 4 lock) that refresh mirrors with setOutAnimation.
        try {
            if (isControllerShowing) {
                // In fullscreen, hiding the bars also hides the navigation bar in immersive mode;
                // refresh brings it back with SYSTEM_UI_FLAG_VISIBLE.
                if (isFullscreen) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
                }
                // handler is null after release, hence the check.
                if (handler != null) {
                    handler.removeMessages(MSG_STOP_UPDATE);
                }
                setTimeBarVisible(false);
                // Skipped only outside fullscreen with keepTopBar set, where the top box is
                // already kept invisible.
                if (!keepTopBar || isFullscreen) {
                    controlPanel.findView(R.id.app_video_top_box).makeInvisible();
                    controlPanel.findView(R.id.app_video_top_box).setInAnimation(1);
                }
                controlPanel.findView(R.id.app_video_bottom_box).hide();
                controlPanel.findView(R.id.app_video_bottom_box).setInAnimation(3);
                // The lock button is shown only in fullscreen, so only then is it hidden here.
                if (isFullscreen) {
                    controlPanel.findView(R.id.app_video_lock).hide();
                    controlPanel.findView(R.id.app_video_lock).setInAnimation(4);
                }
                isControllerShowing = false;
                visibilityListener.onPanelVisibilityChanged(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 在指定时间后隐藏控制面板 */
    @Override
    public void show(int timeoutMs) {
        // Only schedules MSG_HIDE_CONTROLS after timeoutMs; zero means no auto-hide. For example
        // show(5000) posts the hide five seconds later, and callers that want a single pending
        // hide remove old ones first.
        if (timeoutMs != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_CONTROLS), timeoutMs);
        }
    }

    /** 显示所有控制面板元素 */
    @Override
    public void refresh() {
        // Bars are made visible only when hidden, but the tail below runs every time, so each call
        // restarts the auto-hide countdown.
        if (!isControllerShowing) {
            if (isFullscreen || !keepTopBar) {
                controlPanel.findView(R.id.app_video_top_box).show();
                controlPanel.findView(R.id.app_video_top_box).setOutAnimation(1);
            }
            controlPanel.findView(R.id.app_video_bottom_box).show();
            controlPanel.findView(R.id.app_video_bottom_box).setOutAnimation(3);
            if (isFullscreen) {
                controlPanel.findView(R.id.app_video_lock).show();
                controlPanel.findView(R.id.app_video_lock).setOutAnimation(4);
            }
            if (!isLive) {
                controlPanel.findView(R.id.app_video_currentTime).setVisibility(View.VISIBLE);
                controlPanel.findView(R.id.app_video_endTime).setVisibility(View.VISIBLE);
                controlPanel.findView(R.id.app_video_seekBar).setVisibility(View.VISIBLE);
            }
            isControllerShowing = true;
            visibilityListener.onPanelVisibilityChanged(true);
            // System bars are made visible whether or not the view is fullscreen.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        updatePlayButton();
        // Removing and then re-posting leaves exactly one pending hide, at controlsTimeout (5000
        // ms by default).
        handler.sendEmptyMessage(MSG_STOP_UPDATE);
        handler.removeMessages(MSG_HIDE_CONTROLS);
        show(controlsTimeout);
    }

    // 以下为接口方法
    @Override
    public void setAnchorView(View anchorView) {}

    /**
     * Apart from isShowing, these IMediaController methods are no-ops; anchor view, enabled state,
     * top view and the player control object are not used here.
     */
    @Override
    public void setEnabled(boolean enable) {}

    @Override
    public boolean isShowing() { return isControllerShowing; }

    @Override
    public void setTopView(View v) {}

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl mp) {}

    // =========================================================================
    // 隐藏所有控件
    // =========================================================================

    /** 隐藏所有控制元素（底部、顶部、Loading、Replay、Lock） */
    private void hideAllControls() {
        // Unlike hide, this runs regardless of isControllerShowing, uses hide on the top box
        // instead of makeInvisible, and also clears loading and replay; setState calls it on
        // completion just before showing the replay view.
        isControllerShowing = false;
        controlPanel.findView(R.id.app_video_replay).hide();
        controlPanel.findView(R.id.app_video_top_box).hide();
        controlPanel.findView(R.id.app_video_bottom_box).hide();
        controlPanel.findView(R.id.app_video_loading).hide();
        controlPanel.findView(R.id.app_video_lock).hide();
        setTimeBarVisible(false);
        visibilityListener.onPanelVisibilityChanged(false);
    }

    /** 设置时间进度条可见性 */
    private void setTimeBarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the three views take no layout space while hidden.
        controlPanel.findView(R.id.app_video_currentTime).setVisibility(visible ? View.VISIBLE : View.GONE);
        controlPanel.findView(R.id.app_video_endTime).setVisibility(visible ? View.VISIBLE : View.GONE);
        controlPanel.findView(R.id.app_video_seekBar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // =========================================================================
    // 播放器状态管理
    // =========================================================================

    void setState(int state) {
        currentState = state;
        // Recomputed on every call, so it is true only while the state is STATE_LOADING.
        isErrorShown = state == STATE_LOADING;

        // Completed on-demand playback takes the else branch; a live stream reporting completion
        // enters this branch, matches none of its cases and changes no UI.
        if (isLive || state != STATE_COMPLETED) {
            if (state == STATE_LOADING) {
                try {
                    // handler may already be null after release.
                    if (handler != null) {
                        handler.removeMessages(MSG_STOP_UPDATE);
                    }
                    controlPanel.findView(R.id.app_video_loading).show();
                    checkNetwork();
                    // For live streams MSG_SHOW_CONTROLS_DELAYED is queued after controlsHideDelay
                    // ms, 5000 by default.
                    if (isLive && controlsHideDelay > 0) {
                        handler.sendEmptyMessageDelayed(MSG_SHOW_CONTROLS_DELAYED, controlsHideDelay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (state == STATE_BUFFERING) {
                logger.info("time1233", System.currentTimeMillis() + "");
                controlPanel.findView(R.id.app_video_loading).show();
                controlPanel.findView(R.id.app_video_replay).hide();
                controlPanel.findView(R.id.app_video_volume_box).hide();
                controlPanel.findView(R.id.app_video_fastForward_box).hide();
            } else if (state == STATE_PLAYING) {
                if (playStatusListener != null) {
                    playStatusListener.onPlayStatusChanged();
                }
                logger.info("time1234", playTimeMillis + "");
                // Hidden only when the view reports playing and the banner exists.
                if (videoView.isPlaying() && !noGestures) {
                    mediaController.hideBanner();
                }
                hideOverlays();
                clearLastFrame();
                // Re-enables seeking and the play button; setVideoPath and playVideoPath disable
                // the button until this state arrives.
                seekBar.setEnabled(true);
                playButton.setClickable(true);
            }
        } else {
            // The seek bar stays disabled until the next STATE_PLAYING.
            seekBar.setEnabled(false);
            hideAllControls();
            controlPanel.findView(R.id.app_video_replay).setTouchEater();
            controlPanel.findView(R.id.app_video_replay).show();
        }
    }

    /** 隐藏 Loading、Replay、Volume、FastForward 叠加层（不隐藏控制栏） */
    final void hideOverlays() {
        // Used by the STATE_PLAYING branch; the control bars are left as they are.
        controlPanel.findView(R.id.app_video_loading).hide();
        controlPanel.findView(R.id.app_video_replay).hide();
        controlPanel.findView(R.id.app_video_volume_box).hide();
        controlPanel.findView(R.id.app_video_fastForward_box).hide();
    }

    // =========================================================================
    // 旋转处理
    // =========================================================================

    /** 配置改变回调 */
    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than ORIENTATION_PORTRAIT counts as not portrait.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        updateOrientation(isPortrait);
    }

    /**
     * 根据方向更新 UI 状态
     */
    private void updateOrientation(boolean portrait) {
        if (videoView == null) return;
        // The condition reduces to !isFullscreen || !isAutoRotate: then the panel task is posted
        // to the main thread and the orientation listener turned on; only fullscreen with
        // auto-rotate forces landscape instead.
        if (isFullscreen && !isAutoRotate || !isFullscreen) {
            handler.post(new ControlPanelVisibilityTask(this, portrait));
            orientationListener.enable();
        } else if (isFullscreen && isAutoRotate) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    // =========================================================================
    // 全屏 / 竖屏切换
    // =========================================================================

    /** 切换全屏状态 */
    public void toggleFullscreen() {
        // Orientation is requested before the box is resized; entering sets FLAG_FULLSCREEN here,
        // while exitFullscreen clears it itself.
        if (isFullscreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            exitFullscreen();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            enterFullscreen();
            setFullscreen(true);
        }
        // Runs after isFullscreen holds its new value, so icons, system time and banner match the
        // new mode.
        updateFullscreenUi();
    }

    /** 根据全屏状态更新控件 */
    final void updateFullscreenUi() {
        if (isFullscreen) {
            controlPanel.findView(R.id.app_video_fullscreen).setImageRes(R.drawable.video_small);
            controlPanel.findView(R.id.app_video_systime).show();
            // The banner returns only for STATE_LOADING, STATE_PLAYING or STATE_PAUSED while the
            // view is not playing, and only if it exists.
            if (currentState != STATE_COMPLETED && currentState != STATE_IDLE &&
                    currentState != STATE_BUFFERING && !videoView.isPlaying() && !noGestures) {
                mediaController.resumeBanner();
            }
        } else {
            controlPanel.findView(R.id.app_video_fullscreen).setImageRes(R.drawable.video_full);
            controlPanel.findView(R.id.app_video_systime).hide();
            controlPanel.findView(R.id.app_video_lock).hide();
            if (!noGestures) {
                mediaController.hideBanner();
            }
        }
    }

    /** 退出全屏，恢复竖屏 */
    final void exitFullscreen() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Restores the box height recorded in the constructor.
        controlPanel.findView(R.id.app_video_box).setHeight(defaultBoxHeight, false);
        if (keepTopBar) {
            controlPanel.findView(R.id.app_video_top_box).makeInvisible();
        }
        // setFullscreen only changes window flags; isFullscreen is cleared separately on the next
        // step.
        setFullscreen(false);
        isFullscreen = false;
        if (screenChangeListener != null) {
            screenChangeListener.onScreenExit();
        }
    }

    /** 进入全屏 */
    final void enterFullscreen() {
        // Example: for videoWidth 1080 and videoHeight 1920 the box becomes 1080 tall and each bar
        // 1920 plus 6 dp wide.
        controlPanel.findView(R.id.app_video_box).setHeight(originalWidth, false);
        controlPanel.findView(R.id.app_video_bottom_box).setWidth(originalHeight + controlPanel.dpToPx(context, 6.0F));
        controlPanel.findView(R.id.app_video_top_box).setWidth(originalHeight + controlPanel.dpToPx(context, 6.0F));
        // Keeps the panel's current visibility: visible bars also get the top box and lock with
        // system UI shown, otherwise the bottom bar is hidden and the system bars go immersive.
        if (isControllerShowing) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            controlPanel.findView(R.id.app_video_top_box).show();
            controlPanel.findView(R.id.app_video_lock).show();
        } else {
            controlPanel.findView(R.id.app_video_bottom_box).hide();
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        isFullscreen = true;
        if (screenChangeListener != null) {
            screenChangeListener.onScreenEnter();
        }
        // With auto-rotate on, the sensor listener is stopped and the current orientation locked
        // once fullscreen is entered.
        unlockOrientation();
    }

    /** 自动旋转时停止方向监听并锁定当前方向 */
    final void unlockOrientation() {
        if (isAutoRotate) {
            orientationListener.disable();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /** 设置/清除全屏 FLAG_FULLSCREEN */
    final void setFullscreen(boolean isAdd) {
        applyFullscreenFlag(isAdd);
    }

    /**
     * The attributes object is edited and written back with setAttributes for the flag change to
     * apply; FLAG_LAYOUT_NO_LIMITS is added or cleared together with FLAG_FULLSCREEN.
     */
    private void applyFullscreenFlag(boolean isAdd) {
        if (activity != null) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (isAdd) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    // =========================================================================
    // 生命周期
    // =========================================================================

    /**
     * 前台恢复回调
     */
    public void resume() {
        try {
            pauseTimeMillis = 0L;
            // Restarts only if playback was active when paused (not PAUSED, COMPLETED or IDLE), so
            // a video the user paused stays paused.
            if (currentState != STATE_PAUSED && currentState != STATE_COMPLETED && currentState != STATE_IDLE) {
                // On-demand streams return to the position saved by pause; lastSeekPosition starts
                // at 0, so without an earlier pause this seeks to the start.
                if (!isLive && lastSeekPosition >= 0) {
                    clearLastFrame();
                    videoView.seekTo(lastSeekPosition);
                }
                videoView.start();
            }
            // Schedules an auto-hide even when playback was not restarted.
            show(controlsTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 清除截取的最后一帧 */
    final void clearLastFrame() {
        // The field is nulled at once so repeated calls post only one MSG_CLEAR_FRAME, which runs
        // 100 ms later.
        if (lastFrame != null) {
            handler.sendEmptyMessageDelayed(MSG_CLEAR_FRAME, 100L);
            lastFrame = null;
        }
    }

    /** 清除截取的最后一帧（带延迟） */
    private void clearFrameDelayed(long delay) {
        // Same as clearLastFrame with a caller-chosen delay.
        if (lastFrame != null) {
            handler.sendEmptyMessageDelayed(MSG_CLEAR_FRAME, delay);
            lastFrame = null;
        }
    }

    /**
     * 后台暂停回调
     */
    public void pause() {
        try {
            pauseTimeMillis = System.currentTimeMillis();
            // A snapshot is taken only if none is held, so repeated pauses keep the first frame;
            // stop shows it in pauseImage.
            if (lastFrame == null) {
                lastFrame = videoView.getSnapshot();
            }
            videoView.pause();
            // Live streams have no resume position, so none is recorded.
            if (!isLive) {
                lastSeekPosition = videoView.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void stop() {
        try {
            // Live streams are handed to PlayerStartThread instead of being paused.
            if (isLive) {
                new PlayerStartThread(this).start();
            } else {
                videoView.pause();
            }
            // Covers the view with the snapshot taken in pause; startVideo and startPlayback hide
            // pauseImage again.
            if (lastFrame != null && pauseImage != null) {
                pauseImage.setImageBitmap(lastFrame);
                pauseImage.setVisibility(View.VISIBLE);
            }
            // Cancels pending auto-hide so no hide message fires while stopped.
            handler.removeMessages(MSG_HIDE_CONTROLS);
            IjkMediaPlayer.native_profileEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放所有资源
     */
    public void release() {
        try {
            // Resets the shared static play time that startPlayback checks to decide whether to
            // rebuild the player.
            playTimeMillis = 0L;
            if (orientationListener != null) {
                orientationListener.disable();
                orientationListener = null;
            }
            if (mediaController != null && mediaController.banner != null && !noGestures) {
                mediaController.banner.release();
            }
            if (progressTask != null) {
                progressTask.cancel();
                progressTask = null;
            }
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            // handler is null from here on; ProgressTimerTask, hide and setState check for that,
            // while other methods post to it directly.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            // The snapshot bitmap is recycled only if it is not already, then dropped.
            if (lastFrame != null && !lastFrame.isRecycled()) {
                lastFrame.recycle();
                lastFrame = null;
            }
            // Removes a pending toast-hide callback from the toast helper's handler.
            ToastUtils.handler.removeCallbacks(ToastUtils.hideRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =========================================================================
    // 视频源管理
    // =========================================================================

    /** 停止并释放当前播放器 */
    public void prepareForPlayback() {
        // Stops and then releases the player; startPlayback calls initPlayer right after to build
        // a new one.
        videoView.stopPlayback();
        videoView.release(true);
    }

    public void setVideoPath(String url) {
        // Shows loading and disables the play button until setState(STATE_PLAYING) makes it
        // clickable again; exceptions from the view are swallowed.
        this.currentUrl = url;
        controlPanel.findView(R.id.app_video_loading).show();
        playButton.setClickable(false);
        try { videoView.setVideoPath(url); } catch (Exception ignored) {}
    }

    /** 设置视频路径（不捕获异常） */
    public void playVideoPath(String path) {
        // Same steps as setVideoPath, but exceptions from the view reach the caller.
        this.currentUrl = path;
        controlPanel.findView(R.id.app_video_loading).show();
        playButton.setClickable(false);
        videoView.setVideoPath(path);
    }

    /** 开始播放视频 */
    public void startVideo() {
        if (pauseImage != null) pauseImage.setVisibility(View.GONE);
        videoView.start();
    }

    /** 可选进入全屏后开始播放 */
    public void restoreFullscreen(boolean fullscreen) {
        if (fullscreen) {
            // refresh runs first so enterFullscreen sees isControllerShowing true and shows the
            // top bar and lock with system UI visible.
            refresh();
            enterFullscreen();
            updateFullscreenUi();
        }
        // Playback starts whether or not fullscreen was requested.
        startVideo();
    }

    // =========================================================================
    // 播放状态查询
    // =========================================================================

    public boolean isStarted() { return started; }

    /**
     * Returns false while no view has been found.
     */
    public boolean isPlaying() {
        return videoView != null ? videoView.isPlaying() : false;
    }

    // =========================================================================
    // 进度 UI 更新
    // =========================================================================

    /** 定时任务，驱动进度条更新 */
    class ProgressTimerTask extends TimerTask {
        /**
         * Scheduled by startProgressTimer every 1000 ms with no initial delay; it does no UI work
         * itself and leaves that to the handler on the main looper.
         */
        @Override
        public void run() {
            // This runs on the timer thread. handler is read once and checked, because release
            // may clear it while a tick is already running.
            Handler h = handler;
            if (h != null) {
                h.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        }
    }

    /** 启动进度 Timer */
    public void startProgressTimer() {
        // Does nothing after release, since progressTimer is then null; the old task is cancelled
        // first so only one task ticks each second.
        if (progressTimer != null) {
            if (progressTask != null) {
                progressTask.cancel();
            }
            progressTask = new ProgressTimerTask();
            progressTimer.schedule(progressTask, 0L, 1000L);
        }
    }

    /**
     * 更新进度条和时间文本
     *
     * @return 当前视频位置（毫秒）
     */
    final long updateProgress() {
        long position = 0L;
        // While isProgressPaused is set, returns 0 and leaves the UI untouched.
        if (!isProgressPaused) {
            position = videoView.getCurrentPosition();
            long duration = videoView.getDuration();
            // A negative position from the player is shown as 0.
            if (position < 0L) position = 0L;
            if (seekBar != null) {
                // Skipped when duration is zero or unknown, which also avoids a division by zero.
                // Example: position 90 000 ms of 600 000 ms gives 1000 * 90000 / 600000 = 150 on
                // the 0..1000 bar.
                if (duration > 0L) {
                    long perDuration = (1000L * position) / duration;
                    seekBar.setProgress((int) perDuration);
                }
                int bufferPct = videoView.getBufferPercentage();
                // Buffer percentage 0..100 times 10 fits the same scale; 45 percent shows as 450.
                seekBar.setSecondaryProgress(bufferPct * 10);
            }
            // Stored even when not positive, so the end-time text shows whatever the player
            // reports.
            totalDuration = duration;
            controlPanel.findView(R.id.app_video_currentTime).setText2(TimeFormatter.formatDuration(position));
            controlPanel.findView(R.id.app_video_endTime).setText2(TimeFormatter.formatDuration(totalDuration));
        }
        return position;
    }

    // =========================================================================
    // 缩放
    // =========================================================================

    /** 设置宽高比 */
    public void setVideoScale(String type) {
        if (SCALE_FIT_PARENT.equals(type)) {
            videoView.setAspectRatio(0);
        } else if (SCALE_FILL_PARENT.equals(type)) {
            videoView.setAspectRatio(1);
        } else if (SCALE_WRAP_CONTENT.equals(type)) {
            videoView.setAspectRatio(2);
        } else if (SCALE_FIT_XY.equals(type)) {
            videoView.setAspectRatio(3);
        } else if (SCALE_16_9.equals(type)) {
            videoView.setAspectRatio(4);
        } else if (SCALE_4_3.equals(type)) {
            videoView.setAspectRatio(5);
        }
    }

    // 暂停播放
    public void pausePlayback() { videoView.pause(); }

    /**
     * Returns whether an exit happened, so the caller can tell if anything changed.
     */
    public boolean exitFullscreenIfNeeded() {
        if (isFullscreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            exitFullscreen();
            return true;
        }
        return false;
    }

    /**
     * Clears the sampled start volume and brightness so the next gesture reads them again; one
     * MSG_SEEK_DONE and one MSG_RESET_OVERLAY replace any already queued.
     */
    public void resetGestureState() {
        startVolume = -1;
        brightness = -1.0F;
        // seekTarget starts at -1, so before any horizontal drag no seek message is posted.
        if (seekTarget >= 0) {
            handler.removeMessages(MSG_SEEK_DONE);
            handler.sendEmptyMessage(MSG_SEEK_DONE);
        }
        handler.removeMessages(MSG_RESET_OVERLAY);
        handler.sendEmptyMessage(MSG_RESET_OVERLAY);
    }

    /** 停止播放 */
    public void stopPlayback() {
        videoView.stopPlayback();
    }

    // =========================================================================
    // Seek
    // =========================================================================

    /** 跳转到指定位置（毫秒） */
    public IjkPlayerController seekTo(int ms, boolean showController) {
        // Chainable; the auto-hide is scheduled only when showController is true.
        videoView.seekTo(ms);
        if (showController) show(controlsTimeout);
        return this;
    }

    // =========================================================================
    // 监听器注册
    // =========================================================================

    /** 屏幕状态变化监听 */
    public void setScreenChangeListener(ScreenChangeListener listener) {
        this.screenChangeListener = listener;
    }

    /** 播放状态监听 */
    public void setPlayStatusListener(PlayStatusListener listener) {
        this.playStatusListener = listener;
    }

    public interface PlayStatusListener {
        void onPlayStatusChanged();
    }

    // 注册方法（返回自身支持 Chain 风格）

    public IjkPlayerController setOnErrorListener(OnErrorListener listener) {
        // The setters below return this for chaining and store the argument as given.
        this.errorListener = listener;
        return this;
    }

    public IjkPlayerController setCompletionTask(Runnable callback) {
        this.completionTask = callback;
        return this;
    }

    public IjkPlayerController setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
        return this;
    }

    public IjkPlayerController setControlPanelListener(OnControlPanelVisibilityChangeListener listener) {
        this.visibilityListener = listener;
        return this;
    }

    // =========================================================================
    // 方向控制
    // =========================================================================

    /** 强制横屏 */
    public IjkPlayerController setLandscape(boolean landscape) {
        // Only requests landscape and refreshes fullscreen icons; false does nothing and
        // isFullscreen is not changed.
        if (landscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            updateFullscreenUi();
        }
        return this;
    }

    /** 设置直播加载时延迟消息的时间（毫秒，不大于 0 时不发送） */
    public void setControlsHideDelay(long ms) {
        this.controlsHideDelay = ms;
    }

    // =========================================================================
    // 手势类型枚举
    // =========================================================================

    public enum GestureType {
        SCROLL,
        DOUBLE,
        SINGLE
    }

    // =========================================================================
    // 手势监听器（内部类）
    // =========================================================================

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Direction and touch half are fixed on the first onScroll after each onDown, so a drag
         * keeps one meaning to its end.
         */
        private boolean isFirstScroll;
        private boolean touchOnRightHalf;
        private boolean isHorizontalScroll;

        @Override
        public boolean onDown(MotionEvent e) {
            isFirstScroll = true;
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on visible controls hides them after 200 ms; a tap on hidden ones shows them.
            if (isControllerShowing) {
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 200L);
            } else {
                refresh();
            }
            gestureType = GestureType.SINGLE;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            gestureType = GestureType.DOUBLE;
            handler.removeMessages(MSG_HIDE_CONTROLS);
            togglePlayPause();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent,
                              float distanceX, float distanceY) {
            gestureType = GestureType.SCROLL;
            float firstX = firstEvent.getX();
            // startY is the upward travel since the gesture began and deltaX the leftward travel;
            // both are totals from the first event, not per-callback distances.
            float startY = firstEvent.getY() - secondEvent.getY();
            float deltaX = firstX - secondEvent.getX();

            if (isFirstScroll) {
                // Horizontal when the first step has |dx| >= |dy|, so a drag cannot switch between
                // seeking and volume midway.
                isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                if (isFullscreen) {
                    touchOnRightHalf = firstX > originalHeight * 0.5F;
                } else {
                    touchOnRightHalf = firstX > originalWidth * 0.5F;
                }
                isFirstScroll = false;
            }

            if (isHorizontalScroll) {
                if (!isLive) {
                    // A rightward drag gives a positive fraction; dragging one full view width
                    // asks adjustSeek for its whole window. Live streams skip seeking.
                    adjustSeek(-(deltaX / videoView.getWidth()));
                }
            } else if (isFullscreen) {
                float delta = startY / videoView.getHeight();
                adjustVolume(delta);
            }

            return super.onScroll(firstEvent, secondEvent, distanceX, distanceY);
        }
    }

    /** 调整音量 */
    private void adjustVolume(float percent) {
        // 首次调整时记录当前音量
        if (startVolume == -1) {
            // Sampled once per gesture, since resetGestureState sets it back to -1, so percent is
            // measured from where the gesture began.
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0) startVolume = 0;
        }
        // Example: maxVolume 15, start 5, percent 0.5 gives distance 7 (7.5 truncated) and result
        // 12, shown as 80%.
        int distance = (int) (maxVolume * percent);
        int result = startVolume + distance;
        if (result > maxVolume) {
            result = maxVolume;
        } else if (result < 0) {
            result = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, result, 0);
        int percentage = (int) ((result * 1.0 / maxVolume) * 100.0);
        String percentText = percentage + "%";
        // Zero volume shows the text 关 and the muted icon.
        if (percentage == 0) {
            percentText = "关";
        }

        controlPanel.findView(R.id.app_video_volume_icon)
                .setImageRes(percentage == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        controlPanel.findView(R.id.app_video_volume_box).show();
        controlPanel.findView(R.id.app_video_volume).setText2(percentText).show();
    }

    /** 调整 seek */
    private void adjustSeek(float percent) {
        long current = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        // One full-width drag moves at most 100 s and never past the remaining time. Example: at
        // 30 000 of 60 000 ms max is 30 000, percent 0.5 gives +15 000 and seekTarget 45 000,
        // labelled +15.
        long max = Math.min(100000L, duration - current);
        long result = (long) (percent * max);
        seekTarget = current + result;
        if (seekTarget > duration) {
            seekTarget = duration;
        } else if (seekTarget <= 0L) {
            seekTarget = 0L;
            result = -current;
        }
        // Whole seconds; a move under one second shows no overlay.
        int seconds = (int) result / 1000;
        if (seconds != 0) {
            controlPanel.findView(R.id.app_video_fastForward_box).show();
            String fastForwardText = "";
            if (seconds > 0) {
                fastForwardText = "+" + seconds;
            } else {
                fastForwardText = "" + seconds;
            }
            if (seconds > 0) {
                controlPanel.findView(R.id.app_video_fastForward).setImageRes(R.drawable.video_forward);
            } else {
                controlPanel.findView(R.id.app_video_fastForward).setImageRes(R.drawable.video_backward);
            }
            controlPanel.findView(R.id.app_video_fastForward_target).setText2(TimeFormatter.formatDuration(seekTarget) + "/");
            controlPanel.findView(R.id.app_video_fastForward_all).setText2(TimeFormatter.formatDuration(duration));
        }
    }

    /** 调整亮度 */
    private void adjustBrightness(float percent) {
        // Sampled once per gesture; a window value of 0 or less, negative meaning the system
        // default, starts from 0.5.
        if (brightness < 0.0F) {
            brightness = activity.getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.0F) {
                brightness = 0.5F;
            } else if (brightness < 0.01F) {
                brightness = 0.01F;
            }
        }
        logger.debug(getClass().getSimpleName(),
                "brightness:" + brightness + ",percent:" + percent);
        controlPanel.findView(R.id.app_video_brightness_box).show();
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // Example: start 0.5 with percent 0.3 gives 0.8, shown as 80%; the value is kept within
        // 0.01..1.0 so the screen never goes fully dark.
        attrs.screenBrightness = brightness + percent;
        if (attrs.screenBrightness > 1.0F) {
            attrs.screenBrightness = 1.0F;
        } else if (attrs.screenBrightness < 0.01F) {
            attrs.screenBrightness = 0.01F;
        }
        controlPanel.findView(R.id.app_video_brightness).setText2((int) (attrs.screenBrightness * 100.0F) + "%");
        activity.getWindow().setAttributes(attrs);
    }

    // =========================================================================
    // 配置 / 调试
    // =========================================================================

    Context context;

    private void logTitle(String title) {
    }

    /**
     * Delegates to the view; does nothing when videoView is null.
     */
    public IjkPlayerController applyVideoSettings() {
        if (videoView != null) {
            videoView.applySettings();
        }
        return this;
    }

    // =========================================================================
    // 工具方法
    // =========================================================================

    /** 强制横屏/全屏模式 */
    public void setForceLandscape(boolean enabled) {
        // On sets FLAG_FULLSCREEN and landscape; off clears the flag and hands orientation back to
        // the sensor. isFullscreen itself is not changed.
        forceLandscape = enabled;
        setFullscreen(forceLandscape);
        if (forceLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /** 设置控制面板监听（Chain 风格） */
    public IjkPlayerController withControlPanelListener(OnControlPanelVisibilityChangeListener listener) {
        // Same effect as setControlPanelListener.
        this.visibilityListener = listener;
        return this;
    }
}
