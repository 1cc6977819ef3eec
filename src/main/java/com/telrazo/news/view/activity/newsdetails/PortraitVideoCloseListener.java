/*
 * Close-button handler for the portrait video activity that finishes the activity on any click,
 * with no confirmation and no player call first.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

/**
 * 竖屏视频页面，点击关闭
 */
class PortraitVideoCloseListener implements View.OnClickListener
{
    /**
     * CBNNewsDetailsPortraitVideoActivity
     */
    final CBNNewsDetailsPortraitVideoActivity activity;

    /**
     * 构造函数
     * @param activity 竖屏的视频
     */
    PortraitVideoCloseListener(CBNNewsDetailsPortraitVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
