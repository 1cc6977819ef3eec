/*
 * Handles the Cyan SDK reply to a comment submission. It builds a local Comment from the submitted
 * text and the returned id, puts it first in the activity's list and refreshes the adapter and
 * count, so the new comment shows without reloading the topic.
 */
package com.telrazo.news.view.activity;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.telrazo.news.R;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.SharePrefLoginUtil;

/**
 * 发表评论监听器
 */
class CommentSubmitListener implements CyanRequestListener<SubmitResp> {

	final CommentSubmitClickListener owner;
	final String content;

	CommentSubmitListener(CommentSubmitClickListener owner, String content) {
		this.owner = owner;
		this.content = content;
	}

	@Override
	public void onRequestSucceeded(SubmitResp data) {
		addSubmittedComment(data);
	}

	public void addSubmittedComment(SubmitResp data) {
		Comment comment = new Comment();
		comment.content = content;
		comment.passport = new Passport();
		comment.comment_id = data.id;
		// In DEBUG_MODE, matching the named submitComment call, the author comes from the stored
		// avatar and user name. Otherwise the nickname is the anonymous string and there is no
		// avatar.
		if (AppConstants.DEBUG_MODE) {
			comment.passport.img_url = SharePrefLoginUtil.getString(owner.activity, "avater", "");
			comment.passport.nickname = SharePrefLoginUtil.getString(owner.activity, "user_name", "");
			// create_time is the device clock in milliseconds, not a time taken from the response.
			comment.create_time = System.currentTimeMillis();
		} else {
			comment.passport.img_url = "";
			comment.passport.nickname = owner.activity.getResources().getString(R.string.telrazo_anonymous);
			comment.create_time = System.currentTimeMillis();
		}
		// Index 0 places the new comment above all loaded ones.
		owner.activity.comments.add(0, comment);
		owner.activity.adapter.setComments(owner.activity.comments);
		owner.activity.refreshCommentCount();
		Toast.makeText(owner.activity, "发表成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestFailed(CyanException exception) {
		Toast.makeText(owner.activity, "发表评论失败", Toast.LENGTH_SHORT).show();
	}
}
