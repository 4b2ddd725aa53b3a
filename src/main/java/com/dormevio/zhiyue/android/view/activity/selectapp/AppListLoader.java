/*
 * Loads the app list page by page into a LoadMoreListView. The constructor starts the first page,
 * and PageQuery fetches each page at an offset. PageCallback merges the page into loaded and shows
 * "more" or "no more". When the user asks for more, the callback itself calls load with the page's
 * next offset. The Listener hears of each merged result, an error or an empty first page.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

import android.app.Activity;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.selectApp.SelectAppMeta;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/**
 * Loads the app list page by page into the list's paging state, starting at once. Each page is
 * added to the first, and the listener gets the whole list so far.
 */
class AppListLoader {

    interface Listener {
        void onLoaded(SelectAppMeta appMeta, boolean hasMore);

        void onError(String msg);

        void onNoData();
    }

    final ZhiyueModel zhiyueModel;
    final LoadMoreListView listView;
    final String appId;
    final String lbs;
    final Listener listener;
    /**
     * Null until the first non-empty page arrives; later pages are added into its item list.
     */
    SelectAppMeta loaded;

    /**
     * The activity must be a SelectAppListActivity or the cast fails. Loading starts here, so the
     * listener must be ready before construction.
     */
    AppListLoader(Activity activity, LoadMoreListView listView, String appId, String lbs, Listener listener) {
        // The model that SelectAppListActivity chose: the host app's when it runs in one.
        this.zhiyueModel = ((SelectAppListActivity) activity).zhiyueModel;
        this.listView = listView;
        this.appId = appId;
        this.lbs = lbs;
        this.listener = listener;
        listView.setLoadingData();
        load(0);
    }

    void load(int offset) {
        // Each page gets a new query and callback, and the callback keeps the next offset for the
        // following page.
        new PageQuery(this, offset).setCallback(new PageCallback(this)).execute();
    }

    static class PageQuery extends AsyncQueryTask<SelectAppMeta> {
        final AppListLoader loader;
        final int offset;

        PageQuery(AppListLoader loader, int offset) {
            this.loader = loader;
            this.offset = offset;
        }

        @Override
        protected void query(AsyncQueryTask<SelectAppMeta>.QueryResult result) throws Exception {
            result.result = loader.zhiyueModel.getSelectApps(loader.appId, loader.lbs, offset);
        }
    }

    static class PageCallback implements AsyncQueryTask.QueryCallback<SelectAppMeta>, LoadMoreListView.LoadMoreListener {
        final AppListLoader loader;
        /**
         * The offset of the page after this one, or null when the server reports no further page.
         */
        Integer next;

        PageCallback(AppListLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onBegin() {
        }

        @Override
        public void handle(Exception e, SelectAppMeta page, int count) {
            // An error shows "no data" even if earlier pages are already listed.
            if (e != null) {
                loader.listView.setNoData();
                loader.listener.onError(e.getMessage());
                return;
            }
            if (loader.loaded == null) {
                // Only an empty first page counts as no data; an empty later page just adds
                // nothing.
                if (page.getItems().isEmpty()) {
                    loader.listView.setNoData();
                    loader.listener.onNoData();
                    return;
                }
                loader.loaded = page;
            } else {
                // Adds into the first page's own item list, so the listener always gets that same
                // object.
                loader.loaded.getItems().addAll(page.getItems());
            }
            next = page.getNext();
            if (next != null) {
                // The callback registers itself as the more-listener, so the next request uses
                // this page's next.
                loader.listView.setMore(this);
            } else {
                loader.listView.setNoMoreData();
            }
            loader.listener.onLoaded(loader.loaded, next != null);
        }

        @Override
        public void onLoadMore() {
            // next is non-null here, because setMore is only called when it is.
            loader.load(next);
        }
    }
}
