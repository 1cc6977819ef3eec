package com.telrazo.ijkplayer;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.TableLayout;

import java.util.Locale;

import tcking.github.com.giraffeplayer.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Table of live player figures (decoder, frame rates, cache levels) over a TableLayout; while a
 * player is set, MediaInfoHandler refreshes the rows every 500 ms.
 */
public class MediaInfoHud {
    IMediaPlayer mediaPlayer;
    final Handler handler = new MediaInfoHandler(this);
    private final TableLayoutBinder binder;
    private final SparseArray<View> rows = new SparseArray<View>();

    public MediaInfoHud(Context context, TableLayout table) {
        binder = new TableLayoutBinder(context, table);
        addRow(R.string.vdec);
        addRow(R.string.fps);
        addRow(R.string.v_cache);
        addRow(R.string.a_cache);
    }

    private void addRow(int nameResId) {
        rows.put(nameResId, binder.addInfoRowFromResource(nameResId, ""));
    }

    /** Starts polling the given player; null stops it. */
    public void setMediaPlayer(IMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        handler.removeMessages(1);
        if (mediaPlayer != null) {
            handler.sendEmptyMessage(1);
        }
    }

    void setRowValue(int nameResId, String value) {
        View row = rows.get(nameResId);
        if (row == null) {
            row = binder.addInfoRowFromResource(nameResId, value);
            rows.put(nameResId, row);
        } else {
            binder.setRowValue(row, value);
        }
    }

    /** Milliseconds as "1.25 sec" from one second up, else "850 msec". */
    static String formatDuration(long millis) {
        if (millis >= 1000) {
            return String.format(Locale.US, "%.2f sec", millis / 1000f);
        }
        return String.format(Locale.US, "%d msec", millis);
    }

    /** Bytes as "B", "KB" or "MB" with two decimals above a kilobyte. */
    static String formatSize(long bytes) {
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.US, "%.2f MB", bytes / 1048576f);
        } else if (bytes >= 1024) {
            return String.format(Locale.US, "%.2f KB", bytes / 1024f);
        }
        return String.format(Locale.US, "%d B", bytes);
    }
}
