/*
 * Positive button handler for the mobile-data warning: it reaches the video activity through the
 * play click listener that created it, starts playback the same way a Wi-Fi click does, then posts
 * a pause event.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.DialogInterface;
import android.view.View;

import com.telrazo.news.broadcastreceiver.PlaybackEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * OnClickListener
 */
class VideoPlayConfirmListener implements DialogInterface.OnClickListener
{
    /**
     * VideoPlayClickListener
     */
    final VideoPlayClickListener owner;

    /**
     * 构造函数
     * @param owner VideoPlayClickListener
     */
    VideoPlayConfirmListener(VideoPlayClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // The dialog is not dismissed here; an AlertDialog closes itself after a button click.
        owner.activity.orientationListener.enable();
        owner.activity.playButton.setVisibility(View.GONE);
        owner.activity.videoBgView.setVisibility(View.GONE);
        owner.activity.player.play();

        //发通知，通知所有播放器暂停播放
        try
        {
            EventBus eventBus = EventBus.getDefault();
            // Bus errors are printed and ignored after playback has started.
            eventBus.post(new PlaybackEvent("pause"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
