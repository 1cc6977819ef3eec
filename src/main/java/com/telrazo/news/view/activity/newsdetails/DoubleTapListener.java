/*
 * Detects a double tap from touch-down events. The tap counter and timestamps live in fields of
 * the details activity, so they persist between calls. Two downs less than 500 ms apart make every
 * fragment clear its data and hide the floating button on the article fragment. They also scroll
 * the sticky layout back to the top.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.MotionEvent;
import android.view.View;

import com.telrazo.news.view.activity.newsdetails.detailfragment.NewsFragment;
import com.telrazo.news.view.fragments.BaseFragment;

class DoubleTapListener implements View.OnTouchListener {
    final CBNNewsDetailsActivity activity;

    DoubleTapListener(CBNNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                if (activity.pageStartTime == 0) {
                } else {
                    // A gap of more than 500 ms since the first tap resets the counter, so this
                    // down starts a new sequence.
                    if ((System.currentTimeMillis() - activity.pageStartTime) > 500) {//如果不是第一次点击,且时间间隔大于 0.5 秒
                        activity.loadState = 0;        //这种情况属于点击之后停留的时间过久，重新开始点击流程
                    }
                }
                // Example: a first down at t=1000 sets loadState to 1 and records the start. A
                // second down at t=1300 sets it to 2 with a 300 ms gap, which counts as a double
                // tap.
                activity.loadState++;
                if (activity.loadState == 1) {
                    activity.pageStartTime = System.currentTimeMillis();//记录开始时间
                } else if (activity.loadState == 2) {
                    activity.pageEndTime = System.currentTimeMillis(); //记录结束时间
                    //如果完成两次点击时间不超过 0.5 秒则做相应处理
                    long doubleclicktime = activity.pageEndTime - activity.pageStartTime;
                    if (doubleclicktime < 500) {
                        try {
                            for (int i = 0; i < activity.fragments.size(); i++) {
                                try {
                                    // Each fragment is handled in its own try block, so a failure
                                    // in one does not stop the rest from being cleared.
                                    BaseFragment f = (BaseFragment) activity.fragments.get(i);
                                    if (f != null && f instanceof NewsFragment) {
                                        ((NewsFragment) f).hideFloatButtonQuietly();//只有正文需要隐藏悬浮的按钮
                                    }
                                    if (f != null) {
                                        f.clearData();
                                    }
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                            try {
                                // This runs in its own try after the loop, so the scroll to the
                                // top still happens if clearing a fragment threw.
                                activity.stickyNavLayout.scrollTo(0, 0);//将页面的控件滚动到顶部
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
        // Returning true consumes every event, so the view's own touch handling does not receive
        // them.
        return true;
    }
}
