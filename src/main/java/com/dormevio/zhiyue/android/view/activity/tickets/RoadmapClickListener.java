/*
 * Opens the map screen for a ticket's address and forwards the coordinates as the strings it was
 * given. TicketCommonItemView builds it only when the ticket's location string splits into at
 * least two parts.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceRoadmapActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击地址跳转到地图
 */
@NBSInstrumented
final class RoadmapClickListener implements View.OnClickListener {
	final Activity activity;
	final String latitude;
	final String longitude;
	final String address;

	/**
	 * The parameter order is latitude then longitude, the reverse of the order in the ticket's
	 * comma-separated location string, so callers must swap the parts.
	 */
	RoadmapClickListener(Activity activity, String latitude, String longitude, String address) {
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		ServiceRoadmapActivity.start(activity, latitude, longitude, address);
		NBSActionInstrumentation.onClickEventExit();
	}
}
