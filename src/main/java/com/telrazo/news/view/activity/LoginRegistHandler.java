/*
 * Handles the reply to a registration code request. what == 3 opens CBNLoginRegistSubmitActivity
 * with the id from msg.obj plus the phone number, user name, password and bind type; any other
 * value shows msg.obj as the toast text.
 */
package com.telrazo.news.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrazo.news.R;

class LoginRegistHandler extends Handler {
	final CBNLoginRegistActivity activity;

	LoginRegistHandler(CBNLoginRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dismissal is wrapped so that a failure there does not stop the result from being
		// handled.
		try {
			activity.dismissLoadingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (msg.what == 3) {
			activity.showToast(activity.getResources().getString(R.string.cbn_verification_code_send_success));
			String id = (String) msg.obj;
			Intent intent = new Intent();
			intent.putExtra("id", id);
			intent.putExtra("phone_number", activity.phoneNumber);
			intent.putExtra("username", activity.username);
			intent.putExtra("plain_password", activity.password);
			intent.putExtra("bink_type", activity.bindType);
			intent.setClass(activity, CBNLoginRegistSubmitActivity.class);
			activity.startActivity(intent);
		} else {
			activity.showToast((String) msg.obj);
		}
		super.handleMessage(msg);
	}
}
