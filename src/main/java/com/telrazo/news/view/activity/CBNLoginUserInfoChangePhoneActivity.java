/*
 * Lets the user bind a new phone number to the account in two steps. The send-code button checks
 * the phone and password inputs and calls loginModel.changeContact. The submit button checks the
 * phone and a verification code of at least six characters, then calls
 * loginModel.validateContactChange. Both requests use the stored user_id. The model reports back
 * through the four listener callbacks, and each of these only posts a message code to handler,
 * which is built in initViews.
 */
package com.telrazo.news.view.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.modle.LoginModle;
import com.telrazo.news.modle.modleimpl.LoginModleImpl;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;

/**
 * 绑定新手机
 */
public class CBNLoginUserInfoChangePhoneActivity extends BaseActivity implements LoginModle.OnChangeContactListener, LoginModle.OnChangeContactValidListener{
	/**
	 * These four codes are the only messages posted to handler, and each is sent as an empty
	 * message with no payload.
	 */
	private static final int MSG_CONTACT_CHANGED = 0x01;
	private static final int MSG_CONTACT_CHANGE_FAILED = 0x02;
	private static final int MSG_CONTACT_VALID = 0x03;
	private static final int MSG_CONTACT_INVALID = 0x04;
	
	/**
	 * The timer spans 60 seconds with 1-second ticks and drives the send-code button's label and
	 * clickability; onStop cancels it.
	 */
	VerificationCountDownTimer countDownTimer;
	
	//手机号
	private EditText phoneNumberEdit;
	//密码
	private EditText passwordEdit;
	//验证码
	private EditText verificationCodeEdit;
	//获取验证码按钮
	private Button sendCodeButton;
	//绑定手机号码按钮
	private Button changePhoneButton;
	
	//输入框中的手机号、密码和验证码
	private String phoneNumber;
	/**
	 * These are refreshed from the inputs on every button click, so they hold the values read at
	 * the last click rather than live text.
	 */
	private String password;
	private String verificationCode;
	
	//手机号的Model对象
	private LoginModleImpl loginModel;
	
	// 主线程的handler，处理UI刷新 
	private Handler handler;
	
	@Override
	protected void initData() {
		setContentView(R.layout.cbn_login_userinfo_change_phone);
		initTitleBar();
		phoneNumberEdit = (EditText)findViewById(R.id.editText_userinfo_change_phonenumber);
		passwordEdit = (EditText)findViewById(R.id.editText_userinfo_password);
		verificationCodeEdit = (EditText)findViewById(R.id.editText_userinfo_verification_code);
		
		sendCodeButton = (Button)findViewById(R.id.button_userinfo_verification_code_submit);
		changePhoneButton = (Button)findViewById(R.id.button_userinfo_change_phone_submit);
		
		sendCodeButton.setOnClickListener(this);
		changePhoneButton.setOnClickListener(this);
		
		// With these arguments onTick fires about once a second until the 60000 ms run out, then
		// onFinish restores the button.
		countDownTimer = new VerificationCountDownTimer(60000, 1000);
		showRightText("绑定手机");
	}

	@Override
	protected void initViews() {
		loginModel = new LoginModleImpl(this);
		handler = new ChangePhoneHandler(this);
	}
	
	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		// Checks run in order (blank phone, bad phone format, blank password), and the first
		// failure shows its toast and returns before any request is made.
		case R.id.button_userinfo_verification_code_submit:
			phoneNumber = phoneNumberEdit.getText().toString();
			password = passwordEdit.getText().toString();
			
			if(StringUtils2.isBlank(phoneNumber)){
				showToast(getResources().getString(R.string.cbn_phonenumber_isblank));
				return;
			}else if(!StringUtils2.isMobileNumber(phoneNumber)){
				showToast(getResources().getString(R.string.cbn_phonenumber_error));
				return;
			}else if(StringUtils2.isBlank(password)){
				showToast(getResources().getString(R.string.cbn_password_isblank));
				return;
			}
			
			showLoadingDialog("");
			// If no user_id is stored, the fallback value "000000" is sent as the user id.
			loginModel.changeContact(SharePrefLoginUtil.getString(context, "user_id", "000000"), phoneNumber, password, this);
			break;
		case R.id.button_userinfo_change_phone_submit:
			verificationCode = verificationCodeEdit.getText().toString();
			phoneNumber = phoneNumberEdit.getText().toString();
			password = passwordEdit.getText().toString();

			
			if(StringUtils2.isBlank(phoneNumber)){
				showToast(getResources().getString(R.string.cbn_phonenumber_isblank));
				return;
			}else if(!StringUtils2.isMobileNumber(phoneNumber)){
				showToast(getResources().getString(R.string.cbn_phonenumber_error));
				return;
			}else if(StringUtils2.isBlank(verificationCode)){
				showToast(getResources().getString(R.string.cbn_verification_code_isblank));
				return;
			}else if(StringUtils2.getLength(verificationCode.subSequence(0, verificationCode.length())) < 6){
				showToast(getResources().getString(R.string.cbn_verification_code_error));
				return;
			} 
			
			showLoadingDialog("");
			// Unlike the send-code branch, this branch does not check that the password is blank,
			// although it still reads the password field.
			loginModel.validateContactChange(SharePrefLoginUtil.getString(context, "user_id", "000000"), phoneNumber, verificationCode, this);
			break;
		}
	}

	@Override
	protected void onLeftClick() {
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling here stops further onTick and onFinish calls, so the button is not touched
		// after the screen stops.
		countDownTimer.cancel();
	}

	//验证码获取按钮，在60秒后变成可用
	class VerificationCountDownTimer extends CountDownTimer{

		public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			sendCodeButton.setText("发送验证码");
			sendCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendCodeButton.setClickable(false);
			sendCodeButton.setText(millisUntilFinished / 1000+"s后重新发送");
		}
	}

	/**
	 * Each model callback only forwards a fixed message code to handler, leaving the reaction to
	 * ChangePhoneHandler.
	 */
	@Override
	public void onChangeSuccess() {
		handler.sendEmptyMessage(MSG_CONTACT_CHANGED);
	}

	@Override
	public void onChangeError() {
		handler.sendEmptyMessage(MSG_CONTACT_CHANGE_FAILED);
	}

	@Override
	public void onValidError() {
		handler.sendEmptyMessage(MSG_CONTACT_VALID);
	}

	@Override
	public void onValidSuccess() {
		handler.sendEmptyMessage(MSG_CONTACT_INVALID);
	}

}
