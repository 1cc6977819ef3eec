// Stand-in for the comment SDK's answer of a comment submit: the new comment's id.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {

    public long id;
}
