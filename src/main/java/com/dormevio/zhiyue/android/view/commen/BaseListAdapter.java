/*
 * Keeps the rows of a ListView in its own list and fills each row through a pluggable binder. The
 * constructor wires the optional footer and sets the adapter on the list. setList and addList
 * change the items, hide the progress view, show or hide the footer and refresh the list. getView
 * inflates a row only when none is recycled, keeps its holder as the view tag, and updates the
 * holder's position on every bind.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that builds its rows through holders: each new row view gets the holder of
 * createHolder as its tag, and the binder fills it. It sets itself on the list; the footer, when
 * given, shows while more items wait and asks the load-more handler for them when tapped, the
 * progress view showing until they come.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /** Told of a tap on a row, by the row's position among the items. */
    public interface Listener {
        void onItemClick(int position);
    }

    public interface LoadMoreHandler {
        void onLoadMore();
    }

    public interface ItemHolder {
        int getPosition();
    }

    public static class ViewHolder implements ItemHolder {
        /**
         * Written by getView on each bind, because a recycled row keeps the holder of whatever
         * item it showed before.
         */
        int position;

        public ViewHolder() {
        }

        @Override
        public int getPosition() {
            return position;
        }
    }

    protected final Activity activity;
    protected final ListView listView;
    private final LayoutInflater inflater;
    private final int itemLayout;
    private final View footer;
    private final View progress;
    private final List<T> list = new ArrayList<T>();
    /**
     * May stay null; rows are then inflated and recycled but left unfilled.
     */
    private SimpleBindingAdapter<T> binder;

    public BaseListAdapter(Activity activity, int itemLayout, View footer, View progress, ListView listView,
            final LoadMoreHandler loadMoreHandler) {
        this.activity = activity;
        this.itemLayout = itemLayout;
        this.footer = footer;
        this.progress = progress;
        this.listView = listView;
        inflater = activity.getLayoutInflater();
        if (footer != null) {
            footer.setVisibility(View.GONE);
            // Added before setAdapter below, so it is in place before the list first asks this
            // adapter for rows.
            listView.addFooterView(footer);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the footer at once keeps a second tap from asking for the same page
                    // twice while it loads.
                    v.setVisibility(View.GONE);
                    setProgressVisible(true);
                    loadMoreHandler.onLoadMore();
                }
            });
        }
        listView.setAdapter(this);
    }

    public abstract ViewHolder createHolder(View convertView);

    public void setBinder(SimpleBindingAdapter<T> binder) {
        this.binder = binder;
    }

    /** Replaces the items; more tells whether further items wait. */
    public void setList(List<T> items, boolean more) {
        list.clear();
        addList(items, more);
    }

    public void addList(List<T> items, boolean more) {
        // A null page adds nothing but still hides the progress view, sets the footer and
        // refreshes, so setList(null, false) empties the list.
        if (items != null) {
            list.addAll(items);
        }
        setProgressVisible(false);
        if (footer != null) {
            footer.setVisibility(more ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    protected void setProgressVisible(boolean visible) {
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(itemLayout, parent, false);
            // The holder is built once per inflated view and must be a ViewHolder, since the tag
            // is cast to that type below.
            view.setTag(createHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.position = position;
        if (binder != null) {
            binder.bindView(view, getItem(position), holder);
        }
        return view;
    }
}
