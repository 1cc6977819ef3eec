/*
 * Signs a user in, either with a username and password or through QQ or Sina OAuth via UMShareAPI.
 * The password path checks the fields and the network, shows a loading dialog and calls
 * loginModel.login with this activity as the listener. A direct success posts message 2 to the
 * handler. An error goes on to token validation and a user-info fetch, which ends in message 2 or
 * message 1. A successful bind check instead opens the registration screen directly.
 */
package com.telrazo.news.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.modle.LoginModle;
import com.telrazo.news.modle.modleimpl.LoginModleImpl;
import com.telrazo.news.utils.NetworkUtil;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;

public class CBNLoginActivity extends BaseActivity implements
		LoginModle.OnLoginListener, LoginModle.OnLoginTokenValidListener, LoginModle.OnUserGetUserInfoListener,
		LoginModle.OnUserLoginCheckBindListener{

	private EditText usernameEdit, passwordEdit;
	private TextView loginButton, forgetButton, registButton;
	private ImageView qqLoginIcon,sinaLoginIcon;
	String username, password;
	LoginModleImpl loginModel;
	private Handler handler;
	private UMShareAPI shareApi;
	/**
	 * When true, the saved password is not put into the password field.
	 */
	private boolean relogin = false;
	/**
	 * Sent as the "bink_type" extra when a bind check succeeds; nothing in this class assigns it
	 * beyond the empty default.
	 */
	String bindType = "";
	private UMAuthListener authListener = new LoginAuthListener(this);
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void initViews() {
		loginModel = new LoginModleImpl(this);
		// LoginResultHandler receives the what codes 1 and 2 posted by the model callbacks.
		handler = new LoginResultHandler(this);
		shareApi = UMShareAPI.get(this);
	}

	@Override
	protected void onNewIntent(Intent intent){
		// A relaunch carrying "relogin" set to true clears the password field, so the user must
		// type it again.
		relogin = intent.getBooleanExtra("relogin", false);
		if(relogin){
			passwordEdit.setText("");
			SharePrefLoginUtil.getString(this, "user_password", "");
		}
		super.onNewIntent(intent);
	}
	@Override
	protected void initData() {
		setContentView(R.layout.cbn_login);
		initTitleBar();
		usernameEdit = (EditText) findViewById(R.id.editUserName);
		passwordEdit = (EditText) findViewById(R.id.editPassword);
		// 绑定事件
		loginButton = (TextView) findViewById(R.id.textview_login);
		forgetButton = (TextView) findViewById(R.id.textview_forget);
		registButton = (TextView) findViewById(R.id.textview_regist);
		qqLoginIcon = (ImageView) findViewById(R.id.imageView_login_by_qq);
		sinaLoginIcon = (ImageView) findViewById(R.id.imageView_login_by_sina);
		
		usernameEdit.setText(SharePrefLoginUtil.getString(context, "user_login_name", ""));
		// The username is always prefilled from "user_login_name"; the password is prefilled only
		// when this is not a relogin.
		relogin = getIntent().getBooleanExtra("relogin", false);
		if(!relogin){
			passwordEdit.setText(SharePrefLoginUtil.getString(context, "user_password", ""));
		}
		loginButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		qqLoginIcon.setOnClickListener(this);
		sinaLoginIcon.setOnClickListener(this);
		showRightText("登录");
	}

	@Override
	protected void onLeftClick() {
		
	}

	@Override
	public void onTokenValid() {
		String token = SharePrefLoginUtil.getString(this,
				"access_token", "");
		// Runs after validateLoginToken succeeds. It uses the stored "access_token" to fetch user
		// info, whose outcome arrives in onUserInfoSuccess or onUserInfoError.
		loginModel.getUserInfo(token, this);
	}

	@Override
	public void onTokenInvalid() {
	}

	@Override
	public void onLoginError(String uid) {
		// A login error is not reported to the user directly; the returned uid is validated as a
		// token instead.
		loginModel.validateLoginToken(uid, this);
	}

	@Override
	public void onLoginSuccess() {

		Message message = Message.obtain();
		message.what = 2;
		handler.sendMessage(message);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.textview_regist:
			startActivity(new Intent(CBNLoginActivity.this, CBNLoginRegistActivity.class));
			break;
		case R.id.textview_forget:
			startActivity(new Intent(CBNLoginActivity.this, CBNLoginForgotPasswordActivity.class));
			break;
		case R.id.textview_login:
			username = usernameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// The checks run in order: empty username, empty password, then no network. The first
			// failure shows a toast and stops before the model is called.
			if(StringUtils2.isEmpty(username)){
				showToast("用户名或电话号码不能为空");
				break;
			}
			if(StringUtils2.isEmpty(password)){
				showToast("密码不能为空");
				break;
			}
			if(!NetworkUtil.isNetworkConnected(this)){
				showToast("当前网络不可用");
				break;
			}
			try{
				showLoadingDialog("登录中....");
			}catch(Exception e){
				e.printStackTrace();
			}
			loginModel.login(username, password,this);
			break;
		case R.id.imageView_login_by_qq:
			SHARE_MEDIA platform = SHARE_MEDIA.QQ;
			/**begin invoke umeng api**/
			shareApi.doOauthVerify(this, platform, authListener);
			// The loading dialog stays up while the OAuth flow runs, and onResume dismisses it
			// when the activity returns.
			showLoadingDialog("授权中...");
			break;
		case R.id.imageView_login_by_sina:
			platform = SHARE_MEDIA.SINA;
			/**begin invoke umeng api**/
			shareApi.doOauthVerify(this, platform, authListener);
			showLoadingDialog("授权中...");
			break;
		}		
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Dismisses the dialog on every resume, which covers returns from the OAuth screens.
		dismissLoadingDialog();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UMShareAPI needs the activity result to finish QQ or Sina authorization and to call
		// authListener.
		shareApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onUserInfoError() {
		Message message = Message.obtain();
		message.what = 1;
		handler.sendMessage(message);
	}

	@Override
	public void onUserInfoSuccess() {
		Message message = Message.obtain();
		message.what = 2;
		handler.sendMessage(message);
	}

	@Override
	public void onCheckBindError(String uid) {
		// Same token-validation fallback as onLoginError.
		loginModel.validateLoginToken(uid, this);
	}

	@Override
	public void onCheckBindSuccess() {
		Intent intent = new Intent();
		intent.putExtra("bink_type",bindType);
		intent.setClass(CBNLoginActivity.this, CBNLoginRegistActivity.class);
		startActivity(intent);
	}
}
