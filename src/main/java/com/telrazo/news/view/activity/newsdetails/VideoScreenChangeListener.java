/*
 * Screen-change callback for the video activity: entering the player's screen mode hides the title
 * bar, floating tool bar and title view, scrolls the page to the top and locks scrolling; exiting
 * shows the views again and unlocks.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.ijkplayer.ScreenChangeListener;

/**
 * 沉浸式屏幕切换
 */
class VideoScreenChangeListener implements ScreenChangeListener
{
    /**
     * CBNNewsDetailsVideoActivity
     */
    final CBNNewsDetailsVideoActivity activity;

    /**
     * 构造函数
     * @param activity 直播页面
     */
    VideoScreenChangeListener(CBNNewsDetailsVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScreenExit()
    {
        try
        {
            activity.titleBar6.setVisibility(View.VISIBLE);
            activity.floatToolBar.setVisibility(View.VISIBLE);
            activity.titleView4.setVisibility(View.VISIBLE);
            // Unlocking is the last step, so it runs only after all three views were shown without
            // an exception.
            activity.scrollView.scrollLocked = false;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onScreenEnter()
    {
        try
        {
            activity.titleBar6.setVisibility(View.GONE);
            activity.floatToolBar.setVisibility(View.GONE);
            activity.titleView4.setVisibility(View.GONE);
            // Scrolling to 0,0 before setting the lock leaves the page held at its top while
            // locked.
            activity.scrollView.scrollTo(0, 0);
            activity.scrollView.scrollLocked = true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
