/*
 * Holds the items of a LoadMoreListView and binds each row through a SimpleBindingAdapter. refresh
 * marks loading and asks the listener for the first page; setHasMore then decides whether
 * scrolling will ask for the next one. The loading flag is set when a page is asked for and
 * cleared only by stopLoading, which the listener's side must call once a page arrives.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a paged list: it shows its items through the binder, one row layout each, and asks
 * its listener for the first page (refresh) and, once the list is scrolled to its end while more
 * wait, for the next one (load more). The listener hands the pages back with setData/appendData.
 */
public class PagedListController<T> extends BaseAdapter {

    public interface LoadListener {
        void onRefresh(boolean empty);

        void onLoadMore(List<Object> result);
    }

    final LoadMoreListView listView;
    final int itemLayout;
    final SimpleBindingAdapter<T> binder;
    final LoadListener listener;
    final List<T> data = new ArrayList<T>();
    /**
     * True from a refresh or load-more request until stopLoading; appendData and setData leave it
     * as it is.
     */
    boolean loading;

    public PagedListController(LoadMoreListView listView, int itemLayout, SimpleBindingAdapter<T> binder,
                               LoadListener listener) {
        this.listView = listView;
        this.itemLayout = itemLayout;
        this.binder = binder;
        this.listener = listener;
        listView.setAdapter(this);
    }

    public void refresh() {
        setLoading(true);
        // empty tells the listener whether any items are shown yet, for example true on the first
        // load.
        listener.onRefresh(data.isEmpty());
    }

    public void setLoading(boolean refresh) {
        // The flag is set either way; only a refresh also shows the loading footer.
        loading = true;
        if (refresh) {
            listView.setLoadingData();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void stopLoading() {
        loading = false;
        // Ends the pull-to-refresh animation only if one is running.
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    public void setData(List<T> items) {
        data.clear();
        appendData(items);
    }

    public void appendData(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        if (hasMore) {
            listView.setMore(new LoadMoreListView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loading = true;
                    // The listener gets a copy of the current items, so changing that copy does
                    // not touch the rows.
                    listener.onLoadMore(new ArrayList<Object>(data));
                }
            });
        } else if (data.isEmpty()) {
            listView.setNoData();
        } else {
            listView.setNoMoreData();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        }
        final int row = position;
        // A new holder is made on every bind, carrying the row's position; unlike BaseListAdapter,
        // no holder is kept as the view tag.
        binder.bindView(convertView, data.get(position), new BaseListAdapter.ItemHolder() {
            @Override
            public int getPosition() {
                return row;
            }
        });
        return convertView;
    }
}
