/*
 * Applies a two-item gender choice: row 0 shows 男 and stores 1 in provinceIndex, and row 1 shows 女
 * and stores 2. That value is then sent to updateUserInfo with an empty province and city.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;

import com.telrazo.news.utils.SharePrefLoginUtil;

class GenderClickListener implements DialogInterface.OnClickListener {

	final CBNLoginUserInfoActivity activity;

	GenderClickListener(CBNLoginUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		if (which == 0) {
			activity.provinceIndex = 1;
		} else if (which == 1) {
			activity.provinceIndex = 2;
		}

		activity.genderView.setText(which == 0 ? "男" : "女");
		activity.loginModel.updateUserInfo(SharePrefLoginUtil.getString(activity, "access_token", ""), "", activity.provinceIndex, "", activity);
	}

}
