/*
 * Supplies the ListView inside a pull-to-refresh container, with a header that shows while
 * refreshing and a text footer for paging. One state value decides which footer text shows. Only
 * in the more state does scrolling to the end switch to loading more and call the load-more
 * listener; callers then move the state on with setMore, setNoMoreData or setNoData. Scroll and
 * touch events are passed on to optional listeners.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull-to-refresh list whose footer tells the paging state: loading, more (scrolling to the end
 * loads the next page), no more, or no data. Its list holds the refresh indicator as row 0.
 */
public class LoadMoreListView extends PullToRefreshBase<ListView> {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    public interface TouchListener {
        boolean onTouchEvent(MotionEvent event);
    }

    /**
     * Footer states. STATE_IDLE, the start, leaves the footer hidden, and only STATE_MORE lets a
     * scroll trigger loading.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_MORE = 2;
    private static final int STATE_LOADING_MORE = 3;
    private static final int STATE_NO_MORE = 4;
    private static final int STATE_NO_DATA = 5;

    private TextView refreshIndicator;
    private TextView footer;
    private int state = STATE_IDLE;
    private String noDataText;
    private LoadMoreListener loadMoreListener;
    private ScrollListener scrollListener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        refreshIndicator = new TextView(context);
        refreshIndicator.setText(R.string.pull_to_refresh_refreshing);
        refreshIndicator.setVisibility(View.GONE);
        // Added as a non-selectable header with no data, so it counts in getHeaderViewsCount and
        // shifts item positions by one.
        listView.addHeaderView(refreshIndicator, null, false);
        footer = new TextView(context);
        footer.setVisibility(View.GONE);
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // total counts the header and footer too; with first 5, visible 6 and total 11 the
                // end is shown and the next page is asked for.
                if (state == STATE_MORE && total > 0 && first + visible >= total) {
                    // The state leaves STATE_MORE before the listener runs, so the many scroll
                    // callbacks that follow do not ask for the same page again.
                    state = STATE_LOADING_MORE;
                    showFooter(R.string.load_more_loading);
                    // setMore is the only way into STATE_MORE, so the listener has been set by
                    // now.
                    loadMoreListener.onLoadMore();
                }
                if (scrollListener != null) {
                    scrollListener.onScroll(view, first, visible, total);
                }
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        // Pull starts only when the list is empty or its first row is at the top and fully shown;
        // a first child with top -4 blocks it.
        return listView.getChildCount() == 0
                || listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        refreshIndicator.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Unlike setMore, the loading states keep scrolling from asking for a page.
     */
    public void setLoadingData() {
        state = STATE_LOADING;
        showFooter(R.string.load_more_loading);
    }

    public void setLoadingMore() {
        state = STATE_LOADING_MORE;
        showFooter(R.string.load_more_loading);
    }

    /** More pages wait: the listener loads the next one when the list is scrolled to its end. */
    public void setMore(LoadMoreListener listener) {
        loadMoreListener = listener;
        state = STATE_MORE;
        showFooter(R.string.load_more_more);
    }

    public void setNoMoreData() {
        state = STATE_NO_MORE;
        // No more pages: the footer is simply hidden, and scrolling asks for nothing.
        footer.setVisibility(View.GONE);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoData() {
        state = STATE_NO_DATA;
        // Without setNoDataText the default no-data string is used.
        footer.setText(noDataText == null ? getContext().getString(R.string.no_data) : noDataText);
        footer.setVisibility(View.VISIBLE);
    }

    public boolean hasMore() {
        return state == STATE_MORE;
    }

    public boolean isLoadingMore() {
        return state == STATE_LOADING_MORE;
    }

    private void showFooter(int resId) {
        footer.setText(resId);
        footer.setVisibility(View.VISIBLE);
    }

    private TouchListener touchListener;

    /** Hears each touch on the list before the list does. */
    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            // The listener's boolean answer is not used; the event always goes on to the list.
            touchListener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
