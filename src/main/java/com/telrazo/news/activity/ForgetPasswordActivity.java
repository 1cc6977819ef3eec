/*
 * Walks a user through resetting a forgotten password in three screens chosen by the state field:
 * 0 enters and checks the mobile number, 1 enters the SMS check code, and 2 enters the new
 * password twice. okButton drives each step by starting AsyncTasks, whose onPostExecute advances
 * state and calls showNext to swap the visible layout, while leftButton steps back. The resend
 * countdown lives in the shared GloableParams.SMS_FORGET_TIME, where 60 means no countdown is
 * running, and smsTimeHandler repaints it once a second. Because that value, the saved phone and
 * the saved code are shared fields, they carry over when the screen is reopened. A second,
 * thread-based path through userEngine checks the number, requests a code and updates the
 * password, with handlers keyed on message 264.
 */
package com.telrazo.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrazo.news.MyApp;
import com.telrazo.news.R;
import com.telrazo.news.net.service.GetLogonAndResetService;
import com.telrazo.news.net.service.GetMobileSMSService;
import com.telrazo.news.net.util.NetClientUtil;
import com.telrazo.news.util.SharedPreferencesHelper;
import com.telrazo.news.util.my.GloableParams;
import com.telrazo.protocol.res_MobileCheckCode;
import com.telrazo.protocol.res_MobileExist;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ForgetPasswordActivity extends BaseActivity{
	
	Button leftButton;
	EditText edMobile;
	EditText edCheckCode;
	EditText edPassword;
	EditText edPassword2;
	TextView tvCheckCode;
	TextView tvCheckCode1;
	TextView tvError;
	TextView tvImportent;
	
	Button okButton;
	Button okButton1;
	
	/**
	 * Current step: 0 is mobile, 1 is check code and 2 is new password. showNext maps it to a
	 * layout, and both the back button and okButton branch on it.
	 */
	private int state=0;
	
	/**
	 * Reset to false on every edit of the mobile field and set to true only by
	 * mCheckMobileExistHandler after a successful exist check.
	 */
	boolean isCheckExist = false;
	
	/**
	 * Both are replaced by the worker threads below and read by their handlers; updatepwd also
	 * takes uid and id from res_Exist.
	 */
	res_MobileExist res_Exist = new res_MobileExist();
	res_MobileCheckCode res_CheckCode = new res_MobileCheckCode();
	
	boolean is_ok =false; //更新密码结果
	
	/**
	 * When true, a successful exist check in mCheckMobileExistHandler goes straight on to
	 * getCheckcode.
	 */
	boolean isGetCheckcode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_activity);
		init();

	}
	private void init(){
		leftButton = (Button) findViewById(R.id.leftButton);
		
		edMobile = (EditText) findViewById(R.id.edMobile);
		edCheckCode = (EditText) findViewById(R.id.edCheckCode);
		edPassword = (EditText) findViewById(R.id.edPassword);
		edPassword2 = (EditText) findViewById(R.id.edPassword2);
		tvCheckCode=(TextView)findViewById(R.id.tvCheckCode);
		tvCheckCode1=(TextView)findViewById(R.id.tvCheckCode1);
		tvError = (TextView) findViewById(R.id.tvError);
		tvImportent = (TextView) findViewById(R.id.importent);
		
		okButton = (Button) findViewById(R.id.okButton);
		okButton1 = (Button) findViewById(R.id.okButton1);
		// A value other than 60 means a resend countdown from an earlier visit is still running,
		// so ticking resumes after one second and the screen opens on the check code step.
		// Otherwise the phone saved by an earlier attempt is cleared.
		if(GloableParams.SMS_FORGET_TIME!=60){
			Message message = smsTimeHandler.obtainMessage(1);
			smsTimeHandler.sendMessageDelayed(message, 1000);
			state = 1;
		}else{
			GloableParams.PHONE_FORGET="";
		}
		tvError.setVisibility(View.INVISIBLE);
		tvImportent.setVisibility(View.INVISIBLE);
		// Pre-fills the number with the engine's current username.
		edMobile.setText(MyApp.userEngine.username);
		showNext();
		
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps back one screen. From the password step it goes to the code step. From the
				// code step it returns to the mobile step only when no countdown runs (time 60),
				// and otherwise closes. From the mobile step it closes.
				if(state == 2){
					state = 1;
					okButton.setText("下一步");
					showNext();
				}else if(state ==1){
					if(GloableParams.SMS_FORGET_TIME==60){
						state = 0;
						okButton.setText("发送验证码");
						showNext();
					}else{
						finish();
					}
					
				}else{
					finish();
				}
			}
		});
		edMobile.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit invalidates an earlier exist check.
				isCheckExist = false;
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		edMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Validates only when focus is lost and only shows errors. A number passes when it
				// has exactly 11 characters, so 10 digits shows 手机号不正确.
				if(!hasFocus){
					String user = edMobile.getText().toString();
					if(user==null || user.length()<1){
						showError(true, "手机号不能为空");
					}else if(user.length()!=11){
						showError(true, "手机号不正确");
					}
				}
			}
		});
		
		tvCheckCode.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				String user = edMobile.getText().toString();
				if(TextUtils.isEmpty(user)){
					showError(true, "手机号不能为空");
				}else if(user.length()!=11){
					showError(true, "手机号不正确");
				}else{
					showError(false, "");
					
					// A new SMS is requested only when no countdown runs, but the tick is sent
					// either way so the countdown display refreshes at once.
					if(GloableParams.SMS_FORGET_TIME==60){
						smsForgetHandler.sendEmptyMessage(1);
						new MyAsyncTaskGetResetSMS().execute("");
					}
					smsTimeHandler.sendEmptyMessage(1);
				}
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each step validates its own fields and shows the first problem through
				// showError; only a valid step moves on.
				closeSofe();
				if(state == 0){//手机
					String user = edMobile.getText().toString();
					if(TextUtils.isEmpty(user)){
						showError(true, "手机号不能为空");
					}else if(user.length()!=11){
						showError(true, "手机号不正确");
					}else{
						showError(false, "");
						// Keeps the number in the shared field so the reset request uses it even
						// if the field is edited later.
						GloableParams.PHONE_FORGET = edMobile.getText().toString();
						new MyAsyncTaskCheckMobileExist().execute("");
					}
				}else if(state == 1){//验证码
					
					String checkcode = edCheckCode.getText().toString();
					if(TextUtils.isEmpty(checkcode)){
						showError(true, "验证码不能为空");
					}else if(!GloableParams.CHECK_CODE_FORGET.equals(checkcode)){
						showError(true, "您输入的验证码有误,请重新输入");
					}else{
						
						showError(false, "");
						state = 2;
						okButton.setText("完成重置");
						showNext();
						
					}
				}else{
					String pwd = edPassword.getText().toString();
					String pwd2 = edPassword2.getText().toString();
					// Two empty fields fail here, while one empty and one filled field fail the
					// equality check next.
					if(TextUtils.isEmpty(pwd) && TextUtils.isEmpty(pwd2)){
						showError(true, "密码不能为空");
					}else if(!pwd.equals(pwd2)){
						showError(true, "密码两次输入不一致");
					}else {
						showError(false, "");
						new MyAsyncTaskResetPsw().execute("");
					}
				}
			}
		});
		
	}
	 /**
	  * Repaints the resend countdown and only reads SMS_FORGET_TIME. While that value is above 1
	  * and smsRun is set, it shows text such as 45s后重新获取 and posts itself again after 1000 ms. On
	  * the mobile step the text goes on okButton1 in place of okButton, so sending cannot be
	  * pressed again; on other steps it goes on tvCheckCode1 in place of tvCheckCode. Otherwise it
	  * restores the normal buttons, sets smsRun back to true and drops any pending tick.
	  */
	 private final Handler smsTimeHandler = new Handler(){
	    	@Override
	    	@SuppressLint("ResourceAsColor")
			public void handleMessage(android.os.Message msg) {
	    		switch(msg.what){
	    		case 1:
	    			if(GloableParams.SMS_FORGET_TIME>1 && smsRun){
	    				tvCheckCode1.setVisibility(View.VISIBLE);
	    				tvCheckCode1.setText(GloableParams.SMS_FORGET_TIME+"s后重新获取");
						tvCheckCode.setVisibility(View.GONE);
	    				if(state==0){
	    					tvCheckCode1.setVisibility(View.GONE);
	    					okButton1.setVisibility(View.VISIBLE);
	    					okButton1.setText(GloableParams.SMS_FORGET_TIME+"s后重新获取");
	    					okButton.setVisibility(View.GONE);
	    				}else{
	    					okButton1.setVisibility(View.GONE);
	    					okButton.setVisibility(View.VISIBLE);
	    				}
						Message message = smsTimeHandler.obtainMessage(1);
						smsTimeHandler.sendMessageDelayed(message, 1000);
					}else{
						smsRun=true;
						tvCheckCode1.setVisibility(View.GONE);
						tvCheckCode.setVisibility(View.VISIBLE);	
						okButton1.setVisibility(View.GONE);
    					okButton.setVisibility(View.VISIBLE);
    					if(state==0){
    						okButton.setBackgroundResource(R.drawable.et_blue);
    						okButton.setText("发送验证码");
    					}
						smsTimeHandler.removeMessages(1);
					}
	    			System.out.println("-----2-----"+GloableParams.SMS_FORGET_TIME+"=====smsRun"+smsRun);
	    			break;
	    		}
	    		super.handleMessage(msg);
	    	};
	    };
	    /**
	     * Holds the response map of whichever task finished most recently; each task overwrites
	     * it.
	     */
	    private Map<String, String> mapSMS = null;

		/**
		 * Asks the service whether the typed number is registered. doInBackground returns null
		 * when checkNet fails, which onPostExecute reports as a connection failure.
		 */
		public class MyAsyncTaskCheckMobileExist extends AsyncTask<String, String, Map<String, String>> {
			@Override
			protected void onPreExecute() {
				loadingShow();
				super.onPreExecute();
			}
			@Override
			protected Map<String, String> doInBackground(String... params) {
				if (NetClientUtil.checkNet(ForgetPasswordActivity.this)) {
					return new GetLogonAndResetService().checkServiceMobileExist(edMobile.getText().toString());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Map<String, String> map) {
				if (map == null) {
					loadingHide();
					Toast.makeText(ForgetPasswordActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
					return;
				}
				mapSMS = map;
				String code = mapSMS.get("ErrNo");
				if("0".equals(code)){
					// For a registered number with no countdown running, the loading view stays up
					// while the SMS task runs, and that task moves to state 1. With a countdown
					// already running, the earlier stored code is kept and the screen moves to
					// state 1 directly. The tick starts in both cases.
					if("true".equals(map.get("EXIST"))){
						if(GloableParams.SMS_FORGET_TIME==60){
							smsForgetHandler.sendEmptyMessage(1);
							new MyAsyncTaskGetResetSMS().execute("");
						}else{
							loadingHide();
							state =1;
							okButton.setText("下一步");
							showNext();
						}
						smsTimeHandler.sendEmptyMessage(1);
					}else{
						loadingHide();
						showError(true, "您输入的手机号尚未注册");
					}
				}else{
					// Any ErrNo other than 0 shows the server's ErrMsg and stays on the mobile
					// step.
					loadingHide();
					Toast.makeText(ForgetPasswordActivity.this, mapSMS.get("ErrMsg"), Toast.LENGTH_SHORT).show();
				}
				
				
			}
		}
		
		/**
		 * Requests a reset SMS for the typed number. On ErrNo 0 it stores the returned CHECKCODE
		 * in the shared field that the code step compares against, then moves to state 1.
		 */
		public class MyAsyncTaskGetResetSMS extends AsyncTask<String, String, Map<String, String>> {
			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
			}
			@Override
			protected Map<String, String> doInBackground(String... params) {
				if (NetClientUtil.checkNet(ForgetPasswordActivity.this)) {
					return new GetMobileSMSService().getServiceResetSMS(edMobile.getText().toString());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Map<String, String> map) {
				if (map == null) {
					loadingHide();
					Toast.makeText(ForgetPasswordActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
					return;
				}
				mapSMS = map;
				String code = mapSMS.get("ErrNo");
				// Hides the loading view left up by MyAsyncTaskCheckMobileExist when that task
				// chained into this one; the resend link shows none.
				loadingHide();
				if("0".equals(code)){
					if("9999".equals(code)){
						Toast.makeText(ForgetPasswordActivity.this, mapSMS.get("ErrMsg"), Toast.LENGTH_SHORT).show();
					}else{
						GloableParams.CHECK_CODE_FORGET = mapSMS.get("CHECKCODE");
						state =1;
						okButton.setText("下一步");
						showNext();
					}
					
				}else{
					
					Toast.makeText(ForgetPasswordActivity.this, mapSMS.get("ErrMsg"), Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		//重置密码
		public class MyAsyncTaskResetPsw extends AsyncTask<String, String, Map<String, String>> {
			@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
			}
			@Override
			protected Map<String, String> doInBackground(String... params) {
				if (NetClientUtil.checkNet(ForgetPasswordActivity.this)) {
					
					// Prefers the phone saved at the mobile step and falls back to the field text,
					// then sends the phone, the typed code and the first password field.
					String phone = "";
					if(StringUtils.isNotBlank(GloableParams.PHONE_FORGET)){
						phone = GloableParams.PHONE_FORGET;
					}else{
						phone = edMobile.getText().toString();
					}
					System.out.println("=========="+"edMobile"+phone);
					return new GetLogonAndResetService().getServiceReset(phone,edCheckCode.getText().toString(),edPassword.getText().toString());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Map<String, String> map) {
				if (map == null) {
					loadingHide();
					Toast.makeText(ForgetPasswordActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
					return;
				}
				mapSMS = map;
				String code = mapSMS.get("ErrNo");
				loadingHide();
				// ErrNo 0 closes the screen; any other value shows ErrMsg and leaves the fields
				// for another try.
				if("0".equals(code)){
					Toast.makeText(ForgetPasswordActivity.this, "密码修改成功",Toast.LENGTH_SHORT).show();
					ForgetPasswordActivity.this.finish();
				}else{
					
					Toast.makeText(ForgetPasswordActivity.this, mapSMS.get("ErrMsg"), Toast.LENGTH_SHORT).show();
				}
			}
		}
	/**
	 * Rebuilds visibility from state. It hides all three layouts and the resend link, then shows
	 * the layout for the current step, plus the link on step 1. Any other state value falls back
	 * to the mobile layout.
	 */
	private void showNext(){
		
		RelativeLayout mobileLayout = (RelativeLayout) findViewById(R.id.mobileLayout);
		RelativeLayout checkcodeLayout = (RelativeLayout) findViewById(R.id.checkcodeLayout);
		RelativeLayout passwordLayout = (RelativeLayout) findViewById(R.id.passwordLayout);
		TextView tvCheckCode=(TextView)findViewById(R.id.tvCheckCode);
		mobileLayout.setVisibility(View.GONE);
		checkcodeLayout.setVisibility(View.GONE);
		passwordLayout.setVisibility(View.GONE);
		tvCheckCode.setVisibility(View.GONE);
		
		if(state == 0){
			mobileLayout.setVisibility(View.VISIBLE);
		}else if(state ==1){
			checkcodeLayout.setVisibility(View.VISIBLE);
			tvCheckCode.setVisibility(View.VISIBLE);
		}else if(state == 2){
			passwordLayout.setVisibility(View.VISIBLE);
		}else{
			mobileLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Thread-based exist check that calls userEngine off the main thread and posts message 264 to
	 * mCheckMobileExistHandler. Looper.prepare lets code on this thread create handlers. Any
	 * exception becomes ack and errno -1, so the handler shows an error.
	 */
	private void checkMobileExist() {
		loadingShow();
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				try {
					String user = edMobile.getText().toString();
					res_Exist = MyApp.userEngine.PassportMobileExist(user);
				} catch (Exception e) {
					
					res_Exist.ack = -1;
					res_Exist.errno = -1;
				}

				Message msg = new Message();
				msg.what = 264;
				mCheckMobileExistHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private void getCheckcode() {
		loadingShow();
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				try {
					String user = edMobile.getText().toString();
					// Requests a code with purpose lostpwd. On an exception res_CheckCode keeps
					// its earlier value, which the handler then reads.
					res_CheckCode = MyApp.userEngine.PassportMobileCheckCode(user, "lostpwd");
				} catch (Exception e) {
					
					
				}

				Message msg = new Message();
				msg.what = 264;
				mCheckCodeHandler.sendMessage(msg);
			}
		}).start();
	}
	
	
	private void updatepwd() {
		loadingShow();
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				try {
					String pwd = edPassword.getText().toString();
					String checkcode = edCheckCode.getText().toString();
					// uid is parsed as an int; a non-numeric uid throws, and the catch turns that
					// into is_ok false.
					is_ok = MyApp.userEngine.RequestPassportUpdatePwd(Integer.parseInt(res_Exist.uid), res_Exist.id,pwd, checkcode);
				} catch (Exception e) {
					is_ok = false;
					
				}

				Message msg = new Message();
				msg.what = 264;
				mUpdatePwdHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private Handler mCheckMobileExistHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 264:
				// ack 1 means the engine answered, and status 1 then means the number is
				// registered.
				if (res_Exist.ack != 1) {
					loadingHide();
					if (!isFinishing()) {
						showError(true, MyApp.userEngine.getErrorInfo(res_Exist.errno));
					}
				} else {
					loadingHide();
					isCheckExist = true;
					
					if (res_Exist.status == 1) {
						showError(false, "");
						if(isGetCheckcode){
							getCheckcode();
						}
					} else {
						showError(true, "您输入的手机号未注册，请重新填写");
					}
				}
				break;

			}
		}

	};
	
	private Handler mCheckCodeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 264:
				if (res_CheckCode.ack != 1) {
					loadingHide();
					if (!isFinishing()) {
						showError(true, MyApp.userEngine.getErrorInfo(res_CheckCode.errno));
					}
					
					// Error number 205 still shows the error, but it advances from the mobile step
					// to the code step, as success does.
					if(res_CheckCode.errno == 205){
						if(state==0){
							state =1;
							okButton.setText("下一步");
							showNext();
						}
					}
					
				} else {
					loadingHide();
					Toast.makeText(ForgetPasswordActivity.this,"验证码获取成功，请注意接收验证码短信！", Toast.LENGTH_SHORT).show();
					if(state==0){
						state =1;
						okButton.setText("下一步");
						showNext();
					}
				}
				break;

			}
		}

	};
	
	private Handler mUpdatePwdHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 264:
				// Success needs both the engine's own ack of 1 and is_ok. With ack 1, the number
				// is saved as username in userconfig even when is_ok is false.
				if (MyApp.userEngine.ack != 1) {
					loadingHide();
					if (!isFinishing()) {
						showError(true, MyApp.userEngine.getErrorInfo(MyApp.userEngine.errno));
					}
				} else {
					loadingHide();
					MyApp.userEngine.username = edMobile.getText().toString();
					SharedPreferencesHelper userconfig = new SharedPreferencesHelper(ForgetPasswordActivity.this, "userconfig");
					userconfig.putString("username", MyApp.userEngine.username);
					if(is_ok){
						
						hideSoftKeyboard();
						Toast.makeText(ForgetPasswordActivity.this,"密码重置成功，请用新密码登录", Toast.LENGTH_SHORT).show();
						finish();
						// After finishing, opens LoginActivity with a slide transition.
						Intent intent = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					}else{
						showError(true, "密码重置失败");
					}
				}
				break;

			}
		}

	};
	
	/**
	 * Uses INVISIBLE rather than GONE so the error row keeps its space and the layout does not
	 * shift.
	 */
	private void showError(boolean isShow,String errStr){
		if(isShow){
			tvError.setText(errStr);
			tvImportent.setVisibility(View.VISIBLE);
			tvError.setVisibility(View.VISIBLE);
		}else{
			tvError.setText("");
			
			tvImportent.setVisibility(View.INVISIBLE);
			tvError.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press (repeat count 0) closes the screen with a slide-out; returning
		// false leaves the event unconsumed in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			hideSoftKeyboard();
			finish();
			overridePendingTransition(0,R.anim.slide_right_out);
		}
		return false;

	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideSoftKeyboard() {
	    // Hides the keyboard for the windows of the mobile, code and first password fields.
	    // HIDE_NOT_ALWAYS leaves it shown if it was forced open.
	    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(edMobile.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    imm.hideSoftInputFromWindow(edCheckCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    imm.hideSoftInputFromWindow(edPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
