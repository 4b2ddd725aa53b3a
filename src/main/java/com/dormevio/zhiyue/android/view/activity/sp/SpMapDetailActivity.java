/*
 * Shows one service provider decoded from the SP_ITEM JSON extra: its name and address, a call
 * count when positive, a map marker at its coordinates, and back, call and navigate buttons
 * handled by listener classes. start packs the item and five more extras into the intent, and the
 * static getters read those five back, so code holding the intent needs no key names.
 * onCreateContent checks the location permissions and requests them when none is held; both the
 * check and the request result end in permissionListener. The map view gets the activity's resume,
 * pause and destroy calls forwarded to it.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.hjq.permissions.e;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One service provider on the map, with its marker, the user's position once location is allowed,
 * a call button (the call is counted) and a navigate button.
 */
public class SpMapDetailActivity extends ZhiyueActivity implements AMapLocationListener {
    /**
     * Both permissions are requested together in one prompt, with request code 1.
     */
    static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Released in onDestroy, but only when it is non-null.
     */
    LocationManagerProxy locationManager;
    MapView mapView;
    AMap map;
    Marker marker;
    /**
     * Holds the last fix passed to onLocationChanged; each new fix replaces it.
     */
    AMapLocation currentLocation;
    /**
     * Receives the permission outcome from both onCreateContent and onRequestPermissionsResult.
     */
    SpLocationPermissionListener permissionListener;

    /** openDetail: back opens the provider's detail page instead of closing the map. */
    public static void start(Activity activity, String catId, SpItem item, String detailExtra, boolean mapMode,
                             String typeList, boolean openDetail) {
        Intent intent = new Intent(activity, SpMapDetailActivity.class);
        try {
            // If serialization fails, SP_ITEM is left unset but the screen still starts, and the
            // parse in onCreateContent then decides whether it closes.
            intent.putExtra("SP_ITEM", JsonHelper.ObjectSerializer.toJson(item));
        } catch (SerializeException e) {
            e.printStackTrace();
        }
        // The remaining extras are read back by the static getters below; the boolean ones default
        // to false when absent.
        intent.putExtra("CAT_ID", catId);
        intent.putExtra("DETAIL_EXTRA", detailExtra);
        intent.putExtra("MAP_MODE", mapMode);
        intent.putExtra("TYPE_LIST", typeList);
        intent.putExtra("OPEN_DETAIL", openDetail);
        activity.startActivity(intent);
    }

    public static boolean shouldOpenDetail(Intent intent) {
        return intent.getBooleanExtra("OPEN_DETAIL", false);
    }

    public static String getCatId(Intent intent) {
        return intent.getStringExtra("CAT_ID");
    }

    public static String getDetailExtra(Intent intent) {
        return intent.getStringExtra("DETAIL_EXTRA");
    }

    public static boolean isMapMode(Intent intent) {
        return intent.getBooleanExtra("MAP_MODE", false);
    }

    public static String getTypeList(Intent intent) {
        return intent.getStringExtra("TYPE_LIST");
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.sp_map_detail);
        SpItem item;
        try {
            // A parse failure finishes the screen before any view or the map is set up, so mapView
            // stays null and the lifecycle methods below must check for that.
            item = JsonHelper.JsonMapper.fromJson(getIntent().getStringExtra("SP_ITEM"), SpItem.class);
        } catch (Exception e) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.text_sp_name)).setText(item.getName());
        ((TextView) findViewById(R.id.text_sp_address)).setText(item.getAddress());
        // The count line is set only for a positive count, for example 3 times; at 0 it keeps
        // whatever visibility the layout gives it.
        if (item.getTimes() > 0) {
            ((TextView) findViewById(R.id.text_callcount)).setText(getString(R.string.called_count, item.getTimes()));
            findViewById(R.id.text_callcount).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_sp_back).setOnClickListener(new SpBackClickListener(this, item));
        findViewById(R.id.btn_sp_call).setOnClickListener(new SpCallDialogListener(this, item));
        findViewById(R.id.btn_sp_navigate).setOnClickListener(
                new SpNavigateClickListener(this, item, item.getLat(), item.getLng()));

        // The map view is built in code and added to the container; it must get onCreate with the
        // saved state before getMap is called.
        mapView = new MapView(this);
        ((ViewGroup) findViewById(R.id.lay_sp_map)).addView(mapView);
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        marker = map.addMarker(new MarkerOptions().position(new LatLng(item.getLat(), item.getLng()))
                .title(item.getName()));

        permissionListener = new SpLocationPermissionListener(this);
        // Collects the permissions for which e.d returns true for this activity.
        List<String> granted = new ArrayList<String>();
        for (String permission : LOCATION_PERMISSIONS) {
            if (e.d(this, permission)) {
                granted.add(permission);
            }
        }
        // With none collected, the prompt is shown and the answer arrives in
        // onRequestPermissionsResult. Otherwise b gets the list and whether it holds both; only
        // coarse, for example, gives b([coarse], false).
        if (granted.isEmpty()) {
            requestPermissions(LOCATION_PERMISSIONS, 1);
        } else {
            permissionListener.b(granted, granted.size() == LOCATION_PERMISSIONS.length);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<String>();
        // grantResults is read index by index alongside permissions, so the two arrays must be the
        // same length.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        // If nothing was granted, c receives the full requested list. A partial grant still goes
        // to b, with false for "all granted".
        if (granted.isEmpty()) {
            permissionListener.c(Arrays.asList(permissions), false);
        } else {
            permissionListener.b(granted, granted.size() == permissions.length);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        currentLocation = location;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mapView is null when onCreateContent finished early on a bad item.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity itself is, which is the reverse of the order in
        // onResume.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates are removed before the manager is destroyed, and the map view before
        // the activity.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
