// Stand-in for the rotating loading indicator library: two arcs that spin while started.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.base.common.ui.ViewAttrs;

/** b() starts the spinning, c() stops it; the callers show and hide the view themselves. */
public class RotateLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int loadingWidth;
    private final int speed;
    private boolean started;
    private long startTime;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadingWidth = ViewAttrs.dimen(context, attrs, "loading_width", ViewAttrs.dp(context, 6));
        speed = ViewAttrs.integer(context, attrs, "loading_speed", 10);
        paint.setColor(ViewAttrs.color(context, attrs, "loading_color", 0xFFFFFFFF));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(loadingWidth);
    }

    /** Starts spinning. */
    public void b() {
        started = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Stops spinning. */
    public void c() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        float half = loadingWidth / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // speed is degrees per frame of about 16 ms.
        float angle = (elapsed * speed / 16f) % 360f;
        float sweep = 10f + 150f * (float) Math.abs(Math.sin(elapsed / 600.0));
        canvas.drawArc(oval, angle, sweep, false, paint);
        canvas.drawArc(oval, angle + 180f, sweep, false, paint);
        postInvalidateOnAnimation();
    }
}
