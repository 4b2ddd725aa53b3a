/*
 * Wraps the region calls of one model in AsyncQueryTasks. Paging goes through page. It fetches
 * from prev's next cursor, puts prev's items in front so the caller gets the whole list so far,
 * and reports whether more exist from the returned cursor. selectRegion turns any failure into a
 * null region for its listener.
 */
package com.dormevio.zhiyue.android.view.stats;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;

/**
 * The region calls of one model, each run as a task: the regions of an app page by page (nearest
 * first when an lbs "lng,lat" is given), and the pick of a region for the user.
 */
public class RegionQueryTask {

    public interface RegionQueryCallback {
        void onBegin();

        void onResult(Exception e, PortalRegions regions, int count, boolean hasMore);
    }

    public interface RegionSelectListener {
        /** The region as the server set it; null when it could not be set. */
        void onRegionSelected(PortalRegion region);
    }

    final ZhiyueModel model;
    final ZhiyueApplication application;

    public RegionQueryTask(ZhiyueModel model, ZhiyueApplication application) {
        this.model = model;
        this.application = application;
    }

    /** The first page; without location permission the lbs is not sent. */
    public void queryRegions(String appId, String lbs, RegionQueryCallback callback, boolean hasLocationPermission) {
        // Without permission an empty lbs is sent, not null.
        page(appId, hasLocationPermission ? lbs : "", null, callback);
    }

    /** The page after prev, handed over joined to prev's regions (the first page when prev is null). */
    public void loadMore(String appId, String lbs, PortalRegions prev, RegionQueryCallback callback) {
        // No permission check here: lbs is passed as given.
        page(appId, lbs, prev, callback);
    }

    private void page(final String appId, final String lbs, final PortalRegions prev,
                      final RegionQueryCallback callback) {
        new AsyncQueryTask<PortalRegions>() {
            @Override
            protected void query(AsyncQueryTask<PortalRegions>.QueryResult result) throws Exception {
                // Cursor 0 asks for the first page; otherwise prev's next cursor is cast to int.
                // The third argument is always null.
                PortalRegions regions = model.getRegions(appId, lbs, null, prev == null ? 0 : (int) prev.getLongNext());
                if (prev != null) {
                    // Inserted at index 0, so prev's items come first: 20 old and 20 new give 40
                    // items and a count of 40.
                    regions.getItems().addAll(0, prev.getItems());
                }
                result.result = regions;
                result.count = regions.getItems().size();
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<PortalRegions>() {
            @Override
            public void handle(Exception e, PortalRegions regions, int count) {
                // hasMore is true only for a positive next cursor; on failure regions is null, so
                // hasMore is false.
                callback.onResult(e, regions, count, regions != null && regions.getLongNext() > 0);
            }

            @Override
            public void onBegin() {
                callback.onBegin();
            }
        }).execute();
    }

    public void selectRegion(final String regionId, final RegionSelectListener listener) {
        new AsyncQueryTask<PortalRegion>() {
            @Override
            protected void query(AsyncQueryTask<PortalRegion>.QueryResult result) throws Exception {
                result.result = model.selectRegion(regionId);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<PortalRegion>() {
            @Override
            public void handle(Exception e, PortalRegion region, int count) {
                // The exception is dropped; the listener sees only null.
                listener.onRegionSelected(e == null ? region : null);
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }
}
