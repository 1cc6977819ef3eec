// Stand-in for the in-house grid of chosen channels: a GridView that measures all its rows.
package com.base.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The channel screen moves channels by item clicks and its own animations; the grid only has to
 * show all its rows inside the screen's scroll view.
 */
public class ChannelDragGrid extends GridView {

    public ChannelDragGrid(Context context) {
        super(context);
    }

    public ChannelDragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelDragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expand);
    }
}
