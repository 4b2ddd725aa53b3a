/*
 * Starts the map location screen with the provider's name and coordinates as extras.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;

/**
 * A service provider's place on the map.
 * Target of a screen outside this part: it is started with the extras name, lat, lng, and shows nothing here.
 */
public class ServiceMapLocationActivity extends Activity {

    public static void start(Activity activity, String name, double lat, double lng) {
        Intent intent = new Intent(activity, ServiceMapLocationActivity.class);
        intent.putExtra("name", name);
        // The coordinates go as double extras, unlike the string extras used by
        // ServiceRoadmapActivity.
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        activity.startActivity(intent);
    }
}
