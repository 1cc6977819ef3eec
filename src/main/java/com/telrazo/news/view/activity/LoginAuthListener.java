/*
 * Receives third-party authorization results for CBNLoginActivity. On completion it stores the
 * returned token (and for QQ the openid) in login preferences, records bindType, and starts the
 * third-party login through the activity's loginModel. onStart does nothing, and each of the other
 * three callbacks shows a toast and dismisses the loading dialog.
 */
package com.telrazo.news.view.activity;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telrazo.news.utils.LogUtil2;
import com.telrazo.news.utils.SharePrefLoginUtil;

import java.util.Map;

class LoginAuthListener implements UMAuthListener {

    final CBNLoginActivity activity;

    LoginAuthListener(CBNLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        Toast.makeText(activity.getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
        // only the keys are logged, the values hold access tokens
        LogUtil2.log(map.keySet().toString());
        // SINA passes the token with empty third and fourth arguments, while the QQ branch fills
        // those with an app id and the openid.
        if (share_media == SHARE_MEDIA.SINA) {
            String wb_access_token = map.get("access_token");
            SharePrefLoginUtil.putString2(activity.context, "sina_token", wb_access_token);
            activity.bindType = "wb";
            activity.loginModel.thirdPartyLogin(map.get("access_token"), "wb", "", "", activity);
        }
        if (share_media == SHARE_MEDIA.QQ) {
            String qq_access_token = map.get("access_token");
            SharePrefLoginUtil.putString2(activity.context, "qq_token", qq_access_token);
            String open_id = map.get("openid");
            SharePrefLoginUtil.putString2(activity.context, "open_id", open_id);
            activity.bindType = "qq";
            activity.loginModel.thirdPartyLogin(map.get("access_token"), "qq", "YOUR_QQ_APP_ID", map.get("openid"), activity);
        }
        // Reached for every platform, including one that matches neither branch and so gets only
        // the toast.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Toast.makeText(activity.getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        activity.dismissLoadingDialog();
    }
}
