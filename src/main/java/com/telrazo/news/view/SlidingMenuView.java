package com.telrazo.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Scroller;

/**
 * The slide menu of the older home screen. Its first child is the menu, its second the body; the
 * menu lies beside the body and openLeftMenu slides the body aside to show it, leaving a strip of
 * the body in view. isOpened() is true while the body is open, that is while the menu is closed.
 * setButton makes the given button cover the body while the menu shows, and closes the menu when
 * tapped.
 */
public class SlidingMenuView extends ViewGroup {

	private static final int DURATION = 300;

	private final Scroller scroller;
	private final int bodyMargin;
	private boolean menuOpen = false;

	public SlidingMenuView(Context context) {
		this(context, null);
	}

	public SlidingMenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		bodyMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				context.getResources().getDisplayMetrics());
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - bodyMargin);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = i == 0 ? Math.max(0, width - bodyMargin) : width;
			child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (i == 0) {
				// 菜单在主体右侧
				child.layout(width, 0, width + child.getMeasuredWidth(), height);
			} else {
				child.layout(0, 0, width, height);
			}
		}
		scrollTo(menuOpen ? menuWidth() : 0, 0);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	private void smoothTo(int x) {
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
		invalidate();
	}

	public void openLeftMenu() {
		menuOpen = true;
		smoothTo(menuWidth());
	}

	public void closeLeftMenu() {
		menuOpen = false;
		smoothTo(0);
	}

	/** True while the body is open (the menu is closed). */
	public boolean isOpened() {
		return !menuOpen;
	}

	public void setButton(Button button) {
		if (button == null) {
			return;
		}
		button.setVisibility(menuOpen ? View.VISIBLE : View.GONE);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeLeftMenu();
				v.setVisibility(View.GONE);
			}
		});
	}
}
