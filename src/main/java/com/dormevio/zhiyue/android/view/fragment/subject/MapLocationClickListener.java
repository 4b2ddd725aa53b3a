/*
 * Opens the map location screen for one provider when its view is clicked. Latitude and longitude
 * are read as strings from the clicked view's tags, parsed to doubles, and passed along with the
 * provider's name. Whoever binds the view must set both tags beforehand.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceMapLocationActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MapLocationClickListener implements View.OnClickListener {

    final ServiceAroundFragment fragment;

    final ProviderMeta meta;

    MapLocationClickListener(final ServiceAroundFragment fragment, final ProviderMeta meta) {
        this.fragment = fragment;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);// 统计点击
        // The two resource ids serve only as tag keys here. Each value must be a String holding a
        // decimal number, since it is cast and then parsed.
        String lat = (String) v.getTag(R.drawable.icon_article);// lat
        String lng = (String) v.getTag(R.drawable.icon_ask);// lng

        ServiceMapLocationActivity.start(
                fragment.getActivity(), meta.getName(),
                Double.parseDouble(lat), Double.parseDouble(lng));

        NBSActionInstrumentation.onClickEventExit();
    }

}
