// Stand-in for the native video player: keeps the player's state machine and hands the work on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * ijkplayer's IjkMediaPlayer decodes through its own native FFmpeg-based player and takes settings
 * through setOption. This stub instead plays through android.media.MediaPlayer and has no option
 * setters.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int FFP_PROPV_DECODER_UNKNOWN = 0;
    public static final int FFP_PROPV_DECODER_AVCODEC = 1;
    public static final int FFP_PROPV_DECODER_MEDIACODEC = 2;

    // idle -> initialized -> preparing -> prepared -> started/paused -> completed; stopped, error, end.
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_STOPPED = 7;
    private static final int STATE_ERROR = 8;
    private static final int STATE_END = 9;

    /** android.media.MediaPlayer's code for a source that could not be read. */
    private static final int MEDIA_ERROR_IO = -1004;
    /** A source that cannot be opened is reported this long after prepareAsync, as the native
     * player reports it only after trying to read it. */
    private static final long OPEN_ERROR_DELAY_MS = 1000;

    private final MediaPlayer player = new MediaPlayer();
    private int state = STATE_IDLE;
    // start()/pause()/seekTo() while preparing take effect once prepared.
    private boolean startWhenPrepared;
    private long seekWhenPrepared = -1;
    private int bufferPercent;
    // The platform player refused the source; the native player would fail only once preparing.
    private boolean sourceRejected;
    // The first frame of this source has been reported (MEDIA_INFO_VIDEO_RENDERING_START).
    private boolean renderingStarted;
    private final Handler eventHandler = new Handler(Looper.getMainLooper());

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (state != STATE_PREPARING) {
                    return;
                }
                state = STATE_PREPARED;
                if (seekWhenPrepared >= 0) {
                    player.seekTo((int) seekWhenPrepared);
                    seekWhenPrepared = -1;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (startWhenPrepared && state == STATE_PREPARED) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (state == STATE_ERROR) {
                    return;
                }
                state = STATE_COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercent = percent;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, width, height);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return reportError(what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
                    renderingStarted = true;
                }
                return onInfoListener != null && onInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    /**
     * The stand-in has no native libraries to load.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /**
     * Both profiling calls are empty here, while in ijkplayer they are native calls into its
     * profiler.
     */
    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    private boolean reportError(int what, int extra) {
        state = STATE_ERROR;
        startWhenPrepared = false;
        boolean handled = onErrorListener != null && onErrorListener.onError(this, what, extra);
        if (!handled && onCompletionListener != null) {
            // As with android.media.MediaPlayer, an unhandled error ends in a completion.
            onCompletionListener.onCompletion(this);
        }
        return true;
    }

    private void postOpenError() {
        eventHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_PREPARING) {
                    reportError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                }
            }
        }, OPEN_ERROR_DELAY_MS);
    }

    /** As the native player, reports the first frame once playback of a source has started. */
    private void postRenderingStart() {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_STARTED && !renderingStarted) {
                    renderingStarted = true;
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            }
        });
    }

    private boolean inPlaybackState() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (state != STATE_END) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (state != STATE_END) {
            player.setSurface(surface);
        }
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        try {
            player.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            sourceRejected = true;
        }
        state = STATE_INITIALIZED;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        try {
            player.setDataSource(context, uri, headers);
        } catch (IOException | RuntimeException e) {
            sourceRejected = true;
        }
        state = STATE_INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = STATE_PREPARING;
        renderingStarted = false;
        if (sourceRejected) {
            postOpenError();
            return;
        }
        try {
            player.prepareAsync();
        } catch (RuntimeException e) {
            postOpenError();
        }
    }

    @Override
    public void start() {
        if (state == STATE_PREPARING) {
            startWhenPrepared = true;
        } else if (inPlaybackState()) {
            player.start();
            state = STATE_STARTED;
            startWhenPrepared = false;
            postRenderingStart();
        }
    }

    @Override
    public void stop() {
        if (inPlaybackState() || state == STATE_PREPARING) {
            eventHandler.removeCallbacksAndMessages(null);
            if (!sourceRejected) {
                player.stop();
            }
            state = STATE_STOPPED;
        }
        startWhenPrepared = false;
    }

    @Override
    public void pause() {
        if (state == STATE_PREPARING) {
            startWhenPrepared = false;
        } else if (state == STATE_STARTED || state == STATE_PAUSED) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    @Override
    public void seekTo(long msec) {
        if (state == STATE_PREPARING) {
            seekWhenPrepared = msec;
        } else if (inPlaybackState()) {
            // The position is cast to int here, so a value beyond the int range wraps, whereas
            // ijkplayer passes the long on to its native player.
            player.seekTo((int) msec);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return inPlaybackState() ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return inPlaybackState() ? player.getDuration() : 0;
    }

    @Override
    public int getVideoWidth() {
        return state == STATE_END ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return state == STATE_END ? 0 : player.getVideoHeight();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        if (state != STATE_END) {
            player.setAudioStreamType(streamType);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (state != STATE_END) {
            player.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void reset() {
        if (state == STATE_END) {
            return;
        }
        player.reset();
        eventHandler.removeCallbacksAndMessages(null);
        sourceRejected = false;
        state = STATE_IDLE;
        startWhenPrepared = false;
        seekWhenPrepared = -1;
        bufferPercent = 0;
    }

    @Override
    public void release() {
        if (state == STATE_END) {
            return;
        }
        player.release();
        eventHandler.removeCallbacksAndMessages(null);
        state = STATE_END;
        startWhenPrepared = false;
    }

    /**
     * android.media.MediaPlayer decodes through MediaCodec; before it is prepared nothing decodes.
     */
    public int getVideoDecoder() {
        // ijkplayer reports the decoder its native player actually picked, either avcodec or
        // MediaCodec. Here every playback state gives MediaCodec and every other state gives
        // unknown.
        return inPlaybackState() ? FFP_PROPV_DECODER_MEDIACODEC : FFP_PROPV_DECODER_UNKNOWN;
    }

    /**
     * Frame rates are not measured by the platform player, so no rate is reported.
     */
    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    public float getVideoDecodeFramesPerSecond() {
        // This rate is also fixed at 0 here, where ijkplayer reports the decode rate it measures.
        return 0f;
    }

    /**
     * The platform player reports only the buffered share of the stream, so the cached time is
     * the buffered part ahead of the play position; byte counts are not known.
     */
    public long getVideoCachedDuration() {
        if (!inPlaybackState()) {
            return 0;
        }
        // For example, with a duration of 200000 ms, bufferPercent 50 and a position of 40000 ms,
        // this gives 100000 - 40000 = 60000 ms. ijkplayer instead reads this value from its native
        // packet queue.
        long cached = getDuration() * bufferPercent / 100 - getCurrentPosition();
        return cached > 0 ? cached : 0;
    }

    public long getAudioCachedDuration() {
        // ijkplayer keeps separate audio and video queues and reports each one, but this stub
        // returns the video estimate for both.
        return getVideoCachedDuration();
    }

    public long getVideoCachedBytes() {
        // Both byte counts are always 0 in this stub, while ijkplayer reports the bytes held in
        // each queue.
        return 0;
    }

    public long getAudioCachedBytes() {
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
