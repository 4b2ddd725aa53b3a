/*
 * Builds on BaseListAdapter without its own footer or load-more handler, leaving paging to the
 * LoadMoreListView: after each page it puts that view into the more, no-data or no-more state.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * A holder list adapter over a pull-to-refresh list: while more items wait, scrolling to the end
 * asks the callback for them; no items shows the list's no-data text. The progress view shows
 * until the first items come; a tap on a row goes to the listener.
 */
public abstract class LoadMoreAdapter<T> extends BaseListAdapter<T> {

    public interface Callback {
        void onLoadMore(LoadMoreAdapter<?> adapter);
    }

    private final LoadMoreListView loadMoreListView;
    private final Callback callback;

    public LoadMoreAdapter(Activity activity, int itemLayout, LoadMoreListView loadMoreListView, View progress,
            final BaseListAdapter.Listener listener, Callback callback) {
        // No footer and no load-more handler go to the base class, so its footer branch is
        // skipped; the adapter is set on the inner ListView.
        super(activity, itemLayout, null, progress, loadMoreListView.getRefreshableView(), null);
        this.loadMoreListView = loadMoreListView;
        this.callback = callback;
        setProgressVisible(true);
        if (listener != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The inner list carries the refresh indicator as a header, so a tap on list
                    // position 1 reaches the listener as item 0.
                    listener.onItemClick(position - listView.getHeaderViewsCount());
                }
            });
        }
    }

    @Override
    public void addList(List<T> items, boolean more) {
        super.addList(items, more);
        if (more) {
            // A fresh listener is set on each page that has more, and it passes this adapter to
            // the callback so the next page can be added to it.
            loadMoreListView.setMore(new LoadMoreListView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    callback.onLoadMore(LoadMoreAdapter.this);
                }
            });
        } else if (getCount() == 0) {
            loadMoreListView.setNoData();
        } else {
            loadMoreListView.setNoMoreData();
        }
    }
}
