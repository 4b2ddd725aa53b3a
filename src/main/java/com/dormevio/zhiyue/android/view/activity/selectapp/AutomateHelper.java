/*
 * Picks a recommended app from the device location. matchRecommendApp first checks for a location
 * permission and an enabled provider, and reports failure at once if either is missing. Otherwise
 * it takes the most accurate cached fix from the enabled providers and formats it as
 * "longitude,latitude". It then starts a MatchAppQuery, whose MatchAppCallback reports through
 * AutomateCallback. The fields callback, zhiyueModel and activity are package-visible because
 * MatchAppQuery and MatchAppCallback read them.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.PermissionChecker;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.selectApp.RecommendApp;
import com.dormevio.zhiyue.android.utils.Logger;

import java.util.List;

/**
 * 描述： 自动推荐、选择
 * 
 */
public class AutomateHelper {

    private LocationManager locationManager;

    AutomateCallback callback;
    final ZhiyueModel zhiyueModel;
    Activity activity;
    private ZhiyueApplication application;

    /**
     * onFailed always gets an empty message.
     */
    public interface AutomateCallback {
        public void onMatched(RecommendApp meta);

        public void onFailed(String msg);
    }

    public AutomateHelper(Activity activity, AutomateCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.application = ZhiyueApplication.getInstance();
        zhiyueModel = application.getZhiyueModel();
        if (locationManager == null) {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        }
    }
    /**
     * 自动推荐逻辑
     */
    public void matchRecommendApp() {
        // && binds tighter than ||, so the test reads (neither coarse nor fine granted) or
        // (neither GPS nor network enabled); one granted permission plus one enabled provider is
        // enough to continue.
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // 没有定位权限或定位服务未开启
            Logger.d("SelectAppAutomateHelp", "GetRecommendApp 返回失败");
            if (callback != null) {
                callback.onFailed("");
            }
        } else {
            // 用户有定位权限,使用定位功能
            Logger.d("SelectAppAutomateHelp", "GetRecommendApp 有定位权限");
            matchByLocation();
        }
    }
    /**
     * 根据定位获取推荐
     *
     */
    private void matchByLocation() {
        Location location = getLastKnownLocation();
        if (location != null) {
            // Longitude comes first: a fix at longitude 116.4 and latitude 39.9 gives
            // "116.4,39.9"; category and age are sent as empty strings.
            String lbs = Double.toString(location.getLongitude()) + "," + Double.toString(location.getLatitude());
            requestMatchApp(lbs,"","");
            Logger.d("SelectAppAutomateHelp", "GetLocationMatchApp GPS_PROVIDER  lbs: " + lbs);
        } else {
            // 定位失败
            callback.onFailed("");
            Logger.d("SelectAppAutomateHelp", "GetLocationMatchApp location is null ");
        }
    }

    /**
     * Scans the cached fixes of enabled providers and keeps the one with the smallest accuracy
     * radius; returns null when none has a fix, and if the lookup throws, the exception is logged
     * and the best fix found so far is returned.
     */
    private Location getLastKnownLocation() {
        Location lastLocation = null;
        try {
            LocationManager locationManager = (LocationManager) activity.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);

            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                // A lower getAccuracy value is a tighter radius in meters, so a 20 m fix replaces
                // a 100 m one.
                if (lastLocation == null || l.getAccuracy() < lastLocation.getAccuracy()) {
                    lastLocation = l;
                }
            }
        } catch (Exception ex) {
            Logger.e("SelectAppAutomateHelp", "getLastKnownLocation error ", ex);
        }
        return lastLocation;
    }

    /**
     * 异步请求
     */
    private void requestMatchApp(String lbs, String category, String age) {
        //启动异步任务
        MatchAppQuery task = new MatchAppQuery(this,lbs,category,age);
        // Each request builds a new task and callback; nothing here cancels an earlier request.
        task.setCallback(new MatchAppCallback(this)).execute();
    }



}
