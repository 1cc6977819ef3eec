/*
 * Receives the reply to a comment posted through LiveSubmitClickListener and reaches the live-text
 * fragment through clickListener.fragment. On success it builds a local Comment with the posted
 * text and the returned id and puts it first in the fragment's list. Both callbacks return early
 * when the fragment is not added to an activity, which also keeps handleLiveSubmitted off a
 * detached fragment. Success shows "发表成功" and failure "发表评论失败".
 */
package com.telrazo.news.view.fragments;

import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.telrazo.news.R;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.SharePrefLoginUtil;

class LiveSubmitListener implements CyanRequestListener {
    final LiveSubmitClickListener clickListener;
    /**
     * Posted text, captured by the click listener before it cleared the input box.
     */
    final String content;

    LiveSubmitListener(LiveSubmitClickListener clickListener, String content) {
        this.clickListener = clickListener;
        this.content = content;
    }

    @Override
    public void onRequestSucceeded(Object result) {
        if (!clickListener.fragment.isAdded()) {
            return;
        }
        SubmitResp submitResp = (SubmitResp) result;
        handleLiveSubmitted(submitResp);
    }

    /**
     * Relies on the isAdded check in onRequestSucceeded; called on its own it uses getActivity and
     * getResources with no guard.
     */
    public void handleLiveSubmitted(SubmitResp submitResp){
        Comment c = new Comment();

        c.content = content;
        c.passport = new Passport();
        c.comment_id = submitResp.id;

        // In debug mode the avatar and name are read from login preferences under "avater" and
        // "user_name", each defaulting to "". Otherwise the image is empty and the name is the
        // anonymous string resource. Both use the device clock for create_time.
        if (AppConstants.DEBUG_MODE){
            c.passport.img_url = SharePrefLoginUtil.getString(clickListener.fragment.getActivity(),"avater","");
            c.passport.nickname = SharePrefLoginUtil.getString(clickListener.fragment.getActivity(),"user_name","");
            c.create_time = System.currentTimeMillis();
        }else {
            c.passport.img_url = "";
            c.passport.nickname = clickListener.fragment.getResources().getString(R.string.telrazo_anonymous);
            c.create_time = System.currentTimeMillis();
        }

        // Index 0 shows the newest post first without re-sorting, and setComments passes the whole
        // list to the adapter.
        clickListener.fragment.comments.add(0, c);
        clickListener.fragment.adapter.setComments(clickListener.fragment.comments);
        Toast.makeText(clickListener.fragment.getActivity(),"发表成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestFailed(CyanException exception) {
        if (!clickListener.fragment.isAdded()) {
            return;
        }
        Toast.makeText(clickListener.fragment.getActivity(),"发表评论失败",Toast.LENGTH_SHORT).show();
    }
}
