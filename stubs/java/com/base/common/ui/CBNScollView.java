// Stand-in for the in-house scroll view: a ScrollView whose scrolling can be locked.
package com.base.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CBNScollView extends ScrollView {

    /** While true the view neither scrolls nor takes drags from its children. */
    public boolean scrollLocked;

    public CBNScollView(Context context) {
        super(context);
    }

    public CBNScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBNScollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollLocked) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollLocked) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollLocked) {
            return;
        }
        super.scrollTo(x, y);
    }
}
