// Stand-in for the in-house sticky header layout: header scrolls away, tab strip sticks, pager fills.
package com.base.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Its children are found by the app's ids id_stickynavlayout_topview, id_stickynavlayout_indicator
 * and id_stickynavlayout_viewpager. The layout scrolls by at most the header's height; past that
 * the pager's current page scrolls, and a drag down scrolls the header back once that page is at
 * its top.
 */
public class StickyNavLayout extends LinearLayout {

    public interface isStickListener {
        /** True while the header is scrolled fully away and the tab strip sits at the top. */
        void isStick(boolean isStick);

        /** How far the header has scrolled away, from 0 to 1. */
        void scrollPercent(float percent);
    }

    /** While true the layout does not scroll. */
    public boolean isLock;

    private View topView;
    private View navView;
    private View pagerView;
    private int topHeight;
    private isStickListener stickListener;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int maxFlingVelocity;
    private final int minFlingVelocity;
    private float lastY;
    private boolean dragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public void setStickListener(isStickListener listener) {
        this.stickListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    private void findParts() {
        Context context = getContext();
        topView = findViewById(ViewAttrs.id(context, "id_stickynavlayout_topview"));
        navView = findViewById(ViewAttrs.id(context, "id_stickynavlayout_indicator"));
        pagerView = findViewById(ViewAttrs.id(context, "id_stickynavlayout_viewpager"));
    }

    /** Measures the header again (its content changes after loading) and lays the layout out anew. */
    public void refreshLayout() {
        if (topView == null || pagerView == null) {
            findParts();
        }
        requestLayout();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, getScrollY());
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pagerView != null) {
            int navHeight = navView != null && navView.getVisibility() != GONE ? navView.getMeasuredHeight() : 0;
            int pagerHeight = getMeasuredHeight() - navHeight;
            ViewGroup.LayoutParams lp = pagerView.getLayoutParams();
            if (pagerHeight > 0 && lp.height != pagerHeight) {
                lp.height = pagerHeight;
                if (lp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) lp).weight = 0;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        topHeight = topView != null && topView.getVisibility() != GONE ? topView.getMeasuredHeight() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getScrollY() > topHeight) {
            scrollTo(0, topHeight);
        }
    }

    /**
     * Any x is dropped and y is clamped to the range 0 to topHeight, unlike View.scrollTo, which
     * moves to both coordinates as given; for example, with a 300 px header, scrollTo(50, 500)
     * ends at (0, 300).
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }
        if (y > topHeight) {
            y = topHeight;
        }
        boolean changed = y != getScrollY();
        super.scrollTo(0, y);
        if (changed && stickListener != null) {
            stickListener.scrollPercent(topHeight == 0 ? 0f : y / (float) topHeight);
            stickListener.isStick(topHeight > 0 && y >= topHeight);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /** The visible page of the pager, or the pager itself when it has no pages. */
    private View currentPage() {
        if (!(pagerView instanceof ViewGroup)) {
            return pagerView;
        }
        ViewGroup pager = (ViewGroup) pagerView;
        int scrollX = pager.getScrollX();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.getLeft() <= scrollX && scrollX < child.getRight()) {
                return child;
            }
        }
        return pagerView;
    }

    private static boolean canScrollUp(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean wantsDrag(float dy) {
        if (dy < 0) {
            return getScrollY() < topHeight;
        }
        return dy > 0 && getScrollY() > 0 && !canScrollUp(currentPage());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLock) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop && wantsDrag(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isLock) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollBy(0, (int) -dy);
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int vy = (int) velocityTracker.getYVelocity();
                    if (Math.abs(vy) > minFlingVelocity) {
                        scroller.fling(0, getScrollY(), 0, -vy, 0, 0, 0, topHeight);
                        postInvalidateOnAnimation();
                    }
                }
                recycleTracker();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
