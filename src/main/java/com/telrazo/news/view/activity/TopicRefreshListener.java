/*
 * Replaces the activity's comments with a fresh topic load: the list is cleared, and the returned
 * comments are sorted with CommentTimeComparator and added. Then the adapter, count and refresh
 * state update. A failed request only ends the refresh and keeps the old comments.
 */
package com.telrazo.news.view.activity;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 刷新评论 监听器
 */
class TopicRefreshListener implements CyanRequestListener<TopicLoadResp> {

	final CBNNewsPingLunActivity activity;

	TopicRefreshListener(CBNNewsPingLunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestSucceeded(TopicLoadResp data) {
		refreshTopicComments(data);
	}

	public void refreshTopicComments(TopicLoadResp data) {
		activity.topicId = data.topic_id;
		// Clearing happens before the null check, so a response without comments leaves the list
		// empty.
		activity.comments.clear();
		ArrayList<Comment> hots = data.hots;
		List<Comment> comments = data.comments;
		if (comments != null) {
			Collections.sort(comments, activity.new CommentTimeComparator());
			for (Comment comment : comments) {
				activity.comments.add(comment);
			}
		}
		activity.adapter.notifyDataSetChanged();
		activity.refreshCommentCount();
		activity.finishRefresh();
	}

	@Override
	public void onRequestFailed(CyanException exception) {
		activity.finishRefresh();
	}
}
