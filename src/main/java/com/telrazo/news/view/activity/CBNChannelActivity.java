/*
 * Lets the user move channels between a selected grid (myChannelGrid) and an unselected grid
 * (otherChannelGrid), both filled from copies of ChannelManager's lists. When a move is allowed,
 * tapping an item adds it to the other adapter. After 50 ms a bitmap snapshot flies from the
 * tapped cell to the target grid's last visible cell, and the item is removed from its source. The
 * moving flag ignores taps until the flight ends. Each exit path saves both adapters' items
 * through saveChannels and sets result 1000 with a "BackType" extra. BackType is 1 with "ClickNum"
 * when a selected channel is opened, and 2 otherwise.
 */
package com.telrazo.news.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.ui.ChannelDragGrid;
import com.base.common.ui.ChannelOtherGridView;
import com.telrazo.greendao.ChannelItem;
import com.telrazo.news.R;
import com.telrazo.news.base.BaseActivity;
import com.telrazo.news.collect.ChannelManager;
import com.telrazo.news.constants.AppConstants;
import com.telrazo.news.view.adpter.ChannelAdapter;
import com.telrazo.news.view.adpter.MyChannelAdapter;

import java.util.ArrayList;

/*
 * 频道界面
 */
public class CBNChannelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 其他的新闻分类列表 */
	ChannelOtherGridView otherChannelGrid;
	/** 用户选择的新闻分类列表 */
	ChannelDragGrid myChannelGrid;

	/** 用户选择的新闻分类列表adapter */
	MyChannelAdapter myChannelAdapter;
	/** 其他的新闻分类列表adapter */
	ChannelAdapter otherChannelAdapter;

	/**
	 * initViews replaces these empty lists with new ArrayList copies of ChannelManager's lists.
	 * ChannelManager is written again only in saveChannels.
	 */
	ArrayList<ChannelItem> otherChannels = new ArrayList<ChannelItem>(); // 其它栏目列表
	ArrayList<ChannelItem> myChannels = new ArrayList<ChannelItem>(); // 我的栏目列表
	/** 是否在移动，动画结束后才进行数据更替，移动中的点击无效 */
	boolean moving = false;
	/** 是否处于编辑模式 */
	boolean editMode = false;
	private TextView editButton;
	private TextView zhuanlanButton;
	private TextView dazuoButton;
	private TextView zixuanguButton;

	@Override
	protected void initData() {
		setContentView(R.layout.channel_subscribe_activity);
		initTitleBar();
		myChannelGrid = (ChannelDragGrid)findViewById(R.id.userGridView);
		otherChannelGrid = (ChannelOtherGridView)findViewById(R.id.otherGridView);
		editButton = (TextView) findViewById(R.id.my_category_text_ok);
		zhuanlanButton = (TextView) findViewById(R.id.textview_zhuanlanzuojia);
		dazuoButton = (TextView) findViewById(R.id.textview_dazuo);
		zixuanguButton = (TextView) findViewById(R.id.textview_zixuangu);

		otherChannelGrid.setOnItemClickListener(this);
		myChannelGrid.setOnItemClickListener(this);
		editButton.setOnClickListener(this);
		dazuoButton.setOnClickListener(this);
		zhuanlanButton.setOnClickListener(this);
		zixuanguButton.setOnClickListener(this);

	}

	@Override
	protected void initViews() {
		myChannels = new ArrayList<ChannelItem>(ChannelManager.getInstance().getSelectedChannels());
		otherChannels = new ArrayList<ChannelItem>(ChannelManager.getInstance().getUnselectedChannels());
		myChannelAdapter = new MyChannelAdapter(this, myChannels, editMode);
		myChannelGrid.setAdapter(myChannelAdapter);
		otherChannelAdapter = new ChannelAdapter(this, otherChannels);
		otherChannelGrid.setAdapter(otherChannelAdapter);
	}

	@Override
	protected void onLeftClick() {
		((Activity) context).overridePendingTransition(android.R.anim.fade_in,
				R.anim.fade_form_down_to_up);
	}

	@Override
	protected void onViewClick(View v) {

		switch (v.getId()) {
		case R.id.my_category_text_ok:
			// MyChannelAdapter receives editMode only in its constructor, so each toggle builds a
			// new adapter on the same myChannels list and sets it on the grid again.
			if (editMode) {
				// 退出编辑模式
				editMode = false;
				myChannelAdapter = new MyChannelAdapter(this, myChannels, editMode);
				myChannelAdapter.notifyDataSetChanged();
				myChannelGrid.setAdapter(myChannelAdapter);
				myChannelGrid.invalidateViews();
				editButton.setText(getResources().getString(R.string.subscribe_my_category_edit));
			} else {
				// 进入编辑模式
				editMode = true;
				myChannelAdapter = new MyChannelAdapter(this, myChannels, editMode);
				myChannelAdapter.notifyDataSetChanged();
				myChannelGrid.setAdapter(myChannelAdapter);
				myChannelGrid.invalidateViews();
				editButton.setText(getResources().getString(R.string.subscribe_my_category_ok));
			}
			break;
		case R.id.textview_dazuo:
			Intent darticleIntent=new Intent();
			// Each shortcut button starts another activity and then calls finishWithResult. That
			// saves the channels and returns BackType 2 before finishing.
			darticleIntent.putExtra(AppConstants.EXTRA_ME_DATA, 514);
			darticleIntent.setClass(context, CBNCustomActivity.class);
			context.startActivity(darticleIntent);
			finishWithResult();
			
			
			break;
		case R.id.textview_zhuanlanzuojia:
			Intent atomIntent=new Intent();
			atomIntent.putExtra(AppConstants.EXTRA_ME_DATA, 4548);
			atomIntent.setClass(context, CBNAtomListActivity.class);
			context.startActivity(atomIntent);
			finishWithResult();
			
			break;
		case R.id.textview_zixuangu:
			
			Intent zixuanguIntent=new Intent();
			zixuanguIntent.setClass(context, CBNMyFavStockActivity.class);
			context.startActivity(zixuanguIntent);
			finishWithResult();
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Saving comes before setResult and finishing, so the channel edits are stored whichever
		// way the screen is left.
		saveChannels();
		Intent back = getIntent();
		back.putExtra("BackType", 2);
		setResult(1000, back);
		super.onBackPressed();
		((Activity) context).overridePendingTransition(android.R.anim.fade_in,
				R.anim.fade_form_down_to_up);
	}

	public void finishWithResult() {
		saveChannels();
		Intent back = getIntent();
		back.putExtra("BackType", 2);
		setResult(1000, back);
		finish();
	}

	// 添加频道列表的item点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		// 如果点击的时候,之前动画还没结束,那么就让点击事件无效
		if (moving) {
			return;
		}
		switch (parent.getId()) {
		case R.id.userGridView:
			// 前三个频道不可删除，编辑模式下其余频道可以删除
			if (position != 0 && position != 1 && position != 2 && editMode) {

				final ImageView moveImageView = createDragImage(view);

				// createDragImage ends by returning a new ImageView, so this check passes whenever
				// the snapshot call completes.
				if (moveImageView != null) {
					TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final ChannelItem channel = ((MyChannelAdapter) parent.getAdapter()).getChannel(position);// 获取点击的频道内容
					moving = true;
					otherChannelAdapter.setEditable(false);
					// The channel is added to the target grid before the delay so that its cell
					// can serve as the animation's end point.
					otherChannelAdapter.addItem(channel);

					// The 50 ms delay gives the target grid time to lay out the added cell before
					// its window location is read from the last visible child.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							int[] endLocation = new int[2];
							LinearLayout newTextView = (LinearLayout) otherChannelGrid
									.getChildAt(otherChannelGrid.getLastVisiblePosition());
							newTextView.getLocationInWindow(endLocation);

							animateItemMove(moveImageView, startLocation, endLocation, channel, otherChannelGrid);
							// The source item is removed only after the flight has started, so the
							// tapped cell stays in place until then.
							myChannelAdapter.removeItem(position);
						}
					}, 50L);
				}

			} else {

				if (createDragImage(view) != null) {

					Toast.makeText(this, ((MyChannelAdapter) parent.getAdapter()).getChannel(position).getName(), Toast.LENGTH_SHORT).show();
					saveChannels();
					Intent back = getIntent();
					back.putExtra("ClickNum", position);
					back.putExtra("BackType", 1);
					setResult(1000, back);
					finish();
					((Activity) context).overridePendingTransition(android.R.anim.fade_in,
							R.anim.fade_form_down_to_up);
				}
			}
			break;
		case R.id.otherGridView:

			final ImageView moveImageView = createDragImage(view);

			if (moveImageView != null) {
				TextView newTextView = (TextView) view.findViewById(R.id.text_item);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);
				final ChannelItem channel = ((ChannelAdapter) parent.getAdapter()).getChannelItem(position);
				moving = true;
				myChannelAdapter.setEditable(false);
				myChannelAdapter.addItem(channel);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						int[] endLocation = new int[2];
						LinearLayout newTextView = (LinearLayout) myChannelGrid
								.getChildAt(myChannelGrid.getLastVisiblePosition());
						newTextView.getLocationInWindow(endLocation);
						animateItemMove(moveImageView, startLocation, endLocation, channel, myChannelGrid);
						// The other grid removes by a selected position, so setSelectedPosition
						// must run before removeSelectedItem.
						otherChannelAdapter.setSelectedPosition(position); otherChannelAdapter.removeSelectedItem();
					}

				}, 50L);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 点击ITEM移动动画
	 * 
	 * @param moveView
	 * @param startLocation
	 * @param endLocation
	 * @param moveChannel
	 * @param clickGridView
	 */
	final void animateItemMove(View moveView, int[] startLocation, int[] endLocation,
			final ChannelItem moveChannel, final GridView clickGridView) {
		final int[] initLocation = new int[2];
		moveView.getLocationInWindow(initLocation);
		final ViewGroup moveViewGroup = createAnimationLayer();
		View mMoveView = addViewAt(moveViewGroup, moveView, initLocation);
		// TranslateAnimation offsets are measured from where the snapshot is laid out, at
		// initLocation. For example, with the snapshot at the window origin, start (100,400) and
		// end (300,900), it moves 200 px right and 500 px down in 300 ms.
		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(300L);// 动画时间
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

				// moving is already set on the click, so no other click is accepted during the
				// 50 ms before the animation starts.
				moving = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The moved channel's label, hidden by setEditable(false) while it flies, shows again.
				myChannelAdapter.setEditable(true);
				otherChannelAdapter.setEditable(true);
				clickGridView.invalidateViews();
				// The snapshot is removed, and the layer from createAnimationLayer is taken off
				// the decor view.
				moveViewGroup.removeViewAt(0);
				((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);
				moving = false;
			}
		});
	}

	/**
	 * 把view加入vg，并放在location所指的位置
	 */
	@SuppressWarnings("deprecation")
	private View addViewAt(ViewGroup vg, View view, int[] location) {
		// In the LinearLayout layer the snapshot is placed by margins, so leftMargin and topMargin
		// carry the x and y from location.
		int x = location[0];
		int y = location[1];
		vg.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * 创建移动的ITEM对应的ViewGroup层
	 */
	private ViewGroup createAnimationLayer() {
		// The layer is a match-parent LinearLayout added to the decor view, so it sits above the
		// content. onAnimationEnd removes it again.
		ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);

		animLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		vg.addView(animLayout);
		return animLayout;
	}

	/** 获取点击的VIEW的截图，用作移动的ImageView */
	private ImageView createDragImage(View indexView) {

		// The old cache is destroyed so the snapshot reflects the view's current state. The cache
		// bitmap is copied with createBitmap before caching is turned off, because turning it off
		// releases that cache.
		indexView.destroyDrawingCache();
		indexView.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(indexView.getDrawingCache());
		indexView.setDrawingCacheEnabled(false);
		ImageView mImage = new ImageView(this);
		mImage.setImageBitmap(cache);
		return mImage;
	}

	/**
	 * 保存
	 */
	private void saveChannels() {
		// clearChannels runs first, then both adapters' current items are written, the selected
		// list before the unselected one.
		ChannelManager.getInstance().clearChannels();
		ChannelManager.getInstance().saveSelectedChannels(myChannelAdapter.getItems());
		ChannelManager.getInstance().saveUnselectedChannels(otherChannelAdapter.getItems());
	}

	@Override
	public void finishBefore() {
		saveChannels();
		Intent back = getIntent();
		back.putExtra("BackType", 2);
		setResult(1000, back);
	}
}
