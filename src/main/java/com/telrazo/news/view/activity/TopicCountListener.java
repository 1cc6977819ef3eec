/*
 * Shows the topic's comment total as the activity's right-hand text, with the number in red
 * followed by 条评论. A failed request shows 0 and a toast, and any exception while updating is only
 * printed.
 */
package com.telrazo.news.view.activity;

import android.text.Html;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.telrazo.news.utils.LogUtil2;

/**
 * 获取评论总数 监听器
 */
class TopicCountListener implements CyanRequestListener<TopicCountResp> {

	final CBNNewsPingLunActivity activity;

	TopicCountListener(CBNNewsPingLunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestSucceeded(TopicCountResp data) {
		showCommentCount(data);
	}

	public void showCommentCount(TopicCountResp data) {
		try {
			LogUtil2.log(data.count + "");
			// Counts of zero or below both display 0; a count of 12 shows a red 12 followed by
			// 条评论.
			if (data.count > 0) {
				String text = "<font color='#df0d0d'>" + data.count + "</font>条评论";
				activity.showRightText(Html.fromHtml(text));
			} else {
				activity.showRightText(Html.fromHtml("<font color='#df0d0d'>0</font>条评论"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFailed(CyanException exception) {
		try {
			activity.showRightText(Html.fromHtml("<font color='#df0d0d'>0</font>条评论"));
			Toast.makeText(activity, "获取评论失败", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
