// Stand-in for the in-house floating button: a round button drawn in the FAB colours.
package com.base.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomFloatButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final int pressedColor;

    public CustomFloatButton(Context context) {
        this(context, null);
    }

    public CustomFloatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFloatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        color = ViewAttrs.color(context, attrs, "bg_color", 0xFF3F8EE8);
        pressedColor = ViewAttrs.color(context, attrs, "bg_color_pressed", 0xFF2C6FBF);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = ViewAttrs.dp(getContext(), 56);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(isPressed() ? pressedColor : color);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
