// Stand-in for the animation library's ObjectAnimator (short names): uses android.animation.
package com.a.a;

import android.animation.ObjectAnimator;

public class m extends af {

    m(ObjectAnimator animator) {
        super(animator);
    }

    /** Animates the named float property of the target through the given values. */
    public static m a(Object target, String propertyName, float... values) {
        return new m(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    /** Sets the duration in milliseconds and returns this animator. */
    public m a_(long duration) {
        valueAnimator.setDuration(duration);
        return this;
    }
}
