/*
 * Calls the stored ViewPagerAdapter's goHome on a click, printing any exception instead of passing
 * it on.
 */
package com.telrazo.news.view.adpter;

import android.view.View;

class PagerClickListener implements View.OnClickListener {
	final ViewPagerAdapter adapter;

	PagerClickListener(ViewPagerAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		try {
			adapter.goHome();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}
}
