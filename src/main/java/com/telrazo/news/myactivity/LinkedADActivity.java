package com.telrazo.news.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telrazo.news.net.task.SendADOnclickService;

import org.apache.commons.lang3.StringUtils;

/**
 * Landing page of an ad: the ad's page (extra outerUrl, ntype "13") in the link screen. The
 * click is reported to each URL of the extra click (joined by ",,"). Opened from the splash
 * (extra isOpenMainPage), Back goes on to HomeActivity, which the splash then skipped.
 */
public class LinkedADActivity extends LinkedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			String click = getIntent().getStringExtra("click");
			if (StringUtils.isNotBlank(click)) {
				for (String url : click.split(",,")) {
					if (StringUtils.isNotBlank(url)) {
						new SendADOnclickService(url).execute();
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !mWebView.isCustomViewShowing()
				&& getIntent().getBooleanExtra("isOpenMainPage", false)) {
			startActivity(new Intent(this, HomeActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
