/*
 * Handles the submit screen's results by msg.what. 5 records the login in preferences and closes
 * this screen, the registration screen and the login screen through AppManager. 4 and 3 report the
 * code-send outcome, with 3 also starting the countdown, and 2 reports a wrong code.
 */
package com.telrazo.news.view.activity;

import android.os.Handler;
import android.os.Message;

import com.telrazo.news.R;
import com.telrazo.news.application.AppManager;
import com.telrazo.news.utils.SharePrefLoginUtil;

class LoginRegistSubmitHandler extends Handler {
	final CBNLoginRegistSubmitActivity activity;

	LoginRegistSubmitHandler(CBNLoginRegistSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissal errors are only printed, so the message is still handled.
		try {
			activity.dismissLoadingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 登录成功
		if (msg.what == 5) {
			// Both flags are written before the activities close: the login is marked successful
			// and no longer needed.
			SharePrefLoginUtil.putBoolean2(activity.context, "user_login_is_success", true);
			SharePrefLoginUtil.putBoolean2(activity.context, "user_login_is_need", false);
			AppManager.getInstance().finishCurrentActivity();
			AppManager.getInstance().finishActivity(CBNLoginRegistActivity.class);
			AppManager.getInstance().finishActivity(CBNLoginActivity.class);
		} else if (msg.what == 4) {
			// 验证码发送失败
			activity.showToast(activity.getResources().getString(R.string.cbn_verification_code_send_error));
		} else if (msg.what == 3) {
			// 验证码发送成功
			activity.showToast(activity.getResources().getString(R.string.cbn_verification_code_send_success));
			activity.countDownTimer.start();
		} else if (msg.what == 2) {
			// 验证码错误
			activity.showToast(activity.getResources().getString(R.string.cbn_verification_code_error));
		}
		super.handleMessage(msg);
	}
}
