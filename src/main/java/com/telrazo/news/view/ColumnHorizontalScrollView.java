package com.telrazo.news.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The channel tab strip of the older home screen. It scrolls sideways and shows the left and
 * right shades only while there are tabs hidden on that side.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private View ll_content;
	private View ll_more;
	private View rl_column;
	private ImageView leftImage;
	private ImageView rightImage;
	private int mScreenWitdh = 0;
	private Activity activity;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * content is the row of tabs; the shades show which side has more tabs; more and column are
	 * the "more channels" part and the strip's frame.
	 */
	public void setParam(Activity activity, int mScreenWitdh, View content, ImageView leftImage,
			ImageView rightImage, View more, View column) {
		this.activity = activity;
		this.mScreenWitdh = mScreenWitdh;
		this.ll_content = content;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		this.ll_more = more;
		this.rl_column = column;
		updateShade(getScrollX());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShade(l);
	}

	private void updateShade(int scrollX) {
		if (ll_content == null || leftImage == null || rightImage == null) {
			return;
		}
		int contentWidth = ll_content.getMeasuredWidth();
		int visible = getWidth() > 0 ? getWidth() : mScreenWitdh;
		if (contentWidth <= visible) {
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			return;
		}
		leftImage.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
		rightImage.setVisibility(scrollX + visible < contentWidth ? View.VISIBLE : View.GONE);
	}
}
