/*
 * Applies a topic load to CBNNewsPingLunActivity. The topic id is stored for later submissions,
 * and the returned comments are sorted with CommentTimeComparator and appended to the activity's
 * list. Then the count, adapter and refresh state update.
 */
package com.telrazo.news.view.activity;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 获取主题及主题评论 监听器
 */
class TopicLoadListener implements CyanRequestListener<TopicLoadResp> {

	final CBNNewsPingLunActivity activity;

	TopicLoadListener(CBNNewsPingLunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestSucceeded(TopicLoadResp data) {
		applyTopicComments(data);
	}

	public void applyTopicComments(TopicLoadResp data) {
		activity.topicId = data.topic_id;
		ArrayList<Comment> hots = data.hots;
		List<Comment> comments = data.comments;
		// Comments are appended to the existing ones, whereas TopicRefreshListener clears first. A
		// null list adds nothing, but the count, adapter and refresh still update.
		if (comments != null) {
			Collections.sort(comments, activity.new CommentTimeComparator());
			for (Comment comment : comments) {
				activity.comments.add(comment);
			}
		}
		activity.refreshCommentCount();
		activity.adapter.notifyDataSetChanged();
		activity.finishRefresh();
	}

	@Override
	public void onRequestFailed(CyanException exception) {
		Toast.makeText(activity, "获取评论失败", Toast.LENGTH_SHORT).show();
		// finishRefresh runs on failure too, so the refresh ends on both outcomes.
		activity.finishRefresh();
	}
}
