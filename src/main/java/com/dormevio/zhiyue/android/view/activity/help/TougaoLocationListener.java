/*
 * Takes a location fix for HelpTougaoActivity, stops further updates and records the coordinates
 * in activity.latLng. It then starts an asynchronous reverse-geocode, and TougaoGeocodeListener
 * writes the result back as activity.address. The provider and status callbacks are empty.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.dormevio.zhiyue.android.utils.LocationHelper;

/**
 * 投稿定位监听器
 * 
 */
class TougaoLocationListener implements LocationHelper.Listener {
	final HelpTougaoActivity activity;

	TougaoLocationListener(HelpTougaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Location updates are stopped first, so later fixes do not start further geocode
		// requests.
		activity.locationClient.stopLocation();
		// Joins the two doubles with a comma in Java's default form; for example, 31.2 and 121.5
		// become "31.2,121.5".
		activity.latLng = location.getLatitude() + "," + location.getLongitude();

		GeocodeSearch geocoderSearch = new GeocodeSearch(activity);
		geocoderSearch.setOnGeocodeSearchListener(new TougaoGeocodeListener(this));
		// Queries around the same point with a radius of 100, using the AMAP coordinate type.
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 100,
				GeocodeSearch.AMAP);

		geocoderSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
