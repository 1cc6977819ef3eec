/*
 * Shows the bundled terms-of-service HTML as styled text under a fixed title, with the right
 * header button hidden. The left header button reuses the back-key path, so both close the screen
 * with the same slide-out animation.
 */
package com.telrazo.news.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.util.Util;

public class ServiceAgreementActivity extends BaseActivity {

	Button leftButton,rightButton;

	TextView tvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_agreement);
		
		TextView tv = (TextView) findViewById(R.id.webview_service_agreement);
		String html = Util.readAsset("termsofservice.html", "");
		tv.setText(Html.fromHtml(html));
		
		leftButton = (Button) findViewById(R.id.leftButton);
		rightButton = (Button) findViewById(R.id.rightButton);

		tvTitle = (TextView) findViewById(R.id.tvTitle);

		rightButton.setVisibility(View.GONE);
		
		tvTitle.setText("服务条款");
		
		// The click builds a synthetic back-key down event and feeds it to onKeyDown instead of
		// calling finish() directly, so the close logic lives in one place.
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				ServiceAgreementActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
			}
		});
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(KeyEvent.KEYCODE_BACK == keyCode){
			// A repeat count above zero means the key is being held; only the first event closes
			// the screen, so it is not finished more than once.
			if(event.getRepeatCount()==0){
				finish();
				overridePendingTransition(0, R.anim.slide_right_out);
			}
		}
		
		// False is returned even after finishing, so the event is never reported as consumed.
		return false;
	};
}
