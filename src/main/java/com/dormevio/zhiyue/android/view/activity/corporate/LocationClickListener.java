/*
 * Opens the route screen for the corporate's address when the address text is tapped. It passes on
 * the latitude and longitude strings split from the lbs field, along with the address text.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceRoadmapActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LocationClickListener implements View.OnClickListener {

	final CorporateHomeHeaderView header;
	/**
	 * Kept as strings exactly as split from lbs; no parsing or range check happens here.
	 */
	final String latitude;
	final String longitude;
	final String address;

	LocationClickListener(CorporateHomeHeaderView header, String latitude, String longitude, String address) {
		this.header = header;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		ServiceRoadmapActivity.start(header.activity, latitude, longitude, address);
		NBSActionInstrumentation.onClickEventExit();
	}

}
