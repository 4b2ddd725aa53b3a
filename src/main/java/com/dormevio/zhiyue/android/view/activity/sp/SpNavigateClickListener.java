/*
 * Click handler that starts navigation from the user's position to an item's location. The
 * destination coordinates and item name are fixed at construction, while the start point comes
 * from the page's currentLocation field at click time.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.activity.navigation.NavigationHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SpNavigateClickListener implements View.OnClickListener {
    final SpMapDetailActivity activity;
    final SpItem item;
    final double latitude;
    final double longitude;

    SpNavigateClickListener(SpMapDetailActivity activity, SpItem item, double latitude, double longitude) {
        this.activity = activity;
        this.item = item;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Because the field is read on each click, a location set after the listener was built is
        // still used; the item name is passed with the destination coordinates.
        if (this.activity.currentLocation != null)
            NavigationHelper.navigate(
                    this.activity.getActivity(),
                    this.activity.currentLocation.getLatitude(
                    ),
                    this.activity.currentLocation.getLongitude(
                    ),
                    this.item.getName(), this.latitude, this.longitude);
        else
            // No known location yet: start point is passed as 0,0
            NavigationHelper.navigate(
                    this.activity.getActivity(),
                    0.0D,
                    0.0D, this.item.getName(), this.latitude, this.longitude);
        // Reached on both branches, so the exit call pairs with the enter call whether or not a
        // location was known.
        NBSActionInstrumentation.onClickEventExit();
    }
}
