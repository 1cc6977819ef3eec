// Stand-in for the in-house pull-to-refresh list: PullToRefreshBase around a ListView.
package com.base.common.ui.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * With scroll load on, stopping the list at its last row loads more and shows the footer until
 * onPullUpRefreshComplete. The list's own OnScrollListener still gets every call.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes carry the list's own settings (divider, selector, scroll bars); the
        // ones that belong to this layout (id, visibility, padding, background) are undone.
        ListView list = new InnerListView(context, attrs);
        list.setId(View.NO_ID);
        list.setVisibility(View.VISIBLE);
        list.setPadding(0, 0, 0, 0);
        list.setBackground(null);
        return list;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        int last = adapter.getCount() - 1;
        if (list.getLastVisiblePosition() < last) {
            return false;
        }
        View lastChild = list.getChildAt(list.getChildCount() - 1);
        return lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    private void onListIdle() {
        if (isScrollLoadEnabled() && !isPullLoading() && !isPullRefreshing()) {
            ListView list = getRefreshableView();
            ListAdapter adapter = list.getAdapter();
            if (adapter != null && !adapter.isEmpty()
                    && list.getLastVisiblePosition() >= adapter.getCount() - 1) {
                showFooterBar(true);
                startLoading();
            }
        }
    }

    /** Passes scroll calls to the caller's listener and watches for the end of the list. */
    private class InnerListView extends ListView {
        private OnScrollListener outer;

        InnerListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            super.setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (outer != null) {
                        outer.onScrollStateChanged(view, scrollState);
                    }
                    if (scrollState == SCROLL_STATE_IDLE) {
                        onListIdle();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (outer != null) {
                        outer.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
        }

        @Override
        public void setOnScrollListener(OnScrollListener listener) {
            outer = listener;
        }
    }
}
