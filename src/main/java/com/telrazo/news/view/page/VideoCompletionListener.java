/*
 * When a row's video finishes, puts that row's media frame in the same state RefreshRunnable sets:
 * children 1 and 4 shown, 2 and 3 hidden, and the VideoView at index 0 hidden.
 */
package com.telrazo.news.view.page;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChannelNewsPage owner;
    final View view;

    VideoCompletionListener(ChannelNewsPage ChannelNewsPage, View view) {
        super();
        owner = ChannelNewsPage;
        this.view = view;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        // The casts require the row to be a LinearLayout whose child 1 is a FrameLayout holding
        // the media FrameLayout at index 1; any other layout throws here.
        FrameLayout container = (FrameLayout) ((LinearLayout) this.view).getChildAt(1);
        ((FrameLayout) container.getChildAt(1)).getChildAt(1).setVisibility(View.VISIBLE);
        ((FrameLayout) container.getChildAt(1)).getChildAt(2)
                .setVisibility(View.GONE);
        ((FrameLayout) container.getChildAt(1)).getChildAt(3)
                .setVisibility(View.GONE);
        ((FrameLayout) container.getChildAt(1)).getChildAt(4)
                .setVisibility(View.VISIBLE);
        ((VideoView) ((FrameLayout) container.getChildAt(1)).getChildAt(0))
                .setVisibility(View.GONE);
    }
}
