// Stand-in for the animation library's Animator base (short names): hands on to android.animation.
package com.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Wraps one android.animation.Animator. Listeners are told a = start, b = end, c = cancel,
 * d = repeat, each with this wrapper.
 */
public abstract class a {

    /** The animation listener: a start, b end, c cancel, d repeat. */
    public interface a_2 {
        void a(a animator);

        void b(a animator);

        void c(a animator);

        void d(a animator);
    }

    /** The animator doing the work. */
    protected abstract Animator animator();

    /** Adds a listener; one added after start still hears the end. */
    public void a(final a_2 listener) {
        final a self = this;
        animator().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(self);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(self);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(self);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.d(self);
            }
        });
    }

    /** Starts the animation. */
    public void a() {
        animator().start();
    }

    /** Cancels the animation where it is. */
    public void b() {
        animator().cancel();
    }
}
