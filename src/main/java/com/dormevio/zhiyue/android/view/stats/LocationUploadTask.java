/*
 * Captures the location as text and the application at construction, then in query sends both,
 * with the source, through the model.
 */
package com.dormevio.zhiyue.android.view.stats;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/** Uploads where the user is ("lng,lat") and what asked for it; the answer is not waited for. */
public class LocationUploadTask extends AsyncQueryTask<ActionMessage> {
    final String lbs;
    final String source;
    final ZhiyueApplication application;

    public LocationUploadTask(AMapLocation location, Activity activity, String source) {
        // Longitude first: 120.1 and 30.2 give "120.1,30.2".
        this.lbs = location.getLongitude() + "," + location.getLatitude();
        this.source = source;
        // Keeps the application, not the activity, so the running task holds no activity. The cast
        // requires the activity's application to be a ZhiyueApplication.
        this.application = (ZhiyueApplication) activity.getApplication();
    }

    @Override
    protected void query(QueryResult result) throws Exception {
        result.result = application.getZhiyueModel().uploadLocation(lbs, source);
    }
}
