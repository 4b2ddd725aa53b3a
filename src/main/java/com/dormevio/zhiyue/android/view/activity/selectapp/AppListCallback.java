/*
 * Passes AppListLoader results to SelectAppListActivity: a load builds the letter index and then
 * fills the adapter with the items and the optional recommended app. An error shows a failure
 * message, and an empty result does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.selectApp.SelectAppMeta;

class AppListCallback implements AppListLoader.Listener {

    final SelectAppListActivity activity;

    AppListCallback(SelectAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(SelectAppMeta appMeta, boolean hasMore) {

        // buildIndex sorts the item list in place, so it must run before setData for the adapter
        // to receive the sorted order.
        activity.buildIndex(appMeta.getItems(), appMeta.getInfo());
        activity.adapter.setData(appMeta.getItems(), appMeta.getInfo() != null ? appMeta.getInfo().getRecommendApp() : null);
    }

    @Override
    public void onError(String msg) {
        activity.showMessage(activity.getString(R.string.action_fail) + ":" + msg);
    }

    @Override
    public void onNoData() {
    }

}
