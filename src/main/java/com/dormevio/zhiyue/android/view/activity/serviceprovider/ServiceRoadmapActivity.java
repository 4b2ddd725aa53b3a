package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** The route to a place on the map (the map is not part of this app: the screen names the place). */
public class ServiceRoadmapActivity extends Activity {
    String lat;
    String lng;
    String address;

    public static void start(Activity activity, String lat, String lng, String address) {
        Intent intent = new Intent(activity, ServiceRoadmapActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("address", address);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        address = getIntent().getStringExtra("address");
        TextView view = new TextView(this);
        view.setText(address + " (" + lng + "," + lat + ")");
        setContentView(view);
    }
}
