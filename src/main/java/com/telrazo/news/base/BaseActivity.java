/*
 * Base screen for the app: onCreate hides the window title, registers the activity with
 * AppManager, starts the push agent, then runs the subclass hooks initData and initViews. The
 * shared loadingView and loadFailView are looked up between those two hooks, so they are found
 * only if the layout is set by the end of initData. Each click goes through onClick, which hides
 * the keyboard, handles the title-bar back button, and then hands the view to onViewClick.
 * onResume and onPause report to the analytics agents and the open-ad helper. The comment SDK
 * works in order: initCyanSDK sets CYsdk, and only then can loginCY and getCommentCount reach it.
 */
package com.telrazo.news.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmetor.cbnanalysis.CBNAnalysis;
import com.talrezo.sdk.dplus.Dplus;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.telrazo.news.R;
import com.telrazo.news.application.AppApplication;
import com.telrazo.news.application.AppManager;
import com.telrazo.news.utils.AdsOpenHelper;
import com.telrazo.news.utils.CustomToast;
import com.telrazo.news.utils.DialogUtil;
import com.telrazo.news.utils.LoadingDialog;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	protected AppApplication app; // 单例
	public Context context;
	/**
	 * title bar
	 */
	private View titleBar;
	/**
	 * 加载动画
	 */
	protected View loadingView;
	/**
	 * 加载失败
	 */
	protected LinearLayout loadFailView;

	/**
	 * 软修复状态
	 */
	protected Bundle savedState;
	/**
	 * 左按钮
	 */
	protected ImageButton leftImageBtn;
	/**
	 * 右文本
	 */
	protected Button rightButton;
	/**
	 * 右按钮
	 */
	protected ImageButton rightImageBtn;
	/**
	 * 标题
	 */
	protected TextView titleView;

	/**
	 * 加载提示
	 */
	protected LoadingDialog loadingDialog;
	private ImageView detailLoadingImage;
	private View detailLoadingView;
	private AnimationDrawable detailAnimation;

	/**
	 * Null until initCyanSDK registers the SDK. If registration throws, it stays null, so
	 * getCommentCount must only be called after initCyanSDK has succeeded.
	 */
	public CyanSdk CYsdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so subclasses can read the restored state later in initData or initViews.
		savedState = savedInstanceState;
		// Must come before any content view is added, which is why it runs ahead of the subclass
		// hooks that set the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/**** 添加至管理list ****/
		AppManager.getInstance().addActivity(this);
		context = this;
		/*** 友盟统计 */
		PushAgent.getInstance(context).onAppStart();
		// initData runs first. A subclass that calls setContentView here lets the lookups below
		// find the shared loading and fail views; otherwise both stay null.
		initData();
		loadingView = findViewById(R.id.loading_view);
		loadFailView = (LinearLayout) findViewById(R.id.ll_load_fail);
		initViews();

	}

	/**
	 * 初始化titlebar控件
	 */
	protected void initTitleBar() {
		// Not called from onCreate, so a subclass must call it after its layout is set. Buttons
		// missing from the layout stay null, and later helpers check for that.
		try {
			leftImageBtn = (ImageButton) findViewById(R.id.imgbtn_left);
			rightImageBtn = (ImageButton) findViewById(R.id.imgbtn_right);
			rightButton = (Button) findViewById(R.id.btn_right);
			if (leftImageBtn != null) {
				leftImageBtn.setImageResource(R.drawable.cbn_all_backicon);
			}
			titleView = (TextView) findViewById(R.id.txt_title);
			if (leftImageBtn != null)
				leftImageBtn.setOnClickListener(this);

			try {
				titleBar = findViewById(R.id.title_bar);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works only after initTitleBar has found the bar. Otherwise the exception is caught and
	 * printed, and the colour is not applied.
	 */
	protected void setTitleBarBackground(int color) {
		try {
			titleBar.setBackgroundColor(color);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置左键图片
	 * 
	 * @param backgroundResourceID
	 */
	public void setLeftImageBtn(int backgroundResourceID) {
		try {
			leftImageBtn.setImageResource(backgroundResourceID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 畅言SDK注册和登陆
	public void initCyanSDK() {
		// Builds the UI and comment options, then registers and fetches the SDK instance. On a
		// CyanException, CYsdk keeps its old value.
		try {
			Config config = new Config();
			// 配置UI颜色
			config.ui.toolbar_bg = Color.WHITE;
			config.comment.showScore = true;
			config.comment.uploadFiles = true;
			config.comment.anonymous_token = "YOUR_CYAN_ANONYMOUS_TOKEN";
			try {
				CyanSdk.register(this, "YOUR_CYAN_APP_ID",
						"YOUR_CYAN_APP_KEY", "", config);
				CYsdk = CyanSdk.getInstance(this);
			} catch (CyanException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loginCY(String isv_refer_id, String img_url, String nickname) {
		try {
			// The login result goes to LoginCallback, which sets AppConstants.DEBUG_MODE according
			// to success or failure.
			AccountInfo info = new AccountInfo();
			info.isv_refer_id = isv_refer_id;
			info.nickname = nickname;
			info.img_url = img_url;
			CYsdk.setAccountInfo(info, new LoginCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 返回评论总数
	public void getCommentCount(String topicSource, String topicUrl,
			long topicId, CyanRequestListener<TopicCountResp> CLlistener) {
		// Has no try block, so any exception from CYsdk, including a null one, reaches the caller.
		CYsdk.getCommentCount(topicSource, topicUrl, topicId, CLlistener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this != null) {
			// Each call sits in its own try, so a failure in one tracker does not skip the others
			// or the ad check. maybeShowAdsOpen pairs with recordAdsOpenTime in onPause.
			try {
				MobclickAgent.onResume(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Dplus.onResume(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				CBNAnalysis.onResume(this); // CBN数据统计
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				AdsOpenHelper.maybeShowAdsOpen(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this != null) {
			// Mirrors onResume call for call, so each tracker sees matching resume and pause
			// events.
			try {
				MobclickAgent.onPause(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Dplus.onPause(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				CBNAnalysis.onPause(this); // CBN数据统计
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				AdsOpenHelper.recordAdsOpenTime(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().removeActivity(this);

	}

	protected abstract void initData();

	protected abstract void initViews();

	protected abstract void onLeftClick();

	protected abstract void onViewClick(View v);

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any click handling. For the back button, finishBefore
		// runs, then finish, then onLeftClick. After the switch, onViewClick receives every view,
		// including the back button.
		closeSofe();
		switch (v.getId()) {
		case R.id.imgbtn_left: {
			finishBefore();
			finish();
			onLeftClick();
		}
			break;
		}
		onViewClick(v);
	}

	/**
	 * activity finish前的动作
	 */
	public void finishBefore() {
	}

	/**
	 * 显示消息
	 * 
	 * @param content
	 */
	public void showToast(String content) {
		showToast(content, Toast.LENGTH_SHORT);
	}

	/**
	 * 弹出ToastMessage
	 * 
	 * @param content
	 * @param duration
	 */
	protected void showToast(String content, int duration) {
		// Uses context, which is set in onCreate, so toasts shown before onCreate get a null
		// context.
		new CustomToast(context, content, duration).show();
	}

	/**
	 * 显示等待提示
	 * 
	 * 
	 */
	public void showLoadingDialog(String message) {
		try {
			// The dialog is created once and reused, and its message is replaced on each call. If
			// context is null, loadingDialog stays null, and the resulting exception is caught.
			if (loadingDialog == null && context != null) {
				loadingDialog = (LoadingDialog) DialogUtil.createDialog(
						context, message);
			}
			loadingDialog.showMessage(message);
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 隐藏加载中提示
	 */
	public void dismissLoadingDialog() {
		try {
			// Only dismisses a dialog that is showing, so repeated calls do nothing.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示加载中
	 * 
	 * 
	 */
	public void showLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏加载动画View
	 * 
	 * 
	 */
	public void dismissLoadingView() {
		try {
			if (loadingView != null) {
				// INVISIBLE keeps the view's layout space, unlike the GONE used in
				// stopDetailLoading.
				loadingView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示详情页loading
	 */
	public void showDetailLoading() {
		try {
			// The views are looked up again on each call. The image background is set to the
			// animation drawable, made to loop, and started only if it is not already running.
			detailLoadingView = (View) findViewById(R.id.cbn_detail_loading);
			detailLoadingImage = (ImageView) findViewById(R.id.cbn_loading);
			if (detailLoadingImage != null && detailLoadingView != null) {
				detailLoadingImage.setBackgroundResource(R.drawable.cbn_anim_loading);
				detailAnimation = (AnimationDrawable) detailLoadingImage
						.getBackground();
				detailAnimation.setOneShot(false);
				if (!detailAnimation.isRunning()) {
					detailAnimation.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止loading
	 */
	public void stopDetailLoading() {
		try {
			detailLoadingView = (View) findViewById(R.id.cbn_detail_loading);
			detailLoadingImage = (ImageView) findViewById(R.id.cbn_loading);
			if (detailLoadingImage != null && detailLoadingView != null) {
				// detailAnimation comes from an earlier showDetailLoading. If none ran, this only
				// hides the container with GONE.
				if (detailAnimation != null && detailAnimation.isRunning()) {
					detailAnimation.stop();
				}
				detailLoadingView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示加载失败提示
	 */
	public void showLoadFailView() {
		if (loadingView != null) {
			// Both the loading container and the fail view are made visible. The check is on
			// loadingView only.
			loadingView.setVisibility(View.VISIBLE);
			loadFailView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏加载失败提示
	 * 
	 * 
	 */
	public void dismissLoadFailView() {
		if (loadingView != null) {
			// Hides only the fail view and leaves loadingView as it was.
			loadFailView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

	/***
	 * 关闭键盘
	 * **/

	public void closeSofe() {

		try {
			// peekDecorView returns null before the window has a decor view, and then nothing is
			// done.
			View view = getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showRightText(String txt) {
		// Swaps the right image button for the text button. The Spanned overload and
		// changeRightTextSize follow the same swap.
		if (rightImageBtn != null) {
			rightImageBtn.setVisibility(View.GONE);
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(txt);
		}
	}

	public void showCentreText(String txt) {

		try {
			if (titleView != null) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(txt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showCentreTextBold() {
		try {
			if (titleView != null) {
				titleView.setVisibility(View.VISIBLE);
				// Fake bold is applied to the view's paint, so it stays in effect for later text
				// set through showCentreText.
				titleView.getPaint().setFakeBoldText(true);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showRightText(Spanned span) {
		if (rightImageBtn != null) {
			rightImageBtn.setVisibility(View.GONE);
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(span);
		}
	}

	public void changeRightTextSize(int size) {
		if (rightImageBtn != null) {
			rightImageBtn.setVisibility(View.GONE);
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			// The int size goes to TextView.setTextSize(float), which treats it as scaled pixels
			// (sp).
			rightButton.setTextSize(size);
		}
	}

}
