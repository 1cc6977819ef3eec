// Stand-in for the in-house channel grid: a GridView that measures all its rows.
package com.base.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The channel screen stacks two grids in one scroll view, so each shows all its rows. */
public class ChannelOtherGridView extends GridView {

    public ChannelOtherGridView(Context context) {
        super(context);
    }

    public ChannelOtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelOtherGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expand);
    }
}
