package com.telrazo.news.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.telrazo.news.MyApp;
import com.telrazo.news.util.UmengShareUtil;
import com.telrazo.news.util.Util;
import com.telrazo.news.util.my.GloableParams;
import com.telrazo.news.util.my.PromptManager;
import com.telrazo.news.util.my.MyConstant;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Base of the older screens: sets up MyApp, the comment SDK (CYsdk) and the share helpers, and
 * offers the loading indicator, the comment sign-in (loginCY), the error dialog and keyboard
 * hiding. activity is the older screen last brought to the front, null while none is alive.
 */
public class BaseActivity extends FragmentActivity {

	/** 最近显示在前台、尚未销毁的界面 */
	public static Activity activity;

	protected Context mContext;

	/** 畅言评论 */
	public CyanSdk CYsdk;
	/** 分享 */
	public UmengShareUtil shareUtil;
	public UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	protected SHARE_MEDIA platform;

	/** 短信倒计时可以显示 (倒计时走完一次后界面恢复发送按钮) */
	protected boolean smsRun = true;

	/**
	 * SMS countdowns of the forget-password and register screens: message 1 starts one, which
	 * then counts GloableParams.SMS_FORGET_TIME / SMS_REGIST_TIME down once a second and sets it
	 * back to 60 at the end. They run on the main thread and outlive the screens.
	 */
	protected static final Handler smsForgetHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				GloableParams.SMS_FORGET_TIME--;
				if (GloableParams.SMS_FORGET_TIME > 0) {
					sendEmptyMessageDelayed(1, 1000);
				} else {
					GloableParams.SMS_FORGET_TIME = 60;
				}
			}
		}
	};

	protected static final Handler smsRegistHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				GloableParams.SMS_REGIST_TIME--;
				if (GloableParams.SMS_REGIST_TIME > 0) {
					sendEmptyMessageDelayed(1, 1000);
				} else {
					GloableParams.SMS_REGIST_TIME = 60;
				}
			}
		}
	};

	/**
	 * Background request of a screen: it does not start while offline (a message says so), and
	 * type tells the screen's kind of load (0 first, 1 refresh, 2 more).
	 */
	public abstract class MyHttpTask<Params, Result> extends AsyncTask<Params, Void, Result> {

		protected int type;

		public MyHttpTask(int type) {
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!Util.isNetworkAvailable(BaseActivity.this)) {
				cancel(true);
				PromptManager.showToast(BaseActivity.this, "网络不可用，请检查网络设置");
			}
		}
	}

	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		MyApp.init(this);
		shareUtil = new UmengShareUtil(this);
		initCyanSDK();
	}

	// 畅言SDK注册
	private void initCyanSDK() {
		try {
			try {
				CYsdk = CyanSdk.getInstance(this);
			} catch (CyanException e) {
				Config config = new Config();
				config.ui.toolbar_bg = Color.WHITE;
				config.comment.showScore = true;
				config.comment.uploadFiles = true;
				config.comment.anonymous_token = "YOUR_CYAN_ANONYMOUS_TOKEN";
				CyanSdk.register(this, "YOUR_CYAN_APP_ID", "YOUR_CYAN_APP_KEY", "", config);
				CYsdk = CyanSdk.getInstance(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Signs the user in to the comment SDK; MyConstant.CYFlag tells whether that succeeded.
	 */
	public void loginCY(String isv_refer_id, String img_url, String nickname) {
		try {
			AccountInfo info = new AccountInfo();
			info.isv_refer_id = isv_refer_id;
			info.nickname = nickname;
			info.img_url = img_url;
			CYsdk.setAccountInfo(info, new CallBack() {
				@Override
				public void success() {
					MyConstant.CYFlag = true;
				}

				@Override
				public void error(CyanException e) {
					MyConstant.CYFlag = false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Shows the loading indicator (once, however often it is called). */
	public void loadingShow() {
		if (isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("加载中...");
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void loadingHide() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** Error message in a dialog with one button. */
	public void error(Context context, String message) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/** Hides the soft keyboard. */
	public void closeSofe() {
		View view = getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null && imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		activity = this;
	}

	@Override
	protected void onDestroy() {
		loadingHide();
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}
}
