/*
 * Lets the user name a place and returns it with the device's last known location. onCreate reads
 * the location once and shows it, and the confirm button checks the name and location. It then
 * serializes a LocationAddressInfoMeta to JSON and returns it as RESULT_OK. Nothing is returned if
 * the user leaves without confirming.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.LocationAddressInfoMeta;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.corporate.LocationHelper;

/**
 * Picks an address: the place named here at the device's location (the map is not part of this
 * app). Its result carries the place as JSON under LOCATION_ADDRESS_INFO.
 */
public class ServiceProductEditAddrMapActivity extends Activity {
    /**
     * The result extra key; the caller reads the JSON string under it.
     */
    public static final String LOCATION_ADDRESS_INFO = "LOCATION_ADDRESS_INFO";

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ServiceProductEditAddrMapActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_addr_map);
        // Read once at creation. A null location stays null for this screen's life, and confirming
        // never succeeds.
        final Location location = LocationHelper.getLastLocation(this);
        ((TextView) findViewById(R.id.tv_addr_location)).setText(location == null ? getString(R.string.addr_no_location)
                : location.getLongitude() + "," + location.getLatitude());
        findViewById(R.id.btn_addr_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((EditText) findViewById(R.id.et_addr_name)).getText().toString().trim();
                // Both a location and a non-blank name are required; otherwise a hint is shown and
                // the screen stays open.
                if (location == null || name.isEmpty()) {
                    ToastUtils.show(ServiceProductEditAddrMapActivity.this, R.string.addr_pick_hint);
                    return;
                }
                try {
                    // Serialization may throw; then the error message is shown and no result is
                    // set.
                    String json = JsonHelper.ObjectSerializer.toJson(
                            new LocationAddressInfoMeta(name, location.getLongitude(), location.getLatitude()));
                    setResult(RESULT_OK, new Intent().putExtra(LOCATION_ADDRESS_INFO, json));
                    finish();
                } catch (Exception e) {
                    ToastUtils.show(ServiceProductEditAddrMapActivity.this, e.getMessage());
                }
            }
        });
    }
}
