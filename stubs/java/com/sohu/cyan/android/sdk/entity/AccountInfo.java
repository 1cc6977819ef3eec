// Stand-in for the comment SDK's account data: the app's own user handed to setAccountInfo.
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {

    public String isv_refer_id;
    public String nickname;
    public String img_url;
}
