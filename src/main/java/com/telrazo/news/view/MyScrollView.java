/*
 * A ScrollView that records the touch-down position and tracks a two-state pull header. When
 * registered as a list's scroll listener, it also raises a one-shot load-more flag once the list
 * reaches its bottom. onScroll sets isToBottom, onScrollStateChanged turns that into isLoadMoring
 * when scrolling goes idle or flings, and onRefreshFinish clears it again. Touch handling always
 * hands the event on to ScrollView, so normal scrolling continues.
 */
package com.telrazo.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义的ScrollView，监听列表滚动以加载更多
 */
public class MyScrollView extends ScrollView implements AbsListView.OnScrollListener
{

	/**
	 * Log tag used when load-more is triggered.
	 */
	private final String TAG = "RefreshListView";

	// 下拉刷新头属性
	private Animation upAnimation;
	private Animation downAnimation;
	private int downY = 0;
	// 下拉刷新头状态
	private DisplayMode currentState = DisplayMode.Pull_Down;

	public static enum DisplayMode {
		Pull_Down, Release_Reafresh
	}

	public MyScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN and the first ACTION_MOVE update downY; ACTION_UP acts only through the
		// header state.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 记录下y坐标
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (currentState == DisplayMode.Pull_Down) {
				// TODO:刷新头状态下拉，可以什么都不做
			} else if (currentState == DisplayMode.Release_Reafresh) {
				// 刷新头状态为释放刷新
				refreshHeaderViewState();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY == 0) {
				// 有可能ListView内容不满一屏，ListView.onTouchEvent()里面会得不到ActionDown事件，导致downY=0
				// 因此在第一次ACTION_MOVE时更新downY
				downY = (int) event.getY();
			}
			int moveY = (int) event.getY();// 移动中的y
			int diffY = moveY - downY;// y移动的距离
			break;

		default:
			break;
		}
		// Returning the superclass result keeps normal ScrollView scrolling; recording downY
		// consumes nothing.
		return super.onTouchEvent(event);
	}

	/**
	 * 刷新完成
	 */
	public void onRefreshFinish()
	{
		// TODO：加载更多
		if (isLoadMoring) {
			// A pending load-more is cleared first; the header is reset to Pull_Down only when
			// none is pending.
			isLoadMoring = false;
		} else {

			// 刷新下拉头数据
			currentState = DisplayMode.Pull_Down;// 刷新状态复位
		}
	}

	/**
	 * 获得最后更新时间
	 * 
	 * @return
	 */
	private String getLastUpdateTime()
	{
		// Formats the current time as year-month-day hour:minute:second, building a new formatter
		// on each call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}

	private void refreshHeaderViewState()
	{
		if (currentState != DisplayMode.Pull_Down) {
			// 刷新头中状态
			currentState = DisplayMode.Release_Reafresh;
		}
	}

	private boolean isToBottom = false;// 是否滑动到底部
	private boolean isLoadMoring = false;// 是否正在加载更多

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {// 0、静止。1、滚动。2、滑动
			// 如果底部可见数==总数了，并且不在加载更多，并且滑动到底部了
			if (!isLoadMoring && isToBottom) {
				// Stays true until onRefreshFinish clears it, so repeated idle or fling states at
				// the bottom log only once.
				isLoadMoring = true;
				Log.i(TAG, "加载更多信息");
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// Example: with first 10, visible 5 and total 15, the sum is 15 and 15 > 5, so this counts
		// as the bottom. With total 5 and visible 5, the list fits on screen and never counts as
		// the bottom, so short lists never trigger load-more.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > visibleItemCount) {
			// 滑动到底部。firstVisibleItem包含在visibleItemCount中
			isToBottom = true;
		} else {
			isToBottom = false;
		}
	}

}
