/*
 * Keeps its whole state in the checked flag and redraws from it: onDraw fills the padded area with
 * a pill whose end radius is half its height and puts a white knob at the left or right end. The
 * view registers itself as its own click listener, so a later setOnClickListener call replaces the
 * flip.
 */
package com.telrazo.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round knob, knob right and track coloured when on.
 * A click flips it and reports the new state to the OnChangedListener; setCheck sets the state
 * without a report.
 */
public class SlipButton extends View implements View.OnClickListener {

	public interface OnChangedListener {
		void OnChanged(boolean checkState);
	}

	private static final int COLOR_ON = Color.rgb(0x2E, 0x8B, 0xE6);
	private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);
	private static final float DEFAULT_WIDTH_DP = 50f;
	private static final float DEFAULT_HEIGHT_DP = 28f;

	private boolean checked = false;
	private OnChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public SlipButton(Context context) {
		super(context);
		init();
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setClickable(true);
		setOnClickListener(this);
	}

	public void setCheck(boolean isChecked) {
		// Changes only when the state differs, and never calls the listener.
		if (checked != isChecked) {
			checked = isChecked;
			invalidate();
		}
	}

	public boolean isChecked() {
		return checked;
	}

	public void SetOnChangedListener(OnChangedListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		// Flips and redraws before reporting, so the listener receives the new state and isChecked
		// already returns it.
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.OnChanged(checked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// resolveSize keeps the 50 by 28 dp default, 100 by 56 px at density 2, under an
		// unspecified spec, caps it under an at-most spec and takes an exact spec's size.
		int w = resolveSize((int) (DEFAULT_WIDTH_DP * density + 0.5f), widthMeasureSpec);
		int h = resolveSize((int) (DEFAULT_HEIGHT_DP * density + 0.5f), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0) {
			return;
		}
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float radius = h / 2f;
		track.set(left, top, left + w, top + h);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(checked ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(track, radius, radius, paint);
		// At h 56 the radius is 28 and the knob 22.4, centred 28 from the track's left or right
		// end, leaving a 5.6 px rim.
		float inset = h * 0.1f;
		float knobRadius = radius - inset;
		float cx = checked ? left + w - radius : left + radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, top + radius, knobRadius, paint);
	}
}
