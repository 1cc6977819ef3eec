/*
 * Touch listener for the video activity that restarts the player when a finger is lifted.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.MotionEvent;
import android.view.View;

/**
 * 视屏触摸监听
 */
class VideoTouchListener implements View.OnTouchListener
{
    /**
     * CBNNewsDetailsVideoActivity
     */
    final CBNNewsDetailsVideoActivity activity;

    /**
     * 构造函数
     * @param activity 直播页面
     */
    VideoTouchListener(CBNNewsDetailsVideoActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)//触摸事件监听
    {
        int eventAction = event.getAction();
        // Masking drops the pointer index bits; only ACTION_UP, the last finger lifting, triggers
        // the restart.
        switch(eventAction & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_UP:
                try
                {
                    activity.player.restartPlayer();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
