/*
 * Wraps an IMediaPlayer in a view. initPlayer or openVideo builds a player wired to this view's
 * private listeners, which update currentState, the video size and the buffer percentage before
 * passing each event on to the caller's listeners. start, pause and seekTo act on the player only
 * in a playback state; otherwise they record targetState or seekWhenPrepared, which the prepared
 * callback applies once preparation ends. The TextureView child hands its Surface to any player
 * that exists when the surface appears, and initPlayer hands over a surface that already exists,
 * so surface and player may come in either order. onMeasure sizes that child by the aspect mode,
 * and the FrameLayout centres it.
 */
package com.telrazo.ijkplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.telrazo.ijkplayer.controller.IMediaController;
import com.telrazo.ijkplayer.utils.Settings;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view over an IMediaPlayer: renders into a TextureView child, keeps the player's state
 * (currentState) and the state asked for (targetState), and scales the picture by one of six
 * aspect modes (0 fit parent, 1 fill parent, 2 wrap content, 3 fit XY, 4 16:9, 5 4:3).
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    /**
     * Values for currentState and targetState; ERROR, IDLE and PREPARING are the states in which
     * start, pause, seekTo and the getters leave the player alone.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Aspect modes read by onMeasure; AR_MATCH_PARENT falls to the default branch there, so the
     * picture is stretched over the whole view.
     */
    public static final int AR_FIT_PARENT = 0;
    public static final int AR_FILL_PARENT = 1;
    public static final int AR_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9 = 4;
    public static final int AR_4_3 = 5;

    /**
     * Null means no player. initPlayer sets it, while release and stopPlayback clear it, and the
     * code here checks for null before using it.
     */
    public IMediaPlayer mediaPlayer;
    /**
     * currentState is what the player is in; targetState is what the caller last asked for, so a
     * start() made before preparation ends is remembered and carried out in onPrepared.
     */
    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;

    private Uri uri;
    private TextureView renderView;
    private Surface surface;
    private IMediaController mediaController;
    private Settings settings;
    /**
     * Cached from Settings by applySettings; when true, seekTo does nothing and both seek checks
     * report false.
     */
    private boolean live;

    private int videoWidth;
    private int videoHeight;
    private int aspectRatio = AR_FIT_PARENT;
    /**
     * Last percentage from the buffering callback; it is reset to 0 whenever a player is built or
     * reset.
     */
    private int bufferPercentage;
    /**
     * Position in ms asked for by seekTo before the player could seek; onPrepared seeks there and
     * clears it, and setVideoURI clears it for a new source.
     */
    private long seekWhenPrepared;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        super(context);
        init(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // settings must exist before applySettings, at the end of init, reads it.
        settings = new Settings(context.getApplicationContext());
        renderView = new TextureView(context);
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // The surface may appear before or after a player exists; this branch covers an
                // existing player, and initPlayer covers the other order.
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The player is detached first, so it no longer renders into the surface that is
                // released next.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Reads the live flag at construction; initPlayer reads it again, so a player type written
        // later takes effect for the next player.
        applySettings();
    }

    /** Re-reads the player settings; a live player keeps no position and cannot seek. */
    public void applySettings() {
        live = settings.isLivePlayer();
    }

    /**
     * Builds a fresh player with this view's listeners, dropping any previous one.
     */
    public void initPlayer(Context context) {
        // Resets and releases any old player but keeps targetState (false), so a start asked for
        // earlier still applies once the new player is prepared.
        release(false);
        applySettings();
        IjkMediaPlayer player = new IjkMediaPlayer();
        // Every callback goes through this view's own listener fields, which keep the state fields
        // current before calling the caller's listeners.
        player.setOnPreparedListener(preparedListener);
        player.setOnVideoSizeChangedListener(sizeChangedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (surface != null) {
            player.setSurface(surface);
        }
        mediaPlayer = player;
        bufferPercentage = 0;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new source starts from the beginning, dropping any seek saved for the old one.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // An existing player is reused by resetting it, which keeps its listeners; otherwise a new
        // one is built.
        if (mediaPlayer == null) {
            initPlayer(getContext());
        } else {
            mediaPlayer.reset();
            currentState = STATE_IDLE;
            bufferPercentage = 0;
        }
        try {
            mediaPlayer.setDataSource(getContext(), uri, null);
            mediaPlayer.prepareAsync();
            // The state becomes PREPARING only after prepareAsync returns without throwing;
            // onPrepared then moves it to PREPARED.
            currentState = STATE_PREPARING;
            // The controller is enabled only in a playback state, so while preparing it is
            // attached disabled until onPrepared enables it.
            attachMediaController();
        } catch (IOException | RuntimeException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Reported later on the main thread, as a player reports its errors, so that a
            // listener restarting playback does not re-enter this call.
            final IMediaPlayer failed = mediaPlayer;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Goes through the internal listener, so the state is set to ERROR again and
                    // the caller's error listener is called just as for a player error.
                    errorListener.onError(failed, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    public void setMediaController(IMediaController controller) {
        // The previous controller is hidden before it is replaced.
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView(this);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Stops and drops the player; the view goes back to idle. Any thread may call it. */
    public void stopPlayback() {
        // The field is cleared before stop and release, so calls made in between see no player
        // rather than one being torn down.
        IMediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            player.stop();
            player.release();
        }
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        keepScreenOff();
    }

    /** Releases the player; with clearTargetState the state asked for is dropped as well. */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
        // initPlayer passes false, so a pending targetState survives the rebuild.
        if (clearTargetState) {
            targetState = STATE_IDLE;
        }
        keepScreenOff();
    }

    /** Stop and release may run off the main thread (PlayerStartThread): the view changes on its own. */
    private void keepScreenOff() {
        // setKeepScreenOn runs directly on the main thread; from any other thread it is posted to
        // the view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setKeepScreenOn(false);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setKeepScreenOn(false);
                }
            });
        }
    }

    /** Back to idle with the current player (if any) emptied. */
    public void reset() {
        // Unlike release, this keeps the player object, so openVideo can give it a new source.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        bufferPercentage = 0;
    }

    /** The frame on screen, or null when nothing has been drawn yet. */
    public Bitmap getSnapshot() {
        // isAvailable is false until the TextureView has its SurfaceTexture, and until then there
        // is no frame to copy.
        if (renderView == null || !renderView.isAvailable()) {
            return null;
        }
        return renderView.getBitmap();
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        // The new layout makes onMeasure size the picture by the new mode.
        requestLayout();
    }

    private boolean isInPlaybackState() {
        // Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as playback states.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            setKeepScreenOn(true);
        }
        // Recorded even when the player cannot start yet; onPrepared then calls start again.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Only a playing player is paused; targetState is still set to PAUSED, so onPrepared does
        // not start playback on its own.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            setKeepScreenOn(false);
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        IMediaPlayer player = mediaPlayer;
        // Gives -1 while there is no player or no playback state; the player's long value is cast
        // to int.
        return player != null && isInPlaybackState() ? (int) player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        IMediaPlayer player = mediaPlayer;
        return player != null && isInPlaybackState() ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        // A live source keeps no position, so nothing is saved for later either.
        if (live) {
            return;
        }
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Example: seekTo(30000) while PREPARING stores 30000, and onPrepared seeks there.
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        IMediaPlayer player = mediaPlayer;
        return player != null && isInPlaybackState() && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return !live;
    }

    @Override
    public boolean canSeekForward() {
        return !live;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes the size its parent gives; only the TextureView child is resized, and the
        // FrameLayout centres it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Before a real measure there is no area to fit the picture into.
        if (width <= 0 || height <= 0) {
            return;
        }
        int childWidth = width;
        int childHeight = height;
        float ratio = 0f;
        // ratio stays 0 for AR_MATCH_PARENT, for an unknown video size, and for a small video in
        // wrap mode; the child then gets the sizes set here unchanged.
        switch (aspectRatio) {
            case AR_16_9:
                ratio = 16f / 9f;
                break;
            case AR_4_3:
                ratio = 4f / 3f;
                break;
            case AR_FIT_PARENT:
            case AR_FILL_PARENT:
                if (videoWidth > 0 && videoHeight > 0) {
                    ratio = (float) videoWidth / videoHeight;
                }
                break;
            case AR_WRAP_CONTENT:
                if (videoWidth > 0 && videoHeight > 0) {
                    // A video that fits is shown at its own pixel size, for example 320x240 inside
                    // 1920x1080; a larger one is fitted as in AR_FIT_PARENT.
                    if (videoWidth <= width && videoHeight <= height) {
                        childWidth = videoWidth;
                        childHeight = videoHeight;
                    } else {
                        ratio = (float) videoWidth / videoHeight;
                    }
                }
                break;
            default:
                break;
        }
        if (ratio > 0f) {
            boolean wider = (float) width / height > ratio;
            boolean cover = aspectRatio == AR_FILL_PARENT;
            // Fit bounds the picture by the tighter side and fill by the looser one, so cover
            // flips the choice. Example: in a 1920x1080 view with a 4:3 ratio (1.333), wider is
            // true; fit gives 1440x1080 and fill gives 1920x1440, which is taller than the view.
            if (wider != cover) {
                // Height-bound: keep the full height.
                childWidth = (int) (height * ratio);
                childHeight = height;
            } else {
                childWidth = width;
                childHeight = (int) (width / ratio);
            }
        }
        // Exact specs force these sizes even when fill makes the child larger than the view.
        renderView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }

    /**
     * The video size and the PREPARED state are set before the caller's listener runs, so the
     * caller sees a playback state and can call start directly.
     */
    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            currentState = STATE_PREPARED;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            // A seek saved before preparation is applied now, except for live sources.
            if (seekWhenPrepared != 0 && !live) {
                mp.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            requestLayout();
            // Starts here a playback asked for while the player was preparing.
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
            // The size can change during playback; the new layout refits the picture.
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // targetState is set too, so a later prepare does not start playback from an older
            // start request.
            targetState = STATE_PLAYBACK_COMPLETED;
            setKeepScreenOn(false);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            setKeepScreenOn(false);
            if (onErrorListener != null) {
                onErrorListener.onError(mp, what, extra);
            }
            // Returning true tells the player the error was handled here.
            return true;
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Without a caller listener, the info is reported as not handled.
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };
}
