// Stand-in for the animation library's ValueAnimator (short names): uses android.animation.
package com.a.a;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

public class af extends a {

    final ValueAnimator valueAnimator;

    af(ValueAnimator valueAnimator) {
        this.valueAnimator = valueAnimator;
    }

    @Override
    protected Animator animator() {
        return valueAnimator;
    }

    /** Sets the duration in milliseconds. */
    public af d(long duration) {
        valueAnimator.setDuration(duration);
        return this;
    }

    /** Sets the evaluator that turns the fraction into the value. */
    public void a(final ae evaluator) {
        valueAnimator.setEvaluator(new TypeEvaluator<Object>() {
            @SuppressWarnings("unchecked")
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return evaluator.a(fraction, startValue, endValue);
            }
        });
    }

    /** Sets how many times the animation repeats after its first run. */
    public void a(int repeatCount) {
        valueAnimator.setRepeatCount(repeatCount);
    }
}
