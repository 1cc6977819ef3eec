package com.telrazo.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;

/**
 * End of the registration: tells the user the account (MyApp.userEngine.username) was made and
 * leads on to the sign-in with it.
 */
public class RegistFinishActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_finish_activity);
		TextView message = (TextView) findViewById(R.id.tvMessage);
		message.setText("注册成功：" + MyApp.userEngine.username);

		Button loginButton = (Button) findViewById(R.id.okButton);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RegistFinishActivity.this, LoginActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				finish();
			}
		});
	}
}
