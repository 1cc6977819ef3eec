/*
 * Registration form: it collects a phone number, a username and a password typed twice, validates
 * them locally, shows a loading dialog and sends them to LoginModleImpl.regist. The result comes
 * back through OnRegistListener, whose two callbacks wrap the model's string in a Message for
 * LoginRegistHandler, created in initViews.
 */
package com.telrazo.news.view.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.modle.LoginModle;
import com.telrazo.news.modle.modleimpl.LoginModleImpl;
import com.telrazo.news.utils.StringUtils2;

public class CBNLoginRegistActivity extends BaseActivity implements LoginModle.OnRegistListener {

	private Handler handler;		
	private LoginModleImpl loginModel;	
	private EditText phoneEdit;//电话号码
	private EditText usernameEdit;		//用户名
	private EditText passwordEdit;		// 密码
	private EditText confirmPasswordEdit;	//重复输入密码
	private TextView submitView ;	//提交按钮
	
	String phoneNumber;//电话号码
	String username;		//用户名
	String password;		//密码
	private String confirmPassword;// 重复输入密码
	/**
	 * Filled from the "bink_type" extra in initViews; it keeps "" only when reading that extra
	 * throws.
	 */
	String bindType="";//多账号合并识别号
	
	@Override
	protected void initData() {
		setContentView(R.layout.cbn_login_regist_01);
		phoneEdit = (EditText) findViewById(R.id.edit_Regist_phonenumber);
		usernameEdit = (EditText) findViewById(R.id.edit_Regist_username);
		passwordEdit = (EditText) findViewById(R.id.edit_Regist_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_Regist_password_angin);
		submitView = (TextView) findViewById(R.id.textview_Regist_submit);
		submitView.setOnClickListener(this);
		showRightText("注册");
		initTitleBar();
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void initViews() {
		loginModel = (new LoginModleImpl(this));
		// An absent extra yields null, which casts without error and overwrites the "" default; a
		// non-String CharSequence makes the cast throw, and the exception is only printed.
		try {
			bindType=(String) getIntent().getCharSequenceExtra("bink_type");//多账号
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler=new LoginRegistHandler(this);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.textview_Regist_submit://提交
			// Validation stops at the first failing check: empty phone, username, password or
			// confirmation, then a password mismatch, then phone format, then a username length
			// under 3. The blank-field checks come first, so the user sees them before any format
			// complaint.
			phoneNumber=phoneEdit.getText().toString();
			username = usernameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			confirmPassword = confirmPasswordEdit.getText().toString();
			//判断手机号码,用户名和密码是否为空
			if(StringUtils2.isEmpty(phoneNumber)){
				showToast(getResources().getString(R.string.cbn_phonenumber_isblank));
				return ;
			}
			if (StringUtils2.isEmpty(username)) {
				showToast(getResources().getString(R.string.cbn_username_isblank));
				return;
			}
			if (StringUtils2.isEmpty(password)) {
				showToast(getResources().getString(R.string.cbn_password_isblank));
				return;
			}
			if (StringUtils2.isEmpty(confirmPassword)) {
				showToast(getResources().getString(R.string.cbn_password_isblank));
				return;
			}
			//判断确定密码和密码是否一致!
			if (!StringUtils2.equals(password, confirmPassword)) {
				showToast(getResources().getString(R.string.cbn_password_angin_diff));
				return;
			}
			if(!StringUtils2.isPhoneNumber(phoneNumber)){
				showToast(getResources().getString(R.string.cbn_phonenumber_error));
				return ;
			}
			
			if (StringUtils2.getLength(username.subSequence(0, username.length())) < 3) {
				showToast(getResources().getString(R.string.cbn_username_so_short));
				return ;
			}
			// The dialog is shown before the request is sent; if showing it fails, the exception
			// is printed and registration still goes ahead.
			try {
				showLoadingDialog("短信发送中");
			} catch (Exception e) {
				e.printStackTrace();
			}
			 //提交注册
			loginModel.regist(phoneNumber, username, password, this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onLeftClick() {
	}

	@Override
	public void onRegistError(String data) {
		// Code 3 marks a failed registration and 4 a successful one; in both cases the model's
		// string travels as message.obj for the handler to read.
		Message message = Message.obtain();		
		message.what = 3;
		message.obj = data;
		handler.sendMessage(message);	
	}

	@Override
	public void onRegistSuccess(String data) {
		Message message = Message.obtain();		
		message.what = 4;
		message.obj = data;
		handler.sendMessage(message);	
	}


}
