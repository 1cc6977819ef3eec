/*
 * Dispatches the change-phone flow's results by msg.what: 3 is a successful change, 4 a failed
 * change, 1 a verification code sent, and 2 a wrong original password. Any other value only
 * dismisses the loading dialog.
 */
package com.telrazo.news.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrazo.news.utils.SharePrefLoginUtil;

class ChangePhoneHandler extends Handler {

	final CBNLoginUserInfoChangePhoneActivity activity;

	ChangePhoneHandler(CBNLoginUserInfoChangePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissLoadingDialog();
		if (msg.what == 3) {
			// After a successful change, both the stored password and the stored phone number are
			// blanked before login opens.
			SharePrefLoginUtil.putString2(activity.context, "user_password", "");
			SharePrefLoginUtil.putString2(activity.context, "user_phonenumber", "");
			// 跳转到登录
			Intent intent = new Intent(activity.context, CBNLoginActivity.class);
			activity.context.startActivity(intent);

			activity.showToast("修改成功！");
			activity.finish();
		} else if (msg.what == 4) {
			activity.showToast("修改失败！");
		} else if (msg.what == 1) {
			// 发送验证码成功
			activity.showToast("验证码已发送！");
			// The countdown starts only once the code has been sent.
			activity.countDownTimer.start();
		} else if (msg.what == 2) {
			activity.showToast("原密码错误！");
		}
	}

}
