/*
 * Slides one channel item from translationY 0 down to 600 with BackEaseOutEvaluator and attaches
 * HideEndListener, which closes the popup.
 */
package com.telrazo.news.view.popup;

import android.view.View;

import com.a.a.af;

final class HideItemRunnable implements Runnable {
    final ChannelPopup popup;
    final View child;

    HideItemRunnable(ChannelPopup popup, View child) {
        this.popup = popup;
        this.child = child;
    }

    @Override
    public void run() {
        // Made visible first, because the item may still be hidden if the show stagger had not
        // reached it yet.
        child.setVisibility(View.VISIBLE);
        af animator = com.a.a.m.a(child, "translationY", new float[]{0f, 600f});
        animator.d(200);
        BackEaseOutEvaluator evaluator = new BackEaseOutEvaluator();
        evaluator.setDuration(100f);
        animator.a(evaluator);
        animator.a();
        animator.a(new HideEndListener(this));
    }
}
