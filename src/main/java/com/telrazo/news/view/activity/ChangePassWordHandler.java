/*
 * Handles the result message of a password change: the loading dialog is dismissed first, what ==
 * 1 counts as success and any other value as a wrong original password. On success the stored
 * password is blanked, login is opened and this activity finishes.
 */
package com.telrazo.news.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrazo.news.utils.SharePrefLoginUtil;

class ChangePassWordHandler extends Handler {

	final CBNLoginUserInfoChangePassWordActivity activity;

	ChangePassWordHandler(CBNLoginUserInfoChangePassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		if (msg.what == 1) {
			SharePrefLoginUtil.putString2(activity.context, "user_password", "");
			// 跳转到登录
			Intent intent = new Intent(activity.context, CBNLoginActivity.class);
			activity.context.startActivity(intent);
			activity.finish();
			activity.showToast("修改密码成功！");
		} else {
			activity.showToast("原密码错误！");
		}
		super.handleMessage(msg);
	}

}
