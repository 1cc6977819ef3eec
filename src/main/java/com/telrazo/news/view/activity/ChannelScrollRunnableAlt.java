/*
 * Mirror of ChannelScrollRunnable for the other direction. It animates an item toward the
 * my-channel grid's last visible cell, then removes it from the other-channel adapter.
 */
package com.telrazo.news.view.activity;

import android.widget.ImageView;

import com.telrazo.greendao.ChannelItem;

class ChannelScrollRunnableAlt implements Runnable {
    final CBNChannelActivity activity;
    final ImageView view;
    final int[] location;
    final ChannelItem item;
    final int position;

    ChannelScrollRunnableAlt(CBNChannelActivity activity, ImageView view, int[] location, ChannelItem item, int position) {
        this.activity = activity;
        this.view = view;
        this.location = location;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            int[] targetLocation = new int[2];
            this.activity.myChannelGrid.getChildAt(this.activity.myChannelGrid.getLastVisiblePosition()).getLocationInWindow(targetLocation);
            this.activity.animateItemMove(this.view, this.location, targetLocation, this.item, this.activity.otherChannelGrid);
            // Removal takes two calls in this order. setSelectedPosition marks the index, and
            // removeSelectedItem then removes the item at that index.
            this.activity.otherChannelAdapter.setSelectedPosition(this.position); this.activity.otherChannelAdapter.removeSelectedItem();
        } catch (Exception ex) {
            // A failure at any step is swallowed, and the steps after it are left undone.
            ;
        }

    }
}
