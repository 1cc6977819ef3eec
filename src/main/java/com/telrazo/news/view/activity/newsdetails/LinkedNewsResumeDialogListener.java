/*
 * Dialog button handler that starts video playback in the linked-news activity. It turns on
 * orientation tracking, hides the play button, live background and top bar, starts the player,
 * then posts a pause event on the default EventBus.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.content.DialogInterface;
import android.view.View;

import com.telrazo.news.broadcastreceiver.PlaybackEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * OnClickListener
 */
class LinkedNewsResumeDialogListener implements DialogInterface.OnClickListener
{
    /**
     * CBNNewsDetailsLinkedNewActivity
     */
    final CBNNewsDetailsLinkedNewActivity activity;

    /**
     * 构造函数
     * @param activity 沉浸式视频
     */
    LinkedNewsResumeDialogListener(CBNNewsDetailsLinkedNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        activity.orientationListener.enable();
        activity.playButton.setVisibility(View.GONE);
        activity.liveBackground.setVisibility(View.GONE);
        activity.topBox.setVisibility(View.GONE);
        activity.player.play();

        //发通知，通知所有播放器暂停播放
        try
        {
            EventBus eventBus = EventBus.getDefault();
            // The pause event is posted after play(); any failure from the bus is printed and
            // ignored, so playback that has already started is not undone.
            eventBus.post(new PlaybackEvent("pause"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
