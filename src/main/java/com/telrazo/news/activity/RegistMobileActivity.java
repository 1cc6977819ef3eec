/*
 * Drives a phone-number sign-up as a small state machine: state 0 takes the mobile number, 1 the
 * SMS check code, 2 the password, and 3 shows the finished screen, with showNext swapping layouts
 * to match. The OK button checks whether the number exists with one AsyncTask, requests an SMS
 * code with another, compares the entered code on the device against
 * GloableParams.CHECK_CODE_REGIST, and then registers with a third. The resend countdown lives in
 * GloableParams.SMS_REGIST_TIME, where 60 means idle, so it outlasts this activity; smsTimeHandler
 * only redraws it once per second. Task results and Handler messages are all handled on the main
 * thread.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.telrazo.protocol.res_MobileExist;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RegistMobileActivity extends BaseActivity {
	Button leftButton;
	EditText edMobile, edCheckCode, edPassword;
	TextView tvCheckCode, tvCheckCode1, tvError, tvBack, tvImportent, tvLogin;
	CheckBox cbAgreement;
	TextView tvAgreement;
	Button okButton, okButton1;
	/**
	 * Current step: 0 number, 1 check code, 2 password, 3 done. Every click handler branches on
	 * it, and showNext must be called after each change so the visible layout follows.
	 */
	private int state = 0;
	/**
	 * isCheckExist is cleared by any edit of the number and set once the existence handler gets a
	 * valid answer. isCheckcode mirrors the agreement box and starts true, so sending is allowed
	 * before the box is ever touched.
	 */
	boolean isCheckExist = false, isCheckcode = true;
	/**
	 * Written in doInBackground on a worker thread and read in onPostExecute. The existence check
	 * and the SMS request both use mapSMS, so whichever task writes last replaces the other's
	 * result.
	 */
	private Map<String, String> mapSMS = null;
	private Map<String, String> mapLogon = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_mobile_activity);
		init();
	}

	private void init() {
		leftButton = (Button) findViewById(R.id.leftButton);
		edMobile = (EditText) findViewById(R.id.edMobile);
		edCheckCode = (EditText) findViewById(R.id.edCheckCode);
		edPassword = (EditText) findViewById(R.id.edPassword);
		tvCheckCode = (TextView) findViewById(R.id.tvCheckCode);
		tvCheckCode1 = (TextView) findViewById(R.id.tvCheckCode1);
		cbAgreement = (CheckBox) findViewById(R.id.cbAgreement);
		tvAgreement = (TextView) findViewById(R.id.tvAgreement);
		tvError = (TextView) findViewById(R.id.tvError);
		tvBack = (TextView) findViewById(R.id.tvBack);
		tvImportent = (TextView) findViewById(R.id.importent);
		okButton = (Button) findViewById(R.id.okButton);
		okButton1 = (Button) findViewById(R.id.okButton1);
		tvLogin = (TextView) findViewById(R.id.tvLogin);
		// A value other than 60 means a countdown is already running from an earlier visit. In
		// that case ticking resumes after one second and the screen opens on the check-code step;
		// otherwise any number kept from before is cleared.
		if (GloableParams.SMS_REGIST_TIME != 60) {
			Message message = smsTimeHandler.obtainMessage(1);
			smsTimeHandler.sendMessageDelayed(message, 1000);
			state = 1;
		} else {
			GloableParams.PHONE_REGIST = "";
		}
		tvError.setVisibility(View.INVISIBLE);
		tvImportent.setVisibility(View.INVISIBLE);

		// Must run after state is set above, since it picks the visible layout from state.
		showNext();

		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps backward: password goes back to check code, and check code returns to
				// number entry only when the countdown is idle. While the countdown still runs,
				// leaving that step finishes the activity.
				if (state == 2) {
					state = 1;
					okButton.setText("下一步");
					showNext();
				} else if (state == 1) {
					if (GloableParams.SMS_REGIST_TIME == 60) { // 当等于60时，时间走完了
						state = 0;
						okButton.setText("发送验证码");
						showNext();
					} else {
						finish();
					}
				} else
					finish();
			}
		});

		edMobile.addTextChangedListener(new TextWatcher() {//判断是否已经存在

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit invalidates an earlier existence result.
				isCheckExist = false;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		edMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) { // 失去焦点的时候
					String user = edMobile.getText().toString(); // 获取用户名
					// Only the length is checked, so any 11-character text such as 13800000000
					// passes, while a 7-character entry shows the wrong-number error.
					if (user == null || user.length() < 1) {
						showError(true, "手机号不能为空");
					} else if (user.length() != 11) {
						showError(true, "手机号不正确");
					}
				}
			}
		});

		tvCheckCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String user = edMobile.getText().toString();

				if (TextUtils.isEmpty(user)) {
					showError(true, "手机号不能为空");
				} else if (user.length() != 11) {
					showError(true, "手机号不正确");
				} else {
					showError(false, "");
					// Redraws the countdown at once. A new SMS request, with message 1 to
					// smsRegistHandler, is made only when SMS_REGIST_TIME is 60, so tapping during
					// a running countdown just redraws it.
					if (isCheckcode) {
						smsTimeHandler.sendEmptyMessage(1);
						if (GloableParams.SMS_REGIST_TIME == 60) {
							smsRegistHandler.sendEmptyMessage(1);
							new MyAsyncTaskGetLogonSMS().execute("");
						}
					}
					else
						showError(true, "请先阅读《一财网服务条款》并同意");
				}

			}
		});

		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		cbAgreement
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Swaps the box's own background to show the checked state; the flag gates
						// both the send-code link and the first OK step.
						if (isChecked) {
							buttonView
									.setBackgroundResource(R.drawable.icon_select);
							isCheckcode = true;
						} else {
							buttonView
									.setBackgroundResource(R.drawable.icon_unselect);
							isCheckcode = false;
						}
					}
				});

		tvAgreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftKeyboard();
				Intent intent = new Intent(RegistMobileActivity.this,
						ServiceAgreementActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeSofe();
				// After the same length checks, the number is stored in GloableParams.PHONE_REGIST
				// before the existence check runs. The register task prefers that stored value
				// over the text field.
				if (state == 0) {
					String user = edMobile.getText().toString();
					if (TextUtils.isEmpty(user)) {
						showError(true, "手机号不能为空");
					} else if (user.length() != 11) {
						showError(true, "手机号不正确");
					} else {
						showError(false, "");
						if (isCheckcode) {
							GloableParams.PHONE_REGIST = edMobile.getText()
									.toString();
							new MyAsyncTaskCheckMobileExist().execute("");
						}
						else
							showError(true, "请先阅读《一财网服务条款》并同意");
					}

				} else if (state == 1) {
					String checkcode = edCheckCode.getText().toString();
					if (TextUtils.isEmpty(checkcode)) {
						showError(true, "验证码不能为空");
					} else {
						// Compared on the device with the code returned by the SMS request; this
						// step makes no server call.
						if (GloableParams.CHECK_CODE_REGIST.equals(checkcode)) {
							showError(false, "");
							state = 2;
							okButton.setText("完成注册");
							showNext();
						} else
							showError(true, "您输入的验证码有误,请重新输入");
					}
				} else if (state == 2) {
					String pwd = edPassword.getText().toString();
					if (TextUtils.isEmpty(pwd)) {
						showError(true, "密码不能为空");
					} else {
						showError(false, "");
						// The register task sends number, code and password together.
						new MyAsyncTaskGetLogon().execute("");
					}
				} else
					showError(false, "请稍后");
			}
		});

		tvLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftKeyboard();
				// The activity finishes before the login screen starts, so pressing back from
				// login does not return here.
				finish();
				Intent intentLogin = new Intent(RegistMobileActivity.this,
						LoginActivity.class);
				startActivity(intentLogin);
			}
		});
	}

	/**
	 * Hides every section first, then shows the ones for the current state, so each call fully
	 * defines the visible screen. A state outside 0 to 3 falls back to showing only the number
	 * field.
	 */
	private void showNext() {
		RelativeLayout mobileLayout = (RelativeLayout) findViewById(R.id.mobileLayout);
		RelativeLayout checkcodeLayout = (RelativeLayout) findViewById(R.id.checkcodeLayout);
		RelativeLayout passwordLayout = (RelativeLayout) findViewById(R.id.passwordLayout);
		RelativeLayout agreementLayout = (RelativeLayout) findViewById(R.id.agreementLayout);
		RelativeLayout rigestfinishLayout = (RelativeLayout) findViewById(R.id.personalinfo);

		LinearLayout llCheckCode = (LinearLayout) findViewById(R.id.ll_tvCheckCode);
		LinearLayout llLogin = (LinearLayout) findViewById(R.id.ll_tvLogin);
		LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);

		mobileLayout.setVisibility(View.GONE);
		checkcodeLayout.setVisibility(View.GONE);
		passwordLayout.setVisibility(View.GONE);
		agreementLayout.setVisibility(View.GONE);
		rigestfinishLayout.setVisibility(View.GONE);
		llCheckCode.setVisibility(View.GONE);
		llLogin.setVisibility(View.GONE);
		llBack.setVisibility(View.GONE);
		cbAgreement.setVisibility(View.GONE);
		if (state == 0) {
			mobileLayout.setVisibility(View.VISIBLE);
			agreementLayout.setVisibility(View.VISIBLE);
			llLogin.setVisibility(View.VISIBLE);
			cbAgreement.setVisibility(View.VISIBLE);
			edMobile.requestFocus();
		} else if (state == 1) {
			checkcodeLayout.setVisibility(View.VISIBLE);
			llCheckCode.setVisibility(View.VISIBLE);
			edCheckCode.requestFocus();
			okButton.setText("下一步");
		} else if (state == 2) {
			passwordLayout.setVisibility(View.VISIBLE);
			edPassword.requestFocus();
		} else if (state == 3) {
			rigestfinishLayout.setVisibility(View.VISIBLE);
			TextView userId = (TextView) findViewById(R.id.userId);
			// The finished step shows the entered number as the user id.
			userId.setText(edMobile.getText());
			llBack.setVisibility(View.VISIBLE);
			closeSofe();
		} else {
			mobileLayout.setVisibility(View.VISIBLE);
			edMobile.requestFocus();
		}
	}

	/**
	 * Redraws the resend countdown from SMS_REGIST_TIME by posting message 1 to itself with a
	 * one-second delay; it never changes the count itself. While the count is above 1 and smsRun
	 * is set, the link shows the remaining time: at 45 it reads 45s后重新获取. In state 0, okButton1
	 * shows the same countdown in place of okButton. At 1 or below, or when smsRun is false, it
	 * restores the send link and okButton, sets smsRun back to true and drops pending ticks, which
	 * ends the loop.
	 */
	private final Handler smsTimeHandler = new Handler() {

		@SuppressLint("ResourceAsColor")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (GloableParams.SMS_REGIST_TIME > 1 && smsRun) {
					tvCheckCode1.setVisibility(View.VISIBLE);
					tvCheckCode.setVisibility(View.GONE);
					tvCheckCode1.setText(GloableParams.SMS_REGIST_TIME	+ "s后重新获取");					
					if (state == 0) {
						okButton1.setVisibility(View.VISIBLE);
						okButton1.setText(GloableParams.SMS_REGIST_TIME+ "s后重新获取");
						okButton.setVisibility(View.GONE);
					} else {
						okButton1.setVisibility(View.GONE);
						okButton.setVisibility(View.VISIBLE);
					}
					Message message = smsTimeHandler.obtainMessage(1);
					smsTimeHandler.sendMessageDelayed(message, 1000);
				} else {
					smsRun = true;
					tvCheckCode1.setVisibility(View.GONE);
					tvCheckCode.setVisibility(View.VISIBLE);
					okButton1.setVisibility(View.GONE);
					okButton.setVisibility(View.VISIBLE);
					if (state == 0){
						okButton.setBackgroundResource(R.drawable.et_blue);
						okButton.setText("发送验证码");
					}
					smsTimeHandler.removeMessages(1);
				}
				System.out.println("-----2-----" + GloableParams.SMS_REGIST_TIME+ "=====smsRun" + smsRun);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Shows the loading indicator and requests a registration code through MyApp.userEngine on a
	 * new thread, then posts message 264 to mCheckCodeHandler. Any exception is swallowed and 264
	 * is still sent, so the handler judges the outcome from whatever ack and errno userEngine then
	 * holds.
	 */
	private void getCheckcode() {
		loadingShow();
		new Thread(new Runnable() {
			public void run() {
				// Gives the worker thread its own Looper, which Android requires before code on
				// that thread can create a Handler.
				Looper.prepare();
				try {
					String user = edMobile.getText().toString();

					MyApp.userEngine.RequestPassportMobileCheckCode(user, "reg");
				} catch (Exception e) {
				}
				// main线程中接收
				Message msg = new Message();
				msg.what = 264;
				mCheckCodeHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Holds the answer read by mCheckMobileExistHandler: ack 1 marks a valid reply, and status 1
	 * in that reply marks the number as taken.
	 */
	res_MobileExist res = new res_MobileExist();
	private Handler mCheckMobileExistHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 264:
				if (res.ack != 1) {
					loadingHide();
					if (!RegistMobileActivity.this.isFinishing()) {
						showError(true, MyApp.userEngine.getErrorInfo(res.errno));
					}
				} else {
					loadingHide();
					isCheckExist = true;
					if (res.status == 1) {
						showError(true, "您输入的手机号已注册，请重新填写");
					} else {
						showError(false, "");
					}
				}
				break;
			}
		}
	};

	/**
	 * Handles the result posted by getCheckcode. Besides success, errno 205 also moves from state
	 * 0 to the check-code step, after its error text is shown.
	 */
	private Handler mCheckCodeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 264:
				if (MyApp.userEngine.ack != 1) {
					loadingHide();
					if (!RegistMobileActivity.this.isFinishing()) {
						showError(true,	MyApp.userEngine.getErrorInfo(MyApp.userEngine.errno));
					}
					if (MyApp.userEngine.errno == 205 && state == 0) {
						state = 1;
						okButton.setText("下一步");
						showNext();
					}
				} else {
					loadingHide();
					Toast.makeText(RegistMobileActivity.this, "验证码获取成功，请注意接收验证码短信！", Toast.LENGTH_SHORT).show();
					// Advances only from state 0, so a resend while on a later step leaves the
					// screen where it is.
					if (state == 0) {
						state = 1;
						okButton.setText("下一步");
						showNext();
					}
				}
				break;
			}
		}
	};

	/**
	 * On ack 1, stores the number as userEngine.username, saves it under username in the
	 * userconfig preferences, and replaces this screen with RegistFinishActivity.
	 */
	private Handler mRegistHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 264:
				if (MyApp.userEngine.ack != 1) {
					loadingHide();
					if (!RegistMobileActivity.this.isFinishing()) {
						showError(true,	MyApp.userEngine.getErrorInfo(MyApp.userEngine.errno));
					}
				} else {
					loadingHide();
					MyApp.userEngine.username = edMobile.getText().toString();

					SharedPreferencesHelper spfUserName = new SharedPreferencesHelper(RegistMobileActivity.this,"userconfig");
					spfUserName.putString("username",MyApp.userEngine.username);
					hideSoftKeyboard();
					finish();
					Intent intent = new Intent(RegistMobileActivity.this,RegistFinishActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
				}
				break;
			}
		}
	};

	/**
	 * Sets or clears the shared error line, and tvImportent is shown and hidden with it. Hiding
	 * uses INVISIBLE, so the layout keeps its space.
	 */
	private void showError(boolean isShow, String errStr) {
		if (isShow) {
			tvError.setText(errStr);
			tvError.setVisibility(View.VISIBLE);
			tvImportent.setVisibility(View.VISIBLE);
		} else {
			tvError.setText("");
			tvError.setVisibility(View.INVISIBLE);
			tvImportent.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only the first back press closes the screen; key repeats are ignored. Countdown ticks are
	 * cancelled only in state 0, so in other states pending ticks stay queued. Returning false
	 * leaves the key event unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (state == 0)
				smsTimeHandler.removeMessages(1);
			hideSoftKeyboard();
			finish();
			overridePendingTransition(0,R.anim.slide_right_out);
		}
		return false;
	}

	/**
	 * Hides the soft keyboard using each of the three fields' window tokens in turn.
	 */
	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edMobile.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edCheckCode.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edPassword.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Checks whether the number is registered. ErrNo 0 with EXIST true reports the number as
	 * taken. Otherwise, an idle countdown starts a new SMS request and leaves hiding the loading
	 * indicator to that task, while a running countdown goes straight to the check-code step. In
	 * both of these cases smsTimeHandler is then sent message 1 to redraw the countdown. A null
	 * map, as when checkNet fails, only hides the loading indicator.
	 */
	public class MyAsyncTaskCheckMobileExist extends
			AsyncTask<String, String, Map<String, String>> {
		@Override
		protected void onPreExecute() {
			loadingShow();
			super.onPreExecute();
		}

		@Override
		protected Map<String, String> doInBackground(String... params) {
			mapSMS = null;
			if (NetClientUtil.checkNet(RegistMobileActivity.this)) {
				mapSMS = new GetLogonAndResetService().checkServiceMobileExist(edMobile.getText().toString());
			}
			return mapSMS;
		}

		@Override
		protected void onPostExecute(Map<String, String> map) {
			// no result when offline
			if (mapSMS == null) {
				loadingHide();
				return;
			}
			String code = mapSMS.get("ErrNo");
			if ("0".equals(code)) {
				if ("true".equals(map.get("EXIST"))) {
					loadingHide();
					showError(true,"您输入的手机号已注册，请重新填写");
				} else {
					if (GloableParams.SMS_REGIST_TIME == 60) {
						smsRegistHandler.sendEmptyMessage(1);
						new MyAsyncTaskGetLogonSMS().execute("");
					} else {
						loadingHide();
						state = 1;
						okButton.setText("下一步");
						showNext();
					}
					smsTimeHandler.sendEmptyMessage(1);
				}
			} else {
				loadingHide();
				Toast.makeText(RegistMobileActivity.this, mapSMS.get("ErrMsg"), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Registers with the number, check code and password. The number comes from
	 * GloableParams.PHONE_REGIST when it is not blank, so the value stored at state 0 is used even
	 * if the field was edited afterward. ErrNo 0 moves to state 3 and sets okButton to 完善个人资料; any
	 * other code shows ErrMsg in the error line.
	 */
	public class MyAsyncTaskGetLogon extends AsyncTask<String, String, Map<String, String>> {

		@Override
		protected void onPreExecute() {
			loadingShow();
			super.onPreExecute();
		}

		@Override
		protected Map<String, String> doInBackground(String... arg0) {
			mapLogon = null;
			if (NetClientUtil.checkNet(RegistMobileActivity.this)) {
				String user;
				if (StringUtils.isNotBlank(GloableParams.PHONE_REGIST)) {
					user = GloableParams.PHONE_REGIST;
				} else {
					user = edMobile.getText().toString();
				}
				String pwd = edPassword.getText().toString();
				String checkcode = edCheckCode.getText().toString();
				mapLogon = new GetLogonAndResetService().getServiceLogon(user, checkcode, pwd);
			}
			return mapLogon;
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// no result when offline
			if (mapLogon == null) {
				loadingHide();
				return;
			}
			String code = mapLogon.get("ErrNo");
			loadingHide();
			if ("0".equals(code)) {
				okButton.setText("完善个人资料");
				state = 3;
				showNext();
			} else
				showError(true, mapLogon.get("ErrMsg"));
		}

	}

	/**
	 * Requests the SMS code for the number in the field. On ErrNo 0 it stores CHECKCODE in
	 * GloableParams.CHECK_CODE_REGIST, the value the state 1 OK step compares against, and moves
	 * to the check-code step. Other codes show ErrMsg as a toast. Every path through onPostExecute
	 * hides the loading indicator, including one left showing by MyAsyncTaskCheckMobileExist.
	 */
	public class MyAsyncTaskGetLogonSMS extends
			AsyncTask<String, String, Map<String, String>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, String> doInBackground(String... arg0) {
			mapSMS = null;
			if (NetClientUtil.checkNet(RegistMobileActivity.this)) {
				mapSMS = new GetMobileSMSService().getServiceLogonSMS(edMobile.getText().toString());
			}
			return mapSMS;
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// no result when offline
			if (mapSMS == null) {
				loadingHide();
				return;
			}
			String code = mapSMS.get("ErrNo");
			loadingHide();
			if ("0".equals(code)) {
				if ("9999".equals(code)) {
					Toast.makeText(RegistMobileActivity.this, mapSMS.get("ErrMsg"),Toast.LENGTH_SHORT).show();
				} else{
					GloableParams.CHECK_CODE_REGIST=mapSMS.get("CHECKCODE");
					state = 1;
					okButton.setText("下一步");
					showNext();
				}
			} else {
				Toast.makeText(RegistMobileActivity.this, mapSMS.get("ErrMsg"),Toast.LENGTH_SHORT).show();
			}
		}
	}
}
