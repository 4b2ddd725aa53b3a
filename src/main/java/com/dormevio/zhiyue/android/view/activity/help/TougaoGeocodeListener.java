/*
 * Receives the reverse-geocode result started by TougaoLocationListener and stores a short place
 * name on the activity reached through that listener. Only the reverse-geocode callback does
 * anything; the forward-geocode callback is empty.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.text.TextUtils;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 投稿地图信息接收器
 * 
 */
class TougaoGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
	final TougaoLocationListener locationListener;
	
	TougaoGeocodeListener(TougaoLocationListener locationListener) {
		this.locationListener = locationListener;
	}
	
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only rCode 0 is handled. Any other code, or a null result or address, leaves address and
		// addressStatus unchanged.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null) {
				RegeocodeAddress addr = result.getRegeocodeAddress();
				// Picks the most specific text available: the building name, otherwise the
				// neighborhood, otherwise the full formatted address.
				if (TextUtils.isEmpty(addr.getBuilding())) {
					String neighborhood = addr.getNeighborhood();
					if (TextUtils.isEmpty(neighborhood)) {
						locationListener.activity.address = addr.getFormatAddress();
					} else {
						locationListener.activity.address = neighborhood;
					}
				} else {
					locationListener.activity.address = result.getRegeocodeAddress().getBuilding();
				}
				// addressStatus is set to 0 only after address has been written.
				locationListener.activity.addressStatus = 0;
			}
		}
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
}
