// Stand-in for the in-house pull-to-refresh layout: pull down to refresh, pull up to load more.
package com.base.common.ui.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ui.ViewAttrs;

/**
 * The header and footer grow with the pull; released past their full height they start a refresh
 * or a load, which lasts until onPullDownRefreshComplete / onPullUpRefreshComplete (d() / e()).
 * Listeners come in two forms: OnRefreshListener (the app's screens implement it under three pairs
 * of names, all declared here) and the short-named a.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        /** Pull down released: refresh. By default hands on to onPullDownRefresh. */
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            onPullDownRefresh(refreshView);
        }

        /** Pull up released or end reached: load more. By default hands on to onPullUpRefresh. */
        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            onPullUpRefresh(refreshView);
        }

        default void onPullDownRefresh(PullToRefreshBase<V> refreshView) {
        }

        /** By default hands on to onPullUpToLoadMore. */
        default void onPullUpRefresh(PullToRefreshBase<V> refreshView) {
            onPullUpToLoadMore(refreshView);
        }

        default void onPullUpToLoadMore(PullToRefreshBase<V> refreshView) {
        }
    }

    /** The short-named listener: a = pull down (refresh), b = pull up (load more). */
    public interface a<V extends View> {
        void a(PullToRefreshBase<V> refreshView);

        void b(PullToRefreshBase<V> refreshView);
    }

    static final int STATE_NONE = 0;
    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;

    private static final float FRICTION = 2f;

    T refreshableView;
    private final FrameLayout header;
    private final TextView headerHint;
    private final TextView headerTime;
    private final FrameLayout footer;
    private final TextView footerHint;
    private final int loadingHeight;
    private final int touchSlop;

    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private int headerState = STATE_NONE;
    private int footerState = STATE_NONE;
    private OnRefreshListener<T> refreshListener;
    private a<T> shortListener;
    private float lastY = -1;
    private float downY;
    private boolean handledByPull;
    private int pullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = ViewAttrs.dp(context, 60);

        header = new FrameLayout(context);
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setGravity(Gravity.CENTER);
        headerTime = new TextView(context);
        headerTime.setGravity(Gravity.CENTER);
        headerTime.setVisibility(GONE);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        header.addView(headerContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                loadingHeight, Gravity.BOTTOM));

        footer = new FrameLayout(context);
        footerHint = new TextView(context);
        footerHint.setGravity(Gravity.CENTER);
        footer.addView(footerHint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                loadingHeight, Gravity.TOP));

        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setHeaderState(STATE_NONE);
        setFooterState(STATE_NONE);
    }

    /** Makes the view that holds the content (a ListView for PullToRefreshListView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content is scrolled to its top, so a pull down reveals the header. */
    protected abstract boolean isReadyForPullDown();

    /** True when the content is scrolled to its end, so a pull up reveals the footer. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public T f() {
        return getRefreshableView();
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void a(a<T> listener) {
        this.shortListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void a(boolean enabled) {
        setPullRefreshEnabled(enabled);
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
    }

    public void b(boolean enabled) {
        setPullLoadEnabled(enabled);
    }

    /** Loads more by itself when the content is scrolled to its end. */
    public void setScrollLoadEnabled(boolean enabled) {
        this.scrollLoadEnabled = enabled;
    }

    public void c(boolean enabled) {
        setScrollLoadEnabled(enabled);
    }

    /** Same as setPullLoadEnabled; the comment screens use this name. */
    public void setPullLoadEnable(boolean enabled) {
        setPullLoadEnabled(enabled);
    }

    /** Turns loading more on or off, by pulling up and by scrolling to the end alike. */
    public void setLoadMoreEnabled(boolean enabled) {
        setPullLoadEnabled(enabled);
        setScrollLoadEnabled(enabled);
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    /** The time of the last refresh, shown under the header's hint. */
    public void setLastUpdatedLabel(CharSequence label) {
        headerTime.setText(label);
        headerTime.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    public void a(String label) {
        setLastUpdatedLabel(label);
    }

    public boolean isPullRefreshing() {
        return headerState == STATE_REFRESHING;
    }

    public boolean isPullLoading() {
        return footerState == STATE_REFRESHING;
    }

    public void onPullDownRefreshComplete() {
        setHeaderState(STATE_NONE);
        setBarHeight(header, 0);
    }

    public void d() {
        onPullDownRefreshComplete();
    }

    public void onPullUpRefreshComplete() {
        setFooterState(STATE_NONE);
        setBarHeight(footer, 0);
    }

    public void e() {
        onPullUpRefreshComplete();
    }

    /** Same as onPullDownRefreshComplete; the comment screens use this name. */
    public void stopRefresh() {
        onPullDownRefreshComplete();
    }

    /** Same as onPullUpRefreshComplete; the comment screens use this name. */
    public void stopLoadMore() {
        onPullUpRefreshComplete();
    }

    /** Starts a refresh as if the header had been pulled and released. */
    void startRefreshing() {
        if (headerState == STATE_REFRESHING) {
            return;
        }
        setHeaderState(STATE_REFRESHING);
        setBarHeight(header, loadingHeight);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
        if (shortListener != null) {
            shortListener.a(this);
        }
    }

    /** Starts loading more, as on a released pull up or when the end is reached with scroll load. */
    void startLoading() {
        if (footerState == STATE_REFRESHING || headerState == STATE_REFRESHING) {
            return;
        }
        setFooterState(STATE_REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
        if (shortListener != null) {
            shortListener.b(this);
        }
    }

    void showFooterBar(boolean show) {
        setBarHeight(footer, show ? loadingHeight : 0);
    }

    void setHeaderState(int state) {
        headerState = state;
        switch (state) {
            case STATE_RELEASE:
                headerHint.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                headerHint.setText("正在刷新…");
                break;
            default:
                headerHint.setText("下拉刷新");
                break;
        }
    }

    void setFooterState(int state) {
        footerState = state;
        onFooterStateChanged(state);
        switch (state) {
            case STATE_RELEASE:
                footerHint.setText("松开加载更多");
                break;
            case STATE_REFRESHING:
                footerHint.setText("正在加载…");
                break;
            default:
                footerHint.setText("上拉加载更多");
                break;
        }
    }

    /** Lets a subclass show the load state in a footer of its own. */
    void onFooterStateChanged(int state) {
    }

    private void setBarHeight(View bar, int height) {
        ViewGroup.LayoutParams lp = bar.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            bar.setLayoutParams(lp);
        }
    }

    /** Starts a pull once the finger has moved past the touch slop in a direction that can pull. */
    private boolean startPullIfReady(float y) {
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && pullRefreshEnabled && headerState != STATE_REFRESHING
                && footerState != STATE_REFRESHING && isReadyForPullDown()) {
            pullDirection = 1;
        } else if (dy < 0 && pullLoadEnabled && footerState != STATE_REFRESHING
                && headerState != STATE_REFRESHING && isReadyForPullUp()) {
            pullDirection = -1;
        }
        if (pullDirection != 0) {
            handledByPull = true;
            lastY = y;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                handledByPull = false;
                pullDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPullIfReady(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taken when the content leaves it, so a pull works over empty space too.
                downY = ev.getY();
                lastY = downY;
                handledByPull = false;
                pullDirection = 0;
                return pullRefreshEnabled || pullLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                if (!handledByPull && !startPullIfReady(ev.getY())) {
                    return true;
                }
                float delta = (ev.getY() - lastY) / FRICTION;
                lastY = ev.getY();
                if (pullDirection > 0) {
                    int h = Math.max(0, header.getLayoutParams().height + (int) delta);
                    setBarHeight(header, h);
                    setHeaderState(h >= loadingHeight ? STATE_RELEASE : STATE_PULL);
                } else {
                    int h = Math.max(0, footer.getLayoutParams().height - (int) delta);
                    setBarHeight(footer, h);
                    setFooterState(h >= loadingHeight ? STATE_RELEASE : STATE_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!handledByPull) {
                    return false;
                }
                handledByPull = false;
                if (pullDirection > 0) {
                    if (headerState == STATE_RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing();
                    } else {
                        onPullDownRefreshComplete();
                    }
                } else {
                    if (footerState == STATE_RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setBarHeight(footer, loadingHeight);
                        startLoading();
                    } else {
                        onPullUpRefreshComplete();
                    }
                }
                pullDirection = 0;
                return true;
            default:
                return handledByPull;
        }
    }
}
