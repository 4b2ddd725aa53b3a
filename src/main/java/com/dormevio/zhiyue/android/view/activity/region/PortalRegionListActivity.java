/*
 * Lets the user pick a region from a paged list, either after locating the device or straight from
 * the stored lbs. startForResult packs the caller's LocationProvider as JSON and the current
 * region id into the intent. onCreateContent unpacks them into a PortalRegionAdapter, then either
 * asks the location question or calls load at once. load starts a RegionLocator whose callback
 * shares the one progress dialog, while loadNearRegions builds a RegionListController that reports
 * through PortalRegionLoadCallback. finish releases the locator before closing.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.utils.Preferences;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.main.LocationProvider;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * The region pick ("地区"): the regions of the app, nearest first once the device is located. The
 * first time on a device it asks whether to use the location. A picked region comes back as
 * RESULT_OK with "PORTAL_REGION" (JSON), or the app is switched (result 10).
 */
public class PortalRegionListActivity extends ZhiyueActivity {

    /**
     * The lbs that load() hands to loadNearRegions when location is not allowed; this class only
     * reads it.
     */
    String lbs;
    PortalRegionAdapter regionAdapter;
    /**
     * Created on the first located load and reused by later ones; finish() destroys it if it
     * exists.
     */
    RegionLocator regionLocator;
    /**
     * Replaced by each loadNearRegions call.
     */
    RegionListController listController;
    /**
     * Built once in onCreateContent and given to every RegionLocationCallback, so all locates
     * share one dialog.
     */
    Dialog progressDialog;

    public static void startForResult(Activity activity, LocationProvider meta, String currentRegionId,
                                      int requestCode) {
        Intent intent = new Intent(activity, PortalRegionListActivity.class);
        // A serialize failure only prints the trace, so the intent goes out without MAIN_META and
        // the picker then works with a null LocationProvider.
        try {
            intent.putExtra("MAIN_META", JsonHelper.ObjectSerializer.toJson(meta));
        } catch (SerializeException e) {
            e.printStackTrace();
        }
        intent.putExtra("CURR_REGION_ID", currentRegionId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.portal_region_list);
        ZhiyueApplication app = (ZhiyueApplication) getApplication();
        LocationProvider meta = null;
        // Any exception, including a missing or unreadable MAIN_META, is swallowed and leaves meta
        // null.
        try {
            meta = JsonHelper.JsonMapper.fromJson(getIntent().getStringExtra("MAIN_META"), LocationProvider.class);
        } catch (Exception e) {
        }
        findViewById(R.id.btn_region_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.btn_region_retry).setOnClickListener(new RetryClickListener(this));
        // Starts with no items; rows arrive later through PortalRegionLoadCallback.
        regionAdapter = new PortalRegionAdapter(null, getLayoutInflater(), app, this, meta, true,
                getIntent().getStringExtra("CURR_REGION_ID"));
        ((LoadMoreListView) findViewById(R.id.list_region)).setAdapter(regionAdapter);
        progressDialog = DialogUtils.createLoadingDialog(this, getLayoutInflater(), R.string.region_locating);

        Preferences prefs = app.getUserSettings();
        // The prompt is tracked per device id. While it is pending nothing loads here, and the
        // allow and deny listeners receive prefs for the user's answer.
        if (prefs.isLocationPromptPending(app.getDeviceIdentifier())) {
            DialogUtils.showConfirmDialog(this, getLayoutInflater(), getString(R.string.region_location_title),
                    getString(R.string.region_location_prompt), getString(R.string.region_location_allow),
                    getString(R.string.region_location_deny), false,
                    new LocationAllowClickListener(this, prefs), new LocationDenyClickListener(this, prefs));
        } else {
            // Otherwise the stored per-device permission chooses between locating and the
            // lbs-based load.
            load(prefs.hasLocationPermission(app.getDeviceIdentifier()));
        }
    }

    /** Locates first with the user's leave, else loads the regions from the lbs known so far. */
    void load(boolean hasLocationPermission) {
        if (hasLocationPermission) {
            if (regionLocator == null) {
                regionLocator = new RegionLocator(this);
            }
            // Each call gets a fresh callback and Handler. setLocationListener fires onLocating
            // before startLocate runs, so the callback sees the locate begin first.
            regionLocator.setLocationListener(new RegionLocationCallback(this, new Handler(), progressDialog));
            regionLocator.startLocate();
        } else {
            loadNearRegions(lbs);
        }
    }

    /**
     * Each call builds a new controller over the same list and progress views, with the app id and
     * the given lbs.
     */
    void loadNearRegions(String lbs) {
        ZhiyueApplication app = (ZhiyueApplication) getApplication();
        LoadMoreListView list = (LoadMoreListView) findViewById(R.id.list_region);
        listController = new RegionListController(app.getZhiyueModel(), app, list, list,
                findViewById(R.id.progress_region), app.getAppId(), lbs, new PortalRegionLoadCallback(this));
    }

    /**
     * Reveals the failure layout, whose retry button was wired in onCreateContent.
     */
    void showLocationFailed() {
        findViewById(R.id.lay_region_failed).setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // Released here, so every path that ends through finish() frees the location client.
        if (regionLocator != null) {
            regionLocator.destroy();
        }
        super.finish();
    }
}
