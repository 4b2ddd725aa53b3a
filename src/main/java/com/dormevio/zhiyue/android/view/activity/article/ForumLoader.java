/*
 * Fetches pages of a forum's articles in the background and puts them into the shared adapter and
 * list. Each load hides the failed view as it begins. On its answer it ends the pull-to-refresh,
 * then either shows the failed view or adds the page and sets the list's footer to no data, more,
 * or no more. The "more" state keeps a callback that loads the page after the one just added, so
 * paging goes on one request per page. A tap on the failed view comes back through onRetry to the
 * listener the activity gave.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import android.view.ViewStub;
import android.widget.ArrayAdapter;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleList;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/**
 * Loads a forum's articles into its list a page at a time. A failed load shows the failed view; a
 * tap on it asks the listener to go back to the top and load again.
 */
class ForumLoader implements LoadFailedHelper.LoadFailedListener {
    /**
     * What a retry is handed to; this class calls only onScrollToTop.
     */
    interface LoadFailedListener {
        void onScrollToTop();
    }

    final ZhiyueModel zhiyueModel;
    final String clipId;
    final LoadMoreListView listView;
    final ArrayAdapter<Article> adapter;
    final LoadFailedHelper failedHelper;
    final LoadFailedListener listener;

    ForumLoader(ZhiyueModel zhiyueModel, String clipId, LoadMoreListView listView, ArrayAdapter<Article> adapter,
            ViewStub failedStub, LoadFailedListener listener) {
        this.zhiyueModel = zhiyueModel;
        this.clipId = clipId;
        this.listView = listView;
        this.adapter = adapter;
        this.failedHelper = new LoadFailedHelper(failedStub, this);
        this.listener = listener;
    }

    /** Loads the page from offset; refresh puts it in place of the list's articles. */
    void load(final int offset, final boolean refresh) {
        new AsyncQueryTask<ArticleList>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = zhiyueModel.getForumArticles(clipId, offset);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ArticleList>() {
            @Override
            public void handle(Exception e, final ArticleList page, int count) {
                // Runs first on success and failure alike, so a pull's spinner always stops.
                listView.onRefreshComplete();
                if (e != null) {
                    // On failure the footer stops offering more and the failed view shows;
                    // articles already in the adapter stay.
                    listView.setNoMoreData();
                    failedHelper.setVisibility(View.VISIBLE, false);
                    return;
                }
                // Clearing here, once the answer is in, keeps the old rows on screen while the
                // request runs.
                if (refresh) {
                    adapter.clear();
                }
                adapter.addAll(page.getItems());
                // Tested after adding, so emptiness means the whole list, not just this page; an
                // empty later page leads to more or no more, never no data.
                if (adapter.isEmpty()) {
                    listView.setNoData();
                } else if (page.getNext() != null) {
                    listView.setMore(new LoadMoreListView.LoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // page.getNext() becomes the next offset with refresh off, so that
                            // page is appended; e.g. if a page loaded from 0 has next 20, the next
                            // load starts at 20.
                            load(page.getNext(), false);
                        }
                    });
                } else {
                    listView.setNoMoreData();
                }
            }

            @Override
            public void onBegin() {
                failedHelper.setVisibility(View.GONE, false);
            }
        }).execute();
    }

    @Override
    public void onRetry() {
        // Reached through LoadFailedHelper's default onReload, after the tapped view has already
        // hidden itself.
        listener.onScrollToTop();
    }
}
