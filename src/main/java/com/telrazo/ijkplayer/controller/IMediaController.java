/*
 * Callbacks a video view uses to drive its control panel. AdPlayerController implements them with
 * empty bodies and isShowing returning true.
 */
package com.telrazo.ijkplayer.controller;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void refresh();
    
    void setTopView(View view);

}
