/*
 * Starts a password reset. The code button checks the phone number and asks
 * loginModel.forgotPassword to send a verification code. The submit button checks the phone and
 * the code, then opens CBNLoginForgotPasswordSubmitActivity with the user id and code. Model
 * callbacks become messages for ForgotPasswordCodeHandler, and CodeCountDown drives the resend
 * label on the code button.
 */
package com.telrazo.news.view.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.modle.LoginModle;
import com.telrazo.news.modle.modleimpl.LoginModleImpl;
import com.telrazo.news.utils.StringUtils2;

public class CBNLoginForgotPasswordActivity extends BaseActivity implements
		LoginModle.OnForgotPassWordListener{
	private EditText phoneEdit,codeEdit;
	private Button codeButton, submitButton;
	private LoginModleImpl loginModel;
	private Handler handler;
	CodeCountDown countDownTimer;
	/**
	 * userId stays empty until onForgotError supplies one, and submit forwards whatever it holds
	 * at that moment.
	 */
	private String phone = "", code = "", userId = "";
	/**
	 * The what codes that model callbacks post to ForgotPasswordCodeHandler.
	 */
	private final int MSG_CODE_SENT = 1, MSG_CODE_FAILED = 2;
	@Override
	protected void initData() {

		setContentView(R.layout.cbn_login_forgot_password);
		initTitleBar();
		phoneEdit = (EditText) findViewById(R.id.edit_Forgot_password_phonenumber);
		codeEdit = (EditText) findViewById(R.id.edit_Forgot_password_verification_code);
		submitButton = (Button) findViewById(R.id.button_Forgot_password_submit);
		codeButton = (Button) findViewById(R.id.button_Forgot_password_verification_code_submit);
		submitButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		showRightText("找回密码");
		
		// A 60,000 ms countdown with one tick every 1000 ms; this single instance is reused each
		// time it runs.
		countDownTimer = new CodeCountDown(60*1000,1000);

	}

	@Override
	protected void initViews() {

		loginModel = new LoginModleImpl(context);
		handler = new ForgotPasswordCodeHandler(this);
		
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.button_Forgot_password_verification_code_submit:
			phone = phoneEdit.getText().toString();
			
			// First the empty check, then the format check; either failure shows a toast and skips
			// the request.
			if(StringUtils2.isEmpty(phone)){
				showToast(getResources().getString(
						R.string.cbn_phonenumber_isblank));
			}else if(!StringUtils2.isPhoneNumber(phone)){
				showToast(getResources().getString(
						R.string.cbn_phonenumber_error));
			}else
				loginModel.forgotPassword(phone, this);
			break;
		case R.id.button_Forgot_password_submit:
			phone = phoneEdit.getText().toString();
			code = codeEdit.getText().toString();
			if(StringUtils2.isEmpty(phone)){
				showToast(getResources().getString(
						R.string.cbn_phonenumber_isblank));
				break;
			} else if(!StringUtils2.isPhoneNumber(phone)){
				showToast(getResources().getString(
						R.string.cbn_phonenumber_error));
				break;
			}
			if(StringUtils2.isEmpty(code)){
				showToast(getResources().getString(
						R.string.cbn_verification_code_isblank));
				break;
			}
			// Submit does not call the model itself; the next activity receives "user_id" and
			// "verification_code".
			Intent intent = new Intent();
			intent.putExtra("user_id", userId);
			intent.putExtra("verification_code", code);
			intent.setClass(CBNLoginForgotPasswordActivity.this,
					CBNLoginForgotPasswordSubmitActivity.class);
			startActivity(intent);
			break;
		}

	}

	@Override
	public void onForgotError(String uid) {
		// Stores the uid before posting, so a later submit can forward it.
		userId = uid;
		Message message = Message.obtain();
		message.what = MSG_CODE_SENT;
		handler.sendMessage(message);
	}

	@Override
	public void onForgotSuccess() {
		Message message = Message.obtain();
		message.what = MSG_CODE_FAILED;
		handler.sendMessage(message);
	}
	@Override
	protected void onStop(){
		super.onStop();
		try{
			// cancel stops the ticks but does not call onFinish, so onFinish is called by hand to
			// restore the button text and make it clickable again.
			countDownTimer.cancel();
			countDownTimer.onFinish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	//倒计时按钮显示文字
	class CodeCountDown extends CountDownTimer{
		public CodeCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			try{
				codeButton.setText("发送验证码");
				codeButton.setClickable(true);
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			try{
				codeButton.setClickable(false);
				codeButton.setText(millisUntilFinished/1000+"s后重新发送");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}

	@Override
	protected void onLeftClick() {
		
	}
}
