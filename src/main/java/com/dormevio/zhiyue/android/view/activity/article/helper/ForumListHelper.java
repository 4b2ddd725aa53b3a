/*
 * Registers a scroll listener on the list that passes every onScroll, with the first visible
 * position, visible count and total count, to the callback, and ignores scroll-state changes. The
 * helper keeps no reference itself; the list holds the listener.
 */
package com.dormevio.zhiyue.android.view.activity.article.helper;

import android.widget.AbsListView;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/** Hands the forum list's scrolling to a callback. */
public class ForumListHelper {
    public interface ForumScrollCallback {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public ForumListHelper(LoadMoreListView listView, final ForumScrollCallback callback) {
        listView.setOnScrollListener(new LoadMoreListView.ScrollListener() {
            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                callback.onScroll(view, first, visible, total);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }
}
