/*
 * Refreshes the media info display from the player's live statistics every 500 ms while an
 * IjkMediaPlayer can be found. Message 1 reads the decoder, frame rates and cache levels, writes
 * them into the owner's rows and posts itself again. Because it re-posts only inside the
 * IjkMediaPlayer branch, polling stops once the player is gone or is not backed by IjkMediaPlayer.
 */
package com.telrazo.ijkplayer;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

import tcking.github.com.giraffeplayer.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;

class MediaInfoHandler extends Handler {
	final MediaInfoHud owner;
	
	MediaInfoHandler(MediaInfoHud owner) {
		this.owner = owner;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Read on every tick, so a player swapped or cleared on the owner is seen at once.
                IMediaPlayer mp = owner.mediaPlayer;

                if (mp != null) {
                    IjkMediaPlayer ijkMediaPlayer = null;
                    // A MediaPlayerProxy is unwrapped one level to reach an IjkMediaPlayer inside
                    // it.
                    if (mp instanceof IjkMediaPlayer) {
                        ijkMediaPlayer = (IjkMediaPlayer) mp;
                    } else if (mp instanceof MediaPlayerProxy) {
                        IMediaPlayer internal = ((MediaPlayerProxy) mp).getInternalMediaPlayer();
                        if (internal != null && internal instanceof IjkMediaPlayer) {
                            ijkMediaPlayer = (IjkMediaPlayer) internal;
                        }
                    }

                    if (ijkMediaPlayer != null) {
                        switch (ijkMediaPlayer.getVideoDecoder()) {
                            case IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC:
                                owner.setRowValue(R.string.vdec, "avcodec");
                                break;
                            case IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC:
                                owner.setRowValue(R.string.vdec, "MediaCodec");
                                break;
                            default:
                                // Any other decoder constant shows an empty value.
                                owner.setRowValue(R.string.vdec, "");
                                break;
                        }
                        float vdps = ijkMediaPlayer.getVideoOutputFramesPerSecond();
                        float vdrps = ijkMediaPlayer.getVideoDecodeFramesPerSecond();
                        // Decode rate comes first, then output rate, two decimals each; e.g. 29.97
                        // decoded and 30 output shows "29.97 / 30.00".
                        owner.setRowValue(R.string.fps, String.format(Locale.US, "%.2f / %.2f", vdrps, vdps));

                        long vcacheByte = ijkMediaPlayer.getVideoCachedBytes();
                        long acacheByte = ijkMediaPlayer.getAudioCachedBytes();
                        long vcacheDuration = ijkMediaPlayer.getVideoCachedDuration();
                        long acacheDuration = ijkMediaPlayer.getAudioCachedDuration();
                        // Each cache row reads "duration, size" as formatted by MediaInfoHud's
                        // helpers.
                        owner.setRowValue(R.string.v_cache, String.format(Locale.US, "%s, %s", MediaInfoHud.formatDuration(vcacheDuration),
                                MediaInfoHud.formatSize(vcacheByte)));
                        owner.setRowValue(R.string.a_cache, String.format(Locale.US, "%s, %s", MediaInfoHud.formatDuration(acacheDuration),
                                MediaInfoHud.formatSize(acacheByte)));

                        // Removing first keeps at most one refresh pending, even if other code
                        // also posts message 1.
                        owner.handler.removeMessages(1);
                        owner.handler.sendEmptyMessageDelayed(1, 500);
                    }
                }
                break;
        }
    }
}
