/*
 * Verification-code screen that completes registration and then signs the user in. Submitting a
 * code calls confirmRegistration; on success the screen either logs in with the phone number and
 * plain password or, when a bind type came in the intent, creates a QQ or Weibo account binding
 * from tokens stored in SharePrefLoginUtil. A login or bind callback that carries a token leads to
 * validateLoginToken, a valid token leads to getUserInfo, and each end point posts a numbered step
 * message to LoginRegistSubmitHandler. A 60-second CountDownTimer, started when the screen opens,
 * keeps the resend link disabled while it runs.
 */
package com.telrazo.news.view.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.modle.LoginModle;
import com.telrazo.news.modle.modleimpl.LoginModleImpl;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;

/**
 * 输入验证码界面
 *
 */
public class CBNLoginRegistSubmitActivity extends BaseActivity
										  implements LoginModle.OnRegistConfirmListener,
										  			 LoginModle.OnRegistListener,
													 LoginModle.OnLoginListener,
													 LoginModle.OnUserGetUserInfoListener, 
													 LoginModle.OnUserLoginCreateBindListener, 
													 LoginModle.OnLoginTokenValidListener{

	private TextView confirmView;	//确定按钮
	private TextView resendView;	//重新发送短息按钮
	private EditText codeEdit;
	private LoginModleImpl loginModel;	
	private Handler handler;
	private String userId = "";	//注册返回的用户id 
	private String username = "";		//注册用户名
	private String phoneNumber = "";	//电话号码
	private String password = "";		//密码
	private String code;		//验证码
	
	/**
	 * Step codes: 1 code accepted, 2 code rejected, 3 and 4 resend failed or succeeded, 5 user
	 * info failed, 6 user info loaded or token invalid.
	 */
	private final int msgStep1 = 0x01;
	private final int msgStep2 = 0x02;
	private final int msgStep3 = 0x03;
	private final int msgStep4 = 0x04;
	private final int msgStep5 = 0x05;
	private final int msgStep6 = 0x06;
	
	private String bindType="";
	
	//---------------------定时器------------------------------
			class VerifyCodeTimer extends CountDownTimer{
				public  VerifyCodeTimer(long millisInFuture,long countDownInterval){  
					 super(millisInFuture,countDownInterval);
				}
				@Override
				public void onFinish() {
					try {
						resendView.setText("发送验证码");
						resendView.setClickable(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onTick(long millisUntilFinished) {
					try {
						resendView.setClickable(false);
						// Integer division truncates, so 45300 ms left shows "45s后重新发送".
						resendView.setText(millisUntilFinished / 1000 + "s后重新发送");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
	 VerifyCodeTimer countDownTimer;//定时器
	@Override
	protected void initData() {
		setContentView(R.layout.cbn_login_regist_02);
		initTitleBar();
		// Created here but started in initViews, so initData has to run first.
		countDownTimer=new VerifyCodeTimer(60*1000, 1000);//1分钟
		codeEdit = (EditText) findViewById(R.id.edit_Regist_regist_identifying_code);
		confirmView = (TextView) findViewById(R.id.textview_regist_code_submit);
		resendView = (TextView) findViewById(R.id.textview_regist_code_submit_angin);
		resendView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		showRightText("注册");
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		// Account id from the registration step; onRegistError later replaces it with the id that
		// a resend returns.
		userId = (String) intent.getCharSequenceExtra("id");
		try {
			bindType=(String) getIntent().getCharSequenceExtra("bink_type");
		} catch (Exception e) {
			e.printStackTrace();
		}
		username = (String) intent.getCharSequenceExtra("username");
		phoneNumber = (String) intent.getCharSequenceExtra("phone_number");
		password = (String) intent.getCharSequenceExtra("plain_password");//明文密码
		
		loginModel = new LoginModleImpl(this);
		
		countDownTimer.start();//开始定时器
		
		handler=new LoginRegistSubmitHandler(this);
	}
	
	
	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.textview_regist_code_submit://提交验证码
			code = codeEdit.getText().toString();
			if(StringUtils2.isEmpty(code)){
				showToast(getResources().getString(R.string.cbn_verification_code_isblank));
				return ;
			}
			//提交验证码
			loginModel.confirmRegistration(userId, code, (LoginModle.OnRegistConfirmListener) this);
			break;
		case R.id.textview_regist_code_submit_angin://重新发送验证码
			loginModel.regist(phoneNumber, username, password, this);
			try {
				showLoadingDialog("短信发送中");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfirmSuccess() {
		Message message = Message.obtain();	
		message.what = msgStep1;		
		handler.sendMessage(message);	
		// Step 1 is posted before the follow-up request is sent, so the handler gets the
		// confirmation message whatever happens to the login or binding afterwards.
		if(StringUtils2.isEmpty(bindType)){//正常注册
			loginModel.login(phoneNumber, password, (LoginModle.OnLoginListener) this);
		}else{//多账号账号注册
			// The qq and wb checks are independent ifs; any other non-empty bindType sends no
			// follow-up request, and the chain stops after step 1.
			if(StringUtils2.equals(bindType, "qq")){//qq
				//创建账号绑定
				loginModel.createLoginBind(SharePrefLoginUtil.getString(context, "qq_token",""), phoneNumber, password, "YOUR_QQ_APP_ID", SharePrefLoginUtil.getString(context, "open_id",""),"qq", this);
			}
			if(StringUtils2.equals(bindType, "wb")){//微博
				//创建账号绑定
				loginModel.createLoginBind(SharePrefLoginUtil.getString(context, "sina_token",""), phoneNumber, password, "", "","wb", this);
			}
		}
	}

	@Override
	public void onConfirmError(String error) {
		Message message = Message.obtain();	
		message.what = msgStep2;		
		handler.sendMessage(message);	
	}

	@Override
	public void onLoginError(String token) {
		// This callback receives a token and continues by validating it; the chain then goes on to
		// onTokenValid or onTokenInvalid.
		loginModel.validateLoginToken(token, (LoginModle.OnLoginTokenValidListener) this);	//校验账号是否过期者被冻结..同时获取用户信息
	}

	@Override
	public void onLoginSuccess() {
	}

	@Override
	public void onTokenValid() {
		//获取用户信息
		loginModel.getUserInfo(SharePrefLoginUtil.getString(this, "access_token",""), (LoginModle.OnUserGetUserInfoListener) this);
	}



	@Override
	public void onTokenInvalid() {
		Message message = Message.obtain();			
		message.what = msgStep6;		
		handler.sendMessage(message);
	}

	@Override
	public void onRegistError(String userId) {//重新发送短信，返回账号信息
		// Keeps the id returned on resend so the next confirmRegistration uses it.
		this.userId=userId;
		Message message = Message.obtain();		
		message.what = msgStep3;		
		handler.sendMessage(message);	
	}

	@Override
	public void onRegistSuccess(String data) {
		Message message = Message.obtain();		
		message.what = msgStep4;		
		handler.sendMessage(message);	
	}
	
	
	

	@Override
	protected void onLeftClick() {
	}

	@Override
	public void onCreateBindError(String token) {
		loginModel.validateLoginToken(token, (LoginModle.OnLoginTokenValidListener) this);	//校验账号是否过期者被冻结..同时获取用户信息
	}

	@Override
	public void onCreateBindSuccess() {
	}

	@Override
	public void onUserInfoError() {
		Message message = Message.obtain();		
		message.what = msgStep5;		
		handler.sendMessage(message);	
	}

	@Override
	public void onUserInfoSuccess() {
		Message message = Message.obtain();		
		message.what = msgStep6;		
		handler.sendMessage(message);
	}

	/**
	 * Cancelling stops the ticks, and onFinish is called directly to restore the resend link's
	 * text and clickability, because CountDownTimer.cancel does not invoke onFinish.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			countDownTimer.cancel();
			countDownTimer.onFinish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
