/*
 * Ends a channel tile's flying animation between the two grids of CBNChannelActivity. While the
 * animation runs, the activity's moving flag is true. At the end, the temporary view is removed
 * from its container, the adapters are refreshed according to the type of the grid passed in, and
 * moving is cleared.
 */
package com.telrazo.news.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.base.common.ui.ChannelDragGrid;

class ChannelAnimationListener implements Animation.AnimationListener {
    final CBNChannelActivity activity;
    final ViewGroup container;
    final View animatedView;
    final GridView grid;

    ChannelAnimationListener(CBNChannelActivity activity, ViewGroup container, View animatedView, GridView grid) {
        this.activity = activity;
        this.container = container;
        this.animatedView = animatedView;
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // moving stays true for the whole animation, so other code can tell that a move is in
        // progress.
        activity.moving = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.removeView(animatedView);
        // For a ChannelDragGrid, the other-channel adapter becomes editable and the removal
        // pending in the my-channel adapter is committed. Any other grid instead shows the
        // my-channel list's last item and refreshes both lists.
        if (grid instanceof ChannelDragGrid) {
            activity.otherChannelAdapter.setEditable(true);
            activity.otherChannelAdapter.notifyDataSetChanged();
            activity.myChannelAdapter.commitRemove();
        } else {
            activity.myChannelAdapter.setShowLastItem(true);
            activity.myChannelAdapter.notifyDataSetChanged();
            activity.otherChannelAdapter.notifyDataSetChanged();
        }

        activity.moving = false;
    }
}
