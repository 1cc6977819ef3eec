/*
 * Paged view holder that is not a Fragment. The context constructors inflate the page by calling
 * the abstract createView, then look up the shared loading and load-failed views inside rootView.
 * Because createView runs inside the superclass constructor, it executes before the subclass's own
 * field initializers and constructor body, so it must not depend on them. Clicks are forwarded to
 * onViewClick, and saveValue and getValue wrap CacheManager.
 */
package com.telrazo.news.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrazo.news.R;
import com.telrazo.news.utils.CacheManager;
import com.telrazo.news.utils.CustomToast;
import com.telrazo.news.utils.StringUtils2;

import java.util.ArrayList;

/**
 * 分页基础类
 * 
 */
public abstract class BasePage implements View.OnClickListener {

	protected TextView textView;
	public boolean loaded = false;
	public Context context;
	protected View rootView;
	protected View loadingView; // 加载动画
	protected LinearLayout loadFailView; // 加载失败

	/**
	 * Leaves context and rootView null, so the view and cache helpers need those set some other
	 * way.
	 */
	public BasePage() {
	}

	public BasePage(Context context) {
		this.context = context;
		// The layout inflater comes from the context's system service. A null context therefore
		// throws here.
		rootView = createView((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		loadingView = rootView.findViewById(R.id.loading_view);
		loadFailView = (LinearLayout) rootView.findViewById(R.id.ll_load_fail);
	}

	public <T> BasePage(Context context, ArrayList<T> list) {
		this.context = context;
		rootView = createView((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		loadingView = rootView.findViewById(R.id.loading_view);
		loadFailView = (LinearLayout) rootView.findViewById(R.id.ll_load_fail);
	}

	protected abstract View createView(LayoutInflater inflater);

 	/**
 	 * Plain label returned by getTitle. It is null until setTitle is called.
 	 */
 	protected  String title;

	/**
	 * 获取Title
	 * 
	 * @return Title
	 * 
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * 初始化数据
	 * 
	 */
	public void initData() {
	}

	/**
	 * 初始化Listener
	 * 
	 */
	public void initListeners() {
	}

	/**
	 * 初始化控件
	 * 
	 */
	public abstract void initViews();

	/**
	 * 隐藏加载动画
	 * 
	 */
	public void hideLoadingView() {
		if (loadingView != null) {
			// INVISIBLE hides the animation but keeps its space in the page layout.
			loadingView.setVisibility(View.INVISIBLE);
		}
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
	public void showToast(String content, int duration) {
		new CustomToast(context, content, duration).show();
	}

	/**
	 * 保存值
	 * 
	 * @param key
	 *            键值
	 * @param value
	 *            值
	 */
	public void saveValue(String key, String value) {
		// Empty values are skipped, so an existing cached value for the key is not overwritten.
		// For example, saveValue("k", "") leaves the old value for "k" in place.
		if (!StringUtils2.isEmpty(value)) {
			CacheManager.getInstance(context).saveValue(key, value);
		}
	}

	/**
	 * 取得值
	 * 
	 * @param key
	 *            键值
	 * @return 值
	 */
	public String getValue(String key) {
		return CacheManager.getInstance(context).getValue(key);
	}

	@Override
	public void onClick(View v) {
		// Routes every click to the subclass's onViewClick.
		onViewClick(v);
	}

	public void onRefresh() {

	}

	/**
	 * View点击回调
	 * 
	 * @param v
	 */
	protected abstract void onViewClick(View v);

}
