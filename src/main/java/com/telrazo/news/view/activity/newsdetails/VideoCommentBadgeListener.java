/*
 * Comment-count callback for the video activity that turns the topic count response into a badge:
 * a positive count is shown as text, while zero or less hides the badge but keeps its space.
 * Failed requests change nothing.
 */
package com.telrazo.news.view.activity.newsdetails;

import android.view.View;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.telrazo.news.utils.LogUtil2;

/**
 * CyanRequestListener:更新评论
 */
class VideoCommentBadgeListener implements CyanRequestListener
{
    /**
     * CBNNewsDetailsVideoActivity
     */
    final CBNNewsDetailsVideoActivity activity;

    /**
     * 构造函数
     * @param activity 视频页面
     */
    VideoCommentBadgeListener(CBNNewsDetailsVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object data)
    {
        // The data is cast straight to TopicCountResp, so any other response type throws here.
        updateCommentBadge((TopicCountResp)data);
    }

    @Override
    public void onRequestFailed(CyanException exception)
    {
    }

    /**
     * 更新评论
     * @param resp TopicCountResp
     */
    public void updateCommentBadge(TopicCountResp resp)
    {
        LogUtil2.log(resp.count + "");
        // Example: a count of 12 shows "12"; a count of 0 makes the badge INVISIBLE and leaves its
        // old text in place.
        if(resp.count > 0)
        {
            if(activity.commentCountView != null)
            {
                activity.commentCountView.setVisibility(View.VISIBLE);
                activity.commentCountView.setText(resp.count + "");
            }
        }
        else
        {
            if(activity.commentCountView != null)
            {
                // INVISIBLE keeps the badge's layout slot, so surrounding views do not move.
                activity.commentCountView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
