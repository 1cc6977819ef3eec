// Stand-in for the comment SDK's answer of getCommentCount: the topic's comments, replies included.
package com.sohu.cyan.android.sdk.http.response;

public class TopicCountResp {

    public int count;
}
