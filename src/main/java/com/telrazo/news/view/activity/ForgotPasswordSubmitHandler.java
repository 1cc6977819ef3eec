/*
 * Handles the password-reset result on the submit screen. what 1 shows a success toast, opens
 * CBNLoginActivity with relogin set to true, and then has AppManager finish
 * CBNLoginForgotPasswordActivity and the top activity. Any other value only shows the error toast,
 * leaving the screen open for another try.
 */
package com.telrazo.news.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrazo.news.R;
import com.telrazo.news.application.AppManager;

class ForgotPasswordSubmitHandler extends Handler {

    final CBNLoginForgotPasswordSubmitActivity activity;

    ForgotPasswordSubmitHandler(CBNLoginForgotPasswordSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.showToast(activity.getResources().getString(R.string.cbn_password_fixed_success));
            Intent login = new Intent();
            login.putExtra("relogin", true);
            login.setClass(activity, CBNLoginActivity.class);
            activity.startActivity(login);
            AppManager.getInstance().finishActivity(CBNLoginForgotPasswordActivity.class);
            AppManager.getInstance().finishTopActivity();
        } else {
            activity.showToast(activity.getResources().getString(R.string.cbn_password_fixed_error));
        }
        super.handleMessage(msg);
    }
}
