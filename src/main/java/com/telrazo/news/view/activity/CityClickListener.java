/*
 * Second step of the area picker: the row w picked in the city dialog is looked up under the
 * province index that ProvinceClickListener passed in.
 */
package com.telrazo.news.view.activity;

import android.content.DialogInterface;

import com.telrazo.news.utils.SharePrefLoginUtil;

class CityClickListener implements DialogInterface.OnClickListener {

	final ProvinceClickListener parent;
	final int position;

	CityClickListener(ProvinceClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int w) {
		dialog.dismiss();
		parent.activity.city = parent.activity.provinces[position].cities[w].name;
		// 修改省市文本信息
		parent.activity.areaView.setText(parent.activity.province + "  " + parent.activity.city);
		// Sends the province and city with the stored access token and the fixed value 100, in the
		// slot where GenderClickListener passes 1 or 2.
		parent.activity.loginModel.updateUserInfo(SharePrefLoginUtil.getString(parent.activity, "access_token", ""), parent.activity.province, 100, parent.activity.city, parent.activity);
	}

}
