package com.telrazo.ijkplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * Video view for the ad player. AdPlayerController builds these in code, one for the ad on screen
 * and one preparing the next ad behind it.
 */
public class AdIjkVideoView extends IjkVideoView {

    public AdIjkVideoView(Context context) {
        super(context);
    }

    public AdIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The ad frame on screen, shown over the paused ad; null before anything is drawn. */
    public Bitmap getCurrentFrame() {
        return getSnapshot();
    }
}
