/*
 * Applies the login request result on CBNLoginActivity: what 1 saves the entered login fields and
 * flags, finishes the activity and shows a success toast, and any other value shows an error
 * toast.
 */
package com.telrazo.news.view.activity;

import android.os.Handler;
import android.os.Message;

import com.telrazo.news.utils.SharePrefLoginUtil;

class LoginResultHandler extends Handler {

    final CBNLoginActivity activity;

    LoginResultHandler(CBNLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            SharePrefLoginUtil.putString2(activity.context, "user_login_name", activity.username);
            SharePrefLoginUtil.putString2(activity.context, "user_password", activity.password);
            // Marks the login as succeeded and as no longer required.
            SharePrefLoginUtil.putBoolean2(activity.context, "user_login_is_success", true);
            SharePrefLoginUtil.putBoolean2(activity.context, "user_login_is_need", false);
            activity.finish();
            activity.showToast("登陆成功！");
        } else {
            activity.showToast("用户名或密码错误！");
        }
        // Runs for both outcomes; a failure here is printed, so super.handleMessage still runs.
        try {
            activity.dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.handleMessage(msg);
    }
}
