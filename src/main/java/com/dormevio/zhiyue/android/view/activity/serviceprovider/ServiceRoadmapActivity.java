/*
 * Starts the route screen with the target's coordinates and address as string extras.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;

/**
 * The route to a place on the map.
 * Target of a screen outside this part: it is started with the extras lat, lng, address, and shows nothing here.
 */
public class ServiceRoadmapActivity extends Activity {

    public static void start(Activity activity, String lat, String lng, String address) {
        Intent intent = new Intent(activity, ServiceRoadmapActivity.class);
        // The coordinates go as strings, unlike the double extras of ServiceMapLocationActivity.
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("address", address);
        activity.startActivity(intent);
    }
}
