/*
 * Drives the header with a four-value state and the header's top padding: hidden at minus its
 * height, partly shown while pulled, fully shown at zero while refreshing. Touch events move the
 * state, onScroll records the visible positions that gate both pulling and load-more, and
 * loadingMore blocks a second load until onLoadMoreComplete clears it.
 */
package com.telrazo.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Its first row is the refresh header (shown while
 * pulled or refreshing) and its last row the "load more" footer, so adapter positions are
 * shifted by one. Pulling the list down from its top past the threshold and letting go calls
 * OnRefreshListener.onRefresh; scrolling to the end, or tapping the footer, calls
 * OnLoadMoreListener.onLoadMore. onRefreshComplete / onLoadMoreComplete end the states.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Header states: DONE is hidden, PULL_TO_REFRESH is pulled short of the header height,
	 * RELEASE_TO_REFRESH is pulled at least that far, and REFRESHING lasts until
	 * onRefreshComplete.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 下拉距离与头部高度之比 */
	private static final int RATIO = 2;

	private LinearLayout headView;
	private TextView headText;
	private ProgressBar headProgress;
	private LinearLayout footView;
	private TextView footText;
	private ProgressBar footProgress;
	private int headHeight;

	private int state = DONE;
	private boolean loadingMore = false;
	/**
	 * Set by a touch that finds the header as the first visible row, and cleared when the finger
	 * lifts; only while it is set do moves change the header.
	 */
	private boolean recording = false;
	private int startY;
	private int firstItemIndex;
	private int lastVisibleIndex;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				context.getResources().getDisplayMetrics());

		headView = new LinearLayout(context);
		headView.setGravity(Gravity.CENTER);
		headProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headProgress.setVisibility(View.GONE);
		headText = new TextView(context);
		headText.setText("下拉刷新");
		headView.addView(headProgress);
		headView.addView(headText);
		// A top padding of minus its height pushes the header's content out of view while the row
		// stays in the list.
		headView.setPadding(0, -headHeight, 0, 0);
		headView.setMinimumHeight(0);
		addHeaderView(headView, null, false);

		footView = new LinearLayout(context);
		footView.setGravity(Gravity.CENTER);
		footView.setMinimumHeight(headHeight);
		footProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footProgress.setVisibility(View.GONE);
		footText = new TextView(context);
		footText.setText("加载更多");
		footView.addView(footProgress);
		footView.addView(footText);
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footView, null, false);

		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * getAdapter returns the wrapped adapter, whose count is the data rows plus the header and
	 * footer; a count above 2 means there is data, and lastVisibleIndex at count minus 1 means the
	 * footer is on screen.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户滑到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
				&& lastVisibleIndex >= getAdapter().getCount() - 1 && getAdapter().getCount() > 2) {
			loadMore();
		}
	}

	private void loadMore() {
		// Skipped while a load or a refresh runs, so onLoadMore fires once per load until
		// onLoadMoreComplete.
		if (loadingMore || state == REFRESHING || loadMoreListener == null) {
			return;
		}
		loadingMore = true;
		footProgress.setVisibility(View.VISIBLE);
		footText.setText("正在加载...");
		loadMoreListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstItemIndex == 0 && !recording) {
				recording = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getY();
			// Recording can also begin mid-gesture once the list scrolls back to its top; startY
			// then comes from this move, so the pull starts from zero.
			if (!recording && firstItemIndex == 0) {
				recording = true;
				startY = y;
			}
			if (recording && state != REFRESHING) {
				// With headHeight at 150px, a 300px drag gives pull 150, RELEASE_TO_REFRESH and
				// padding 0; a 200px drag gives pull 100 and padding -50, so 100px of the header
				// show.
				int pull = (y - startY) / RATIO;
				if (pull > 0) {
					state = pull >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					headText.setText(state == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
					headView.setPadding(0, pull - headHeight, 0, 0);
				} else if (state != DONE) {
					state = DONE;
					headView.setPadding(0, -headHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// While REFRESHING neither branch applies, so lifting the finger leaves the header
			// shown.
			if (state == RELEASE_TO_REFRESH) {
				startRefresh();
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				headView.setPadding(0, -headHeight, 0, 0);
			}
			recording = false;
			break;
		default:
			break;
		}
		// The event always reaches ListView, so the list still scrolls and taps work as usual
		// alongside the pull.
		return super.onTouchEvent(event);
	}

	private void startRefresh() {
		state = REFRESHING;
		headView.setPadding(0, 0, 0, 0);
		headProgress.setVisibility(View.VISIBLE);
		headText.setText("正在刷新...");
		if (refreshListener != null) {
			refreshListener.onRefresh();
		} else {
			// Without a listener the refresh ends at once instead of leaving the header spinning.
			onRefreshComplete();
		}
	}

	/** Ends the refresh and hides the header. */
	public void onRefreshComplete() {
		state = DONE;
		headProgress.setVisibility(View.GONE);
		headText.setText("下拉刷新");
		headView.setPadding(0, -headHeight, 0, 0);
	}

	/** Ends the load-more and resets the footer. */
	public void onLoadMoreComplete() {
		loadingMore = false;
		footProgress.setVisibility(View.GONE);
		footText.setText("加载更多");
	}
}
