// Stand-in for the comment SDK's answer of getTopicComments: a page of comments and the total.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class TopicCommentsResp {

    public ArrayList<Comment> comments = new ArrayList<Comment>();
    /** All comments of the topic, replies included. */
    public int cmt_sum;
}
