/*
 * show builds the search dialog each time it is called. It inflates the layout, makes a fresh
 * PortalRegionAdapter for the result list and wires the search button to search. search runs the
 * query through an AsyncQueryTask and pushes the result into the adapter the latest show created.
 * The dialog is returned so the caller can dismiss it.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.view.activity.main.LocationProvider;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/**
 * The region search: a dialog where the user looks regions of the app up by name. Its rows are
 * the picker's own (PortalRegionAdapter without a search row), so a pick goes the same way.
 */
class RegionSearchLauncher {
    final LayoutInflater inflater;
    final ZhiyueApplication app;
    final Activity activity;
    /**
     * Replaced by each show(), and search() writes into the one from the latest call, so show must
     * run before search.
     */
    PortalRegionAdapter adapter;
    /**
     * Read when the button is tapped. The text is trimmed, so a keyword of only spaces searches
     * with an empty string.
     */
    EditText keywordInput;

    RegionSearchLauncher(LayoutInflater inflater, ZhiyueApplication app, Activity activity) {
        this.inflater = inflater;
        this.app = app;
        this.activity = activity;
    }

    Dialog show(LocationProvider locationProvider, String currentRegionId) {
        View view = inflater.inflate(R.layout.region_search, null);
        keywordInput = (EditText) view.findViewById(R.id.edit_region_keyword);
        // Passes false where the full picker passes true. The same currentRegionId and
        // LocationProvider are handed on, as in PortalRegionListActivity.
        adapter = new PortalRegionAdapter(null, inflater, app, activity, locationProvider, false, currentRegionId);
        ((ListView) view.findViewById(R.id.list_region_search)).setAdapter(adapter);
        view.findViewById(R.id.btn_region_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keywordInput.getText().toString().trim());
            }
        });
        // A plain Dialog on the activity; nothing in this class dismisses it.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    void search(final String keyword) {
        new AsyncQueryTask<PortalRegions>() {
            @Override
            protected void query(AsyncQueryTask<PortalRegions>.QueryResult result) throws Exception {
                // The lbs argument is always an empty string here, whatever the location setting,
                // and the keyword goes as trimmed.
                result.result = app.getZhiyueModel().getRegions(app.getAppId(), "", keyword, 0);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<PortalRegions>() {
            @Override
            public void handle(Exception e, PortalRegions regions, int count) {
                // A failed query arrives with regions null and hands the adapter null items.
                adapter.setRegions(regions == null ? null : regions.getItems(), true);
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }
}
