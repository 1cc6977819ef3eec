/*
 * Screen-change callback for the newer video activity that hides the title bar, floating tool bar
 * and news title when the player enters its screen mode, and shows all three again on exit.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.ijkplayer.ScreenChangeListener;

/**
 * 沉浸式屏幕切换
 */
class VideoNewScreenChangeListener implements ScreenChangeListener
{
    /**
     * CBNNewsDetailsVideoNewActivity
     */
    final CBNNewsDetailsVideoNewActivity activity;

    /**
     * 构造函数
     * @param activity 在线直播
     */
    VideoNewScreenChangeListener(CBNNewsDetailsVideoNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScreenExit()
    {
        try
        {
            // Views are restored in the order they were hidden; a missing view throws, is printed,
            // and leaves any later views as they were.
            activity.titleBar.setVisibility(View.VISIBLE);
            activity.floatToolBar.setVisibility(View.VISIBLE);
            activity.newsTitleView.setVisibility(View.VISIBLE);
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
            // GONE removes the three views from layout rather than only making them transparent.
            activity.titleBar.setVisibility(View.GONE);
            activity.floatToolBar.setVisibility(View.GONE);
            activity.newsTitleView.setVisibility(View.GONE);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
