// Stand-in for the comment SDK's answer of loadTopic: topic id, a page of comments, the hot ones.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class TopicLoadResp {

    public long topic_id;
    public ArrayList<Comment> comments = new ArrayList<Comment>();
    public ArrayList<Comment> hots = new ArrayList<Comment>();
}
