/*
 * Checks the typed number and password, then runs LoginTask. Its background step signs in through
 * the shared MyApp.userEngine and asks for the profile. Its main-thread step reads the outcome
 * from that engine's fields, not from the task's return alone, then saves the user and closes.
 */
package com.telrazo.news.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.bean.CbnUserInfo;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.my.MyConstant;
import com.telrazo.protocol.UserEngine;
import com.telrazo.protocol.res_UsersShow;

/**
 * Sign-in of the older screens with mobile number and password (login type "0"). On success the
 * user is kept in MyConstant.USERINFO and in prefs "userconfig" (restored by SplashActivity),
 * signed in to the comments, and the screen returns result 10001 so the caller redraws its
 * header. It also leads to registration and to the password reset.
 */
public class LoginActivity extends BaseActivity {

	private EditText edMobile;
	private EditText edPassword;
	private TextView tvError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		edMobile = (EditText) findViewById(R.id.edMobile);
		// Prefills the number saved under "username" by the last successful sign-in.
		edMobile.setText(new SharedPreferencesHelper(this, "userconfig").getString("username"));
		edPassword = (EditText) findViewById(R.id.edPassword);
		tvError = (TextView) findViewById(R.id.tvError);

		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSofe();
				String user = edMobile.getText().toString().trim();
				// The number is trimmed but the password is taken as typed, so spaces in it count.
				String pwd = edPassword.getText().toString();
				if (TextUtils.isEmpty(user)) {
					showError("手机号不能为空");
				} else if (user.length() != 11) {
					showError("手机号不正确");
				} else if (TextUtils.isEmpty(pwd)) {
					showError("密码不能为空");
				} else {
					// Clears an earlier error before the new attempt; INVISIBLE keeps its layout
					// space.
					tvError.setVisibility(View.INVISIBLE);
					new LoginTask(user, pwd).execute();
				}
			}
		});

		Button registButton = (Button) findViewById(R.id.registButton);
		registButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegistMobileActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				// This screen closes without result 10001, so the caller sees no sign-in;
				// RegistFinishActivity later opens a new LoginActivity.
				finish();
			}
		});

		Button forgetButton = (Button) findViewById(R.id.forgetButton);
		forgetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				finish();
			}
		});
	}

	private void showError(String msg) {
		tvError.setText(msg);
		tvError.setVisibility(View.VISIBLE);
	}

	private class LoginTask extends AsyncTask<Void, Void, Boolean> {
		private final String user;
		private final String pwd;

		LoginTask(String user, String pwd) {
			this.user = user;
			this.pwd = pwd;
		}

		@Override
		protected void onPreExecute() {
			loadingShow();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			UserEngine engine = MyApp.userEngine;
			// On failure onPostExecute shows the text for engine.errno; on success it reads
			// userid, username, auth and userprofile from the engine.
			if (!engine.Login(user, pwd)) {
				return false;
			}
			// Its outcome is not checked; the profile is parsed later from engine.userprofile.
			engine.RequestUsersShow(engine.userid, "");
			return true;
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// The dialog is hidden first even when the screen is finishing; after that no view of
			// a closed screen is touched.
			loadingHide();
			if (isFinishing()) {
				return;
			}
			UserEngine engine = MyApp.userEngine;
			if (!ok) {
				showError(engine.getErrorInfo(engine.errno));
				return;
			}
			res_UsersShow profile = engine.PraseUserProfile(engine.userprofile);
			CbnUserInfo info = new CbnUserInfo();
			info.setUSERID(engine.userid + "");
			info.setUSERNAME(engine.username);
			info.setAUTH(engine.auth);
			info.setUrl(profile.avatar3);
			// Type "0" marks this mobile-number sign-in.
			info.setLoginType("0");
			info.setSex(profile.sex);
			info.setHomeProv(profile.workprovince);
			info.setNackName(profile.nickname);
			MyConstant.USERINFO = info;

			SharedPreferencesHelper userconfig = new SharedPreferencesHelper(LoginActivity.this, "userconfig");
			// The user's fields go under upper-case keys, and the engine's raw userid, auth and
			// userprofile are saved beside them. "username" keeps the typed number for the prefill
			// above.
			userconfig.putBoolean("userAutoLogin", true);
			userconfig.putString("username", user);
			userconfig.putString("USERNAME", info.getUSERNAME());
			userconfig.putString("UID", info.getUSERID());
			userconfig.putString("AUTH", info.getAUTH());
			userconfig.putString("URL", info.getUrl());
			userconfig.putString("LOGINTYPE", info.getLoginType());
			userconfig.putString("SEX", info.getSex());
			userconfig.putString("HOMEPROV", info.getHomeProv());
			userconfig.putString("NICKNAME", info.getNackName());
			userconfig.putInt("userid", engine.userid);
			userconfig.putString("auth", engine.auth);
			userconfig.putString("userprofile", engine.userprofile);

			// An empty nickname is sent to the comment sign-in as "匿名".
			loginCY(info.getUSERID(), info.getUrl(),
					TextUtils.isEmpty(info.getNackName()) ? "匿名" : info.getNackName());
			// Result 10001 is set only on this path, before finish, so a caller can tell a sign-in
			// from Back.
			setResult(10001);
			finish();
		}
	}
}
