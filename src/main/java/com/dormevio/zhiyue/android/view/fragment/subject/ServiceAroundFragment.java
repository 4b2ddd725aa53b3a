/*
 * Builds a list of service providers around the device's last known location. The adapter and a
 * binder are set up first. Then one task asks the model for the providers near a
 * longitude-latitude string and hands the whole array to the adapter as a single page. Each bound
 * row shows name, distance and call count, opens the map from the distance text and, from its call
 * button, dials the provider and reports the call to the server.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.adapter.ProviderListAdapter;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.corporate.LocationHelper;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.SimpleBindingAdapter;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

import java.util.Arrays;

/**
 * The service providers near the user's last known place, nearest first: each row opens the
 * provider on the map, and its call button dials it and counts the call on the server.
 */
public class ServiceAroundFragment extends Fragment {
    ProviderListAdapter<ProviderMeta> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.service_around, container, false);
        adapter = new ProviderListAdapter<ProviderMeta>(getActivity(), R.layout.item_service_provider,
                (LoadMoreListView) root.findViewById(R.id.list_service_around), null, null, null);
        adapter.setBinder(new SimpleBindingAdapter<ProviderMeta>() {
            @Override
            public void bindView(View view, final ProviderMeta meta, BaseListAdapter.ItemHolder itemHolder) {
                // The holder is made by the adapter, so this cast relies on it creating
                // ProviderViewHolder rows.
                ProviderListAdapter.ProviderViewHolder holder = (ProviderListAdapter.ProviderViewHolder) itemHolder;
                holder.nameText.setText(meta.getName());
                // A negative distance shows the location label instead; otherwise the distance is
                // cut to a whole number, so 153.8 shows as 153.
                holder.distanceText.setText(meta.getDistance() < 0 ? getString(R.string.service_location)
                        : getString(R.string.service_distance, (int) meta.getDistance()));
                // setTag with a key takes an application resource id, which is why drawable ids
                // serve as keys for the latitude and longitude.
                holder.distanceText.setTag(R.drawable.icon_article, meta.getLat());
                holder.distanceText.setTag(R.drawable.icon_ask, meta.getLng());
                holder.distanceText.setOnClickListener(new MapLocationClickListener(ServiceAroundFragment.this, meta));
                final TextView countText = holder.telephoneText;
                countText.setText(getString(R.string.service_call_count, meta.getCallCount()));
                // Listeners are set anew on every bind, so a recycled row always dials and counts
                // the provider it now shows.
                holder.callView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.dial(getActivity(), "tel:" + meta.getTel());
                        new AsyncQueryTask<String>() {
                            @Override
                            protected void query(QueryResult result) throws Exception {
                                // The call is counted after the dialer is started, and
                                // ClickCountCallback is given the clicked view and the count text.
                                result.result = ZhiyueApplication.getInstance().getZhiyueModel()
                                        .countProviderCall(meta.getId());
                            }
                        }.setCallback(new ClickCountCallback(ServiceAroundFragment.this, view, countText)).execute();
                    }
                });
            }
        });
        Location location = LocationHelper.getLastLocation(getActivity());
        // Longitude comes first: longitude 12.5 and latitude 41.9 give 12.5,41.9; with no known
        // location the model gets null.
        final String lbs = location == null ? null : location.getLongitude() + "," + location.getLatitude();
        new AsyncQueryTask<ProviderMeta[]>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = ZhiyueApplication.getInstance().getZhiyueModel().getProvidersAround(lbs);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ProviderMeta[]>() {
            @Override
            public void handle(Exception e, ProviderMeta[] result, int count) {
                // The answer can arrive after the fragment has left its activity; then nothing is
                // shown.
                if (getActivity() == null) {
                    return;
                }
                if (e != null) {
                    ToastUtils.showError(getActivity(), e);
                    return;
                }
                // more is passed as false, marking the whole array as the only page.
                adapter.setList(Arrays.asList(result), false);
            }

            @Override
            public void onBegin() {
            }
        }).execute();
        return root;
    }
}
