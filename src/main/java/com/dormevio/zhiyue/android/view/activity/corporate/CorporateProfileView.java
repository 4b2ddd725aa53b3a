/*
 * Builds a corporate page into an existing list. Each load makes a new header from the profile,
 * swaps it into a container kept as the list's header, and sets a new adapter. It then queries the
 * first page of jobs and of posts in one background task. The answer fills whatever header and
 * adapter the fields hold when it arrives. onPause and clearData act on the last load's header and
 * adapter and do nothing before the first load.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoCorporateProfile;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

import java.util.ArrayList;

/**
 * The view of a corporate page in the activity's root: its header above the list of the
 * corporate's posts.
 */
public class CorporateProfileView {
    final Activity activity;
    final View root;
    final String userId;
    final VoCorporateProfile profile;
    CorporateHomeHeaderView header;
    JobsAdapter adapter;

    public CorporateProfileView(Activity activity, View root, String userId, VoCorporateProfile profile) {
        this.activity = activity;
        this.root = root;
        this.userId = userId;
        this.profile = profile;
    }

    /**
     * Binds the profile into a new header, which takes the place of an earlier one in the list, then
     * loads the first page of jobs into the header and the first page of posts into the list.
     */
    public void load(boolean first) {
        LoadMoreListView listView = (LoadMoreListView) root.findViewById(R.id.corporate_home_list);
        // The container is kept as a tag on the list, keyed by the list's own id, so a second load
        // reuses it instead of adding another header view.
        ViewGroup container = (ViewGroup) listView.getTag(R.id.corporate_home_list);
        if (container == null) {
            container = new FrameLayout(activity);
            listView.getRefreshableView().addHeaderView(container);
            listView.setTag(R.id.corporate_home_list, container);
        }
        header = new CorporateHomeHeaderView(activity, profile);
        // Clearing first drops the earlier header's view, so the container holds one header at a
        // time.
        container.removeAllViews();
        container.addView(header.getHeaderView());
        adapter = new JobsAdapter(activity, new ArrayList<MixFeedItemBvo>(), header);
        // A fresh adapter over an empty list; its rows fill only when the query answers.
        listView.setAdapter(adapter);
        header.setProfile(profile);
        final ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        new AsyncQueryTask<ItemTypeMetas[]>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                // Two requests in series on the same thread: index 0 (flag true) is the jobs page
                // and index 1 (flag false) the posts page, both from offset 0; if either throws,
                // neither result is used.
                result.result = new ItemTypeMetas[] {model.getCorporateArticles(userId, true, 0),
                        model.getCorporateArticles(userId, false, 0)};
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ItemTypeMetas[]>() {
            @Override
            public void handle(Exception e, ItemTypeMetas[] pages, int count) {
                if (e != null) {
                    // On failure there is only a log line, and the new adapter stays empty.
                    Logger.e("CorporateProfileView", "load posts", e);
                    return;
                }
                // More jobs count as available only when the jobs page's long next is above 0;
                // e.g. a next of 0 means the first page is all there is.
                header.setJobs(pages[0].getItems(), pages[0].getLongNext() > 0);
                adapter.setData(pages[1].getItems());
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }

    /** The actions popup closes when the page goes to the background. */
    public void onPause() {
        // Each test guards a null, so this is a no-op before the first load or when no popup
        // exists.
        if (header != null && header.popupWindow != null && header.popupWindow.isShowing()) {
            header.popupWindow.dismiss();
        }
    }

    /** Drops the posts shown. */
    public void clearData() {
        // Null before the first load; after it, setData(null) empties the rows.
        if (adapter != null) {
            adapter.setData(null);
        }
    }
}
