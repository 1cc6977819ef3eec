/*
 * Back ease-out curve used by ShowItemRunnable and HideItemRunnable.
 */
package com.telrazo.news.view.popup;

import com.a.a.ae;

/**
 * Back 缓出：终点前略微越过目标值再回到目标值
 */
public class BackEaseOutEvaluator implements ae<Float> {
    private final float overshoot = 1.70158f;
    float duration = 0.0f;

    public BackEaseOutEvaluator() {
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public Float a(float fraction, Float startValue, Float endValue) {
        // t/d equals fraction, so the duration cancels out unless it is zero, which gives 0/0 and
        // a NaN result.
        return this.easeOut(duration * fraction, startValue, endValue - startValue, duration);
    }

    public Float easeOut(float t, float b, float c, float d) {
        // Fraction 0 gives b and fraction 1 gives b+c; near fraction 0.58 the value peaks about
        // 0.1·c past the end.
        return c * ((t = t / d - 1) * t * ((1.70158f + 1) * t + 1.70158f) + 1) + b;
    }
}
