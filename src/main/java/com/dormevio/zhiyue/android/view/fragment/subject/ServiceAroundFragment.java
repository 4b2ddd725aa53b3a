package com.dormevio.zhiyue.android.view.fragment.subject;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.corporate.LocationHelper;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The service providers near the user's last known place, nearest first: each row opens the
 * provider on the map, and its call button dials it and counts the call on the server.
 */
public class ServiceAroundFragment extends Fragment {
    List<ProviderMeta> providers = new ArrayList<ProviderMeta>();
    ProviderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.service_around, container, false);
        adapter = new ProviderAdapter(inflater);
        ((ListView) root.findViewById(R.id.list_service_around)).setAdapter(adapter);
        Location location = LocationHelper.getLastLocation(getActivity());
        final String lbs = location == null ? null : location.getLongitude() + "," + location.getLatitude();
        new AsyncQueryTask<ProviderMeta[]>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = ZhiyueApplication.getInstance().getZhiyueModel().getProvidersAround(lbs);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ProviderMeta[]>() {
            @Override
            public void handle(Exception e, ProviderMeta[] result, int count) {
                if (getActivity() == null) {
                    return;
                }
                if (e != null) {
                    ToastUtils.showError(getActivity(), e);
                    return;
                }
                providers = Arrays.asList(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBegin() {
            }
        }).execute();
        return root;
    }

    class ProviderAdapter extends BaseAdapter {
        final LayoutInflater inflater;

        ProviderAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return providers.size();
        }

        @Override
        public Object getItem(int position) {
            return providers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : inflater.inflate(R.layout.service_around_item, parent, false);
            final ProviderMeta meta = providers.get(position);
            ((TextView) row.findViewById(R.id.text_name)).setText(meta.getName());
            TextView distance = (TextView) row.findViewById(R.id.text_distance);
            distance.setText(meta.getDistance() < 0 ? getString(R.string.service_location)
                    : getString(R.string.service_distance, (int) meta.getDistance()));
            distance.setTag(R.drawable.icon_article, meta.getLat());
            distance.setTag(R.drawable.icon_ask, meta.getLng());
            distance.setOnClickListener(new MapLocationClickListener(ServiceAroundFragment.this, meta));
            final TextView countText = (TextView) row.findViewById(R.id.text_callcount);
            countText.setText(getString(R.string.service_call_count, meta.getCallCount()));
            row.findViewById(R.id.ll_isa_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtil.dial(getActivity(), "tel:" + meta.getTel());
                    new AsyncQueryTask<String>() {
                        @Override
                        protected void query(QueryResult result) throws Exception {
                            result.result = ZhiyueApplication.getInstance().getZhiyueModel()
                                    .countProviderCall(meta.getId());
                        }
                    }.setCallback(new ClickCountCallback(ServiceAroundFragment.this, view, countText)).execute();
                }
            });
            return row;
        }
    }
}
