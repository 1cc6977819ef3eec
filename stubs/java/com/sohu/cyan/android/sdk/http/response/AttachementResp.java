// Stand-in for the comment SDK's answer of attachUpload: where the stored file can be loaded from.
package com.sohu.cyan.android.sdk.http.response;

public class AttachementResp {

    public String url;
}
