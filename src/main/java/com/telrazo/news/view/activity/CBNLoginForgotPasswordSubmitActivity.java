/*
 * Final step of password recovery: it takes a new password twice, checks it locally and asks
 * LoginModleImpl to reset it for the user id and verification code passed in by the previous
 * screen. The model reports back through the OnForgotResetPassWordListener callbacks, and each of
 * them only posts a message to ForgotPasswordSubmitHandler. initViews creates both the model and
 * that handler, so it must have run before any submit.
 */
package com.telrazo.news.view.activity;

import android.content.Intent;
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

public class CBNLoginForgotPasswordSubmitActivity extends BaseActivity 
												  implements LoginModle.OnForgotResetPassWordListener {

	private Handler handler;	
	private LoginModleImpl loginModel;
	
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private Button submitButton;

	private String userId;
	private String verificationCode;
	
	private String password;
	private String confirmPassword;

	
	/**
	 * Message codes posted to the handler: 0x01 after a successful reset, 0x02 after a failed one.
	 */
	private final int resetSuccessWhat = 0x01;
	private final int resetFailureWhat = 0x02;
	
	@Override
	protected void initData() {
		setContentView(R.layout.cbn_login_forgot_new_password);
		initTitleBar();
		passwordEdit = (EditText) findViewById(R.id.edit_New_passWord);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_New_passWord_angin);
		submitButton = (Button) findViewById(R.id.button_new_password_submit);
		submitButton.setOnClickListener(this);
		showRightText("重置新密码");
	}

	@Override
	protected void initViews() {
		loginModel = new LoginModleImpl(context);
		Intent intent = getIntent();
		// Both extras are read as CharSequence and cast to String; an absent extra leaves the
		// field null, and that null is passed on to resetForgottenPassword.
		userId = (String) intent.getCharSequenceExtra("user_id");//用户id
		verificationCode = (String) intent.getCharSequenceExtra("verification_code");	//验证码
		
		handler = new ForgotPasswordSubmitHandler(this);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_new_password_submit:
			// Checks run in order and stop at the first failure: empty password, mismatch with the
			// confirmation, then a length under 3 as measured by StringUtils2.getLength. Only
			// input that passes all three reaches the model.
			password = passwordEdit.getText().toString();
			confirmPassword = confirmPasswordEdit.getText().toString();
			if (StringUtils2.isEmpty(password)) {
				showToast(getResources().getString(R.string.cbn_password_isblank));
				return;
			}
			if(!StringUtils2.equals(password, confirmPassword)){
				showToast(getResources().getString(R.string.cbn_password_angin_diff));
				return;
			}
			if (StringUtils2.getLength(password.subSequence(0, password.length())) < 3) {
				showToast(getResources().getString(R.string.cbn_password_so_short));
				return ;
			}
			loginModel.resetForgottenPassword(userId, password, verificationCode, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResetSuccess() {
		// Message.obtain takes a Message from the shared pool; only what is set, so the handler
		// tells the outcomes apart by code alone.
		Message message = Message.obtain();		
		message.what = resetSuccessWhat;
		handler.sendMessage(message);
	}

	@Override
	public void onResetError() {
		Message message = Message.obtain();		
		message.what = resetFailureWhat;
		handler.sendMessage(message);
	}

	@Override
	protected void onLeftClick() {
	}
}
