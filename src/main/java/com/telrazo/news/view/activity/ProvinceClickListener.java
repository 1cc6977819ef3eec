/*
 * First step of the area picker: stores the chosen province name on the activity, then opens a
 * city dialog whose CityClickListener gets this province's index.
 */
package com.telrazo.news.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ProvinceClickListener implements DialogInterface.OnClickListener {

	final CBNLoginUserInfoActivity activity;

	ProvinceClickListener(CBNLoginUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, final int which) {
		dialog.dismiss();
		activity.province = activity.provinces[which].name;
		// setItems takes a String array of labels, so the city names are copied out one by one.
		String cityNames[] = new String[activity.provinces[which].cities.length];
		for (int i = 0; i < activity.provinces[which].cities.length; i++) {
			cityNames[i] = activity.provinces[which].cities[i].name;
		}
		new AlertDialog.Builder(activity).setTitle("选择城市").setItems(cityNames, new CityClickListener(this, which)).show();
	}

}
