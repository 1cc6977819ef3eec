// Stand-in for the comment SDK's answer of commentReplies: a page of replies to one comment.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class CommentReplyResp {

    public ArrayList<Comment> comments = new ArrayList<Comment>();
}
