package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;

/** Picks an address on the map; its result carries the place as JSON under LOCATION_ADDRESS_INFO. */
public class ServiceProductEditAddrMapActivity extends Activity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ServiceProductEditAddrMapActivity.class), requestCode);
    }
}
