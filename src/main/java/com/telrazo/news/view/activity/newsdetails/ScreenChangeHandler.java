/*
 * Reacts to the player entering and leaving full screen. It hides or shows the title bar and sets
 * or clears the sticky layout's lock flag. Each change is followed by refreshLayout, so the layout
 * picks up the new state.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.telrazo.ijkplayer.ScreenChangeListener;

class ScreenChangeHandler implements ScreenChangeListener {
    final CBNNewsDetailsActivity activity;

    ScreenChangeHandler(CBNNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenEnter() {
        activity.titleBar5.setVisibility(View.GONE);//将顶部菜单栏隐藏
        // The layout is scrolled to the top before the lock flag is set.
        activity.stickyNavLayout.scrollTo(0, 0);
        activity.stickyNavLayout.isLock = true;//禁止滑动
        activity.stickyNavLayout.refreshLayout();
    }

    @Override
    public void onScreenExit() {
        activity.titleBar5.setVisibility(View.VISIBLE);
        activity.stickyNavLayout.isLock = false;
        // On exit, installs a touch listener that restarts the player when a touch ends. Each exit
        // replaces the previous listener with a new one.
        activity.stickyNavLayout.setOnTouchListener(new TouchUpListener(this));
        activity.stickyNavLayout.refreshLayout();
    }
}
