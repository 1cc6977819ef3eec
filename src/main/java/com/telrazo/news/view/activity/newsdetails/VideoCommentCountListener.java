/*
 * Comment-count callback that writes the topic's count into the video activity's comment count
 * view, including zero; failed requests leave the view unchanged.
 */
package com.telrazo.news.view.activity.newsdetails;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.telrazo.news.utils.LogUtil2;

/**
 * CyanRequestListener:返回评论数量
 */
class VideoCommentCountListener implements CyanRequestListener
{
    /**
     * CBNNewsDetailsVideoActivity
     */
    final CBNNewsDetailsVideoActivity activity;

    /**
     * 构造函数
     * @param activity 视频页面
     */
    VideoCommentCountListener(CBNNewsDetailsVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(Object data)
    {
        showCommentCount((TopicCountResp)data);
    }

    @Override
    public void onRequestFailed(CyanException exception)
    {
    }

    /**
     * 显示评论数量
     */
    public void showCommentCount(TopicCountResp resp)
    {
        LogUtil2.log(resp.count + "");
        // Unlike the badge listener, this neither checks the view for null nor hides it, so a
        // count of 0 is shown as "0".
        activity.commentCountView.setText(resp.count + "");
    }
}
