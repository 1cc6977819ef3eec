/*
 * Shows the topic's comment count in the header of CBNNewsPingLunNewActivity as a red number
 * followed by the label. A count of zero or less, or a failed request, shows 0 instead, and the
 * failure path also shows a toast. Exceptions thrown while building or showing the text are caught
 * and printed, so a count error does not stop the screen.
 */
package com.telrazo.news.view.activity;

import android.text.Html;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.telrazo.news.utils.LogUtil2;

/**
 * 获取评论数的监听器
 * 成功后将评论数显示在右侧文本框
 */
class PingLunNewCountListener implements CyanRequestListener<TopicCountResp> {

    final CBNNewsPingLunNewActivity activity;

    PingLunNewCountListener(CBNNewsPingLunNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSucceeded(TopicCountResp data) {
        showCommentCount(data);
    }

    public void showCommentCount(TopicCountResp data) {
        try {
            // The raw count is logged before formatting, so a negative value still shows in the
            // log even though the header reads 0.
            LogUtil2.log(data.count + "");
            // Negative counts fall to the else branch and display as 0; e.g. a count of -1 shows
            // 0.
            if (data.count > 0) {
                StringBuilder comCount = new StringBuilder("<font color='#df0d0d'>");
                comCount.append(data.count);
                comCount.append("</font>");
                comCount.append("条评论");
                // Html.fromHtml turns the font tag into colored spans, so only the number is red
                // and the label keeps the default color.
                activity.showRightText(Html.fromHtml(new String(comCount)));
            } else {
                StringBuilder comCount = new StringBuilder("<font color='#df0d0d'>");
                comCount.append("0");
                comCount.append("</font>");
                comCount.append("条评论");
                activity.showRightText(Html.fromHtml(new String(comCount)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        try {
            StringBuilder comCount = new StringBuilder("<font color='#df0d0d'>");
            comCount.append("0");
            comCount.append("</font>");
            comCount.append("条评论");
            activity.showRightText(Html.fromHtml(new String(comCount)));
            Toast.makeText(activity, "获取评论失败", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
