/*
 * Makes one channel item visible and animates its translationY from 600 to 0 with
 * BackEaseOutEvaluator; animateIn posts one runnable per item at staggered delays.
 */
package com.telrazo.news.view.popup;

import android.view.View;

import com.a.a.af;

final class ShowItemRunnable implements Runnable {
    final ChannelPopup popup;
    final View child;

    ShowItemRunnable(ChannelPopup popup, View child) {
        this.popup = popup;
        this.child = child;
    }

    @Override
    public void run() {
        // Visibility is restored here because animateIn kept the item hidden until this runnable
        // runs.
        child.setVisibility(View.VISIBLE);
        af animator = com.a.a.m.a(child, "translationY", new float[]{600f, 0f});
        animator.d(300);
        BackEaseOutEvaluator evaluator = new BackEaseOutEvaluator();
        evaluator.setDuration(150f);
        animator.a(evaluator);
        animator.a();
    }
}
