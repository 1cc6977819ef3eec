/*
 * Turns the verification-code request result into UI feedback: what 1 shows the success toast and
 * starts the activity's countDownTimer, and any other value shows the error toast without starting
 * the timer.
 */
package com.telrazo.news.view.activity;

import android.os.Handler;
import android.os.Message;

import com.telrazo.news.R;

class ForgotPasswordCodeHandler extends Handler {

    final CBNLoginForgotPasswordActivity activity;

    ForgotPasswordCodeHandler(CBNLoginForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.showToast(activity.getResources()
                    .getString(R.string.cbn_verification_code_send_success));
            activity.countDownTimer.start();
        } else {
            activity.showToast(activity.getResources()
                    .getString(R.string.cbn_verification_code_send_error));
        }
        super.handleMessage(msg);
    }
}
