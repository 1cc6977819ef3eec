// Stand-in for the in-house switch view: a sliding on/off switch that reports taps to a listener.
package com.base.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    /** Told when the user flips the switch; setToggleOn/setToggleOff do not report. */
    public interface OnToggleChangedListener {
        void onToggleChanged(boolean on);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor;
    private final int offColor;
    private final int offBorderColor;
    private final int spotColor;
    private final int borderWidth;
    private boolean toggleOn;
    private OnToggleChangedListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onColor = ViewAttrs.color(context, attrs, "onColor", 0xFF4EBB7F);
        offColor = ViewAttrs.color(context, attrs, "offColor", 0xFFFFFFFF);
        offBorderColor = ViewAttrs.color(context, attrs, "offBorderColor", 0xFFDADBDA);
        spotColor = ViewAttrs.color(context, attrs, "spotColor", 0xFFFFFFFF);
        borderWidth = ViewAttrs.dimen(context, attrs, "borderWidth", ViewAttrs.dp(context, 2));
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                invalidate();
                if (listener != null) {
                    listener.onToggleChanged(toggleOn);
                }
            }
        });
    }

    public void setOnToggleChangedListener(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(ViewAttrs.dp(getContext(), 50), widthMeasureSpec),
                resolveSize(ViewAttrs.dp(getContext(), 30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? onColor : offBorderColor);
        canvas.drawRoundRect(rect, r, r, paint);
        if (!toggleOn) {
            rect.set(borderWidth, borderWidth, w - borderWidth, h - borderWidth);
            paint.setColor(offColor);
            canvas.drawRoundRect(rect, r - borderWidth, r - borderWidth, paint);
        }
        float spotR = r - borderWidth;
        float cx = toggleOn ? w - r : r;
        paint.setColor(spotColor);
        canvas.drawCircle(cx, r, spotR, paint);
    }
}
