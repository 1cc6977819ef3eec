/*
 * Screen-change callback for the portrait video activity; both the enter and exit handlers are
 * empty, so switching screen modes leaves this activity's views as they are.
 */
package com.telrazo.news.view.activity.newsdetails;

import com.telrazo.ijkplayer.ScreenChangeListener;

/**
 * 沉浸式屏幕切换
 */
class PortraitVideoScreenListener implements ScreenChangeListener
{
    /**
     * CBNNewsDetailsPortraitVideoActivity
     */
    final CBNNewsDetailsPortraitVideoActivity activity;

    /**
     * 构造函数
     * @param activity 竖屏的视频
     */
    PortraitVideoScreenListener(CBNNewsDetailsPortraitVideoActivity activity)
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
