/*
 * Builds the personal-center page. createView inflates the layout, keeps its views and registers
 * the page itself as the click listener of every one of them. initData then fills in the avatar
 * and name from stored login preferences, and onClick opens the screen for the tapped view. The
 * logged-in state comes from the "user_login_is_need" flag, which is read with a default of true,
 * so when the flag is absent the page shows the logged-out defaults and routes taps to login.
 */
package com.telrazo.news.view.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.base.common.ui.CircleImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.telrazo.news.R;
import com.telrazo.news.base.BasePage;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.utils.SharePrefLoginUtil;
import com.telrazo.news.utils.StringUtils2;
import com.telrazo.news.view.activity.CBNCustomActivity;
import com.telrazo.news.view.activity.CBNLoginActivity;
import com.telrazo.news.view.activity.CBNLoginUserInfoActivity;
import com.telrazo.news.view.activity.CBNMeCollectionActivity;
import com.telrazo.news.view.activity.CBNMeSubscriptionActivity;
import com.telrazo.news.view.activity.CBNSettingsActivity;

public class SettingsPage extends BasePage {

	private Handler handler;
	private ImageButton settingsButton;
	private TextView collectionButton, subscriptionButton, activityButton,
			recommendButton;
	private TextView loginNameView;
	private CircleImageView avatarView;

	public SettingsPage(Context context, Handler handler) {
		super(context);
		this.handler = handler;
	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		// With a null parent the inflated view is not attached here, and the root element's layout
		// params take effect only once the caller adds the view to a parent.
		View contentView = inflater.inflate(R.layout.settings_frame, null);

		// 个人中心
		settingsButton = (ImageButton) contentView
				.findViewById(R.id.imgbut_settings);
		avatarView = (CircleImageView) contentView
				.findViewById(R.id.circleimage_profile_image);
		collectionButton = (TextView) contentView
				.findViewById(R.id.setting_frame_shoucang);
		subscriptionButton = (TextView) contentView
				.findViewById(R.id.setting_frame_dingyue);
		activityButton = (TextView) contentView
				.findViewById(R.id.setting_frame_huodong);
		recommendButton = (TextView) contentView
				.findViewById(R.id.setting_frame_tuijian);
		loginNameView  = (TextView) contentView.findViewById(R.id.home_login_name);

		// 点击事件绑定
		collectionButton.setOnClickListener(this);
		subscriptionButton.setOnClickListener(this);
		activityButton.setOnClickListener(this);
		recommendButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		loginNameView.setOnClickListener(this);
		return contentView;
	}
	
	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
		super.initData();
		// 如果没有登录，设置默认头像。
		if (StringUtils2
				.isEmpty(SharePrefLoginUtil.getString(context, "avater", ""))
				|| SharePrefLoginUtil.getBoolean(context, "user_login_is_need", true)) {
			avatarView
					.setImageResource(R.drawable.cbn_news_details_avatar_defaultpic_big);
		} else {
			// The stored URL is fetched while bypassing Picasso's memory cache and its HTTP disk
			// cache, both for reading and for storing, so a changed avatar appears the next time
			// initData runs. RGB_565 uses 2 bytes per pixel instead of 4, and the default picture
			// shows both while loading and on error.
			Picasso.with(context)
					.load(SharePrefLoginUtil.getString(context, "avater", ""))
					.placeholder(
							R.drawable.cbn_news_details_avatar_defaultpic_big)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
					.config(Bitmap.Config.RGB_565)
					.error(R.drawable.cbn_news_details_avatar_defaultpic_big)
					.into(avatarView);
		}

		// The name uses the same two conditions as the avatar: an empty stored name or the
		// logged-out flag shows the register/login prompt instead of the name.
		if (StringUtils2
				.isEmpty(SharePrefLoginUtil.getString(context, "user_name", ""))
				|| SharePrefLoginUtil.getBoolean(context, "user_login_is_need", true)) {
			loginNameView.setText("注册/登录");
		} else {
			loginNameView.setText(SharePrefLoginUtil.getString(context, "user_name", ""));
		}

	}

	@Override
	protected void onViewClick(View view) {
		
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {

		// 个人中心
			case R.id.circleimage_profile_image:
				// The avatar and the name share one rule: when logged out (flag true or absent)
				// they open CBNLoginActivity, otherwise CBNLoginUserInfoActivity.
				if (SharePrefLoginUtil.getBoolean(context, "user_login_is_need", true)) {
					context.startActivity(new Intent(context,
							CBNLoginActivity.class));

				} else {
					context.startActivity(new Intent(context,
							CBNLoginUserInfoActivity.class));
				}
				break;
			case R.id.imgbut_settings:
				context.startActivity(new Intent(context,
						CBNSettingsActivity.class));
				break;
			case R.id.home_login_name:
				if (SharePrefLoginUtil.getBoolean(context, "user_login_is_need", true)) {
					context.startActivity(new Intent(context,
							CBNLoginActivity.class));

				} else {
					context.startActivity(new Intent(context,
							CBNLoginUserInfoActivity.class));
				}
				break;
			case R.id.setting_frame_shoucang:
				context.startActivity(new Intent(context,
						CBNMeCollectionActivity.class));
				break;
			case R.id.setting_frame_dingyue:
				context.startActivity(new Intent(context,
						CBNMeSubscriptionActivity.class));
				break;
			case R.id.setting_frame_huodong:
				// This entry and the next open the same CBNCustomActivity and differ only in the
				// integer passed under AppConstants.EXTRA_ME_DATA: 71 here and 72 below.
				Intent intent_activity = new Intent();
				intent_activity.putExtra(AppConstants.EXTRA_ME_DATA, 71);
				intent_activity.setClass(context, CBNCustomActivity.class);
				context.startActivity(intent_activity);
				break;
			case R.id.setting_frame_tuijian:
				Intent intent_recommender = new Intent();
				intent_recommender.putExtra(AppConstants.EXTRA_ME_DATA, 72);
				intent_recommender.setClass(context, CBNCustomActivity.class);
				context.startActivity(intent_recommender);
				break;
		}
	}
}
