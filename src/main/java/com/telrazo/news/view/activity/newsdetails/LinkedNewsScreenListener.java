/*
 * Screen-change callback for the linked-news activity whose enter and exit handlers are both
 * empty, so switching the player's screen mode leaves the activity's layout unchanged.
 */
package com.telrazo.news.view.activity.newsdetails;

import com.telrazo.ijkplayer.ScreenChangeListener;

/**
 * 沉浸式屏幕切换
 */
class LinkedNewsScreenListener implements ScreenChangeListener
{
    /**
     * CBNNewsDetailsLinkedNewActivity
     */
    final CBNNewsDetailsLinkedNewActivity activity;

    /**
     * 构造函数
     * @param activity 在线直播
     */
    LinkedNewsScreenListener(CBNNewsDetailsLinkedNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScreenExit()
    {
    }

    @Override
    public void onScreenEnter()
    {
    }
}
