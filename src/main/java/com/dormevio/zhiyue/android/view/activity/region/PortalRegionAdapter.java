/*
 * Backs a region list with up to three kinds of rows: a placeholder when there are no regions, an
 * optional search row at the top, and one row per region. getCount and getItemViewType apply the
 * same layout rules, and getView picks the row kind from getItemViewType. RegionViewHolder binds
 * region rows, marks the current region and gives every other row a PortalRegionItemClickListener
 * carrying a RegionSwitchCallback that reads this adapter's fields.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.main.LocationProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区 Adapter
 */
public class PortalRegionAdapter extends BaseAdapter {

    /**
     * Never null after a constructor or setRegions runs: a null list is replaced by an empty one,
     * so getCount can call size() directly.
     */
    private List<PortalRegion> regions;
    LayoutInflater inflater;
    ZhiyueApplication app;
    Activity activity;
    LocationProvider locationProvider;
    /**
     * When true, position 0 is the search row and region i sits at position i + 1.
     */
    private final boolean showSearch;
    /**
     * The region with this id is drawn checked and gets no click listener.
     */
    String currentRegionId;
    /**
     * Shows or hides the no-region text on the placeholder row; false until setRegions sets it.
     */
    private boolean showEmptyHint;
    /**
     * Only the second constructor sets this; RegionSwitchCallback dismisses it when it is not null
     * and the activity is a FixNavActivity.
     */
    Dialog loadingDialog;

    public PortalRegionAdapter(List<PortalRegion> regions, LayoutInflater inflater,
                               ZhiyueApplication app, Activity activity,
                               LocationProvider locationProvider, boolean showSearch, String currentRegionId) {
        this.regions = regions;
        if (regions == null) {
            this.regions = new ArrayList<PortalRegion>();
        }
        this.inflater = inflater;
        this.app = app;
        this.activity = activity;
        this.locationProvider = locationProvider;
        this.showSearch = showSearch;
        this.currentRegionId = currentRegionId;

        showEmptyHint = false;
    }

    public PortalRegionAdapter(List<PortalRegion> regions, LayoutInflater inflater,
                               ZhiyueApplication app, Activity activity,
                               LocationProvider locationProvider, boolean showSearch, String currentRegionId, Dialog dialog) {
        this.regions = regions;
        if (regions == null) {
            this.regions = new ArrayList<PortalRegion>();
        }
        this.inflater = inflater;
        this.app = app;
        this.activity = activity;
        this.locationProvider = locationProvider;
        this.showSearch = showSearch;
        this.currentRegionId = currentRegionId;

        showEmptyHint = false;
        loadingDialog = dialog;
    }

    public void setRegions(List<PortalRegion> regions, boolean showEmptyHint) {
        this.regions = regions;
        if (regions == null) {
            this.regions = new ArrayList<PortalRegion>();
        }

        this.showEmptyHint = showEmptyHint;
        // Redraws the list so getCount and getView see the new regions and hint flag.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Three regions give 4 rows with search and 3 without; zero regions give 1 row whatever
        // showSearch is, because the placeholder replaces the search row.
        return regions.size() == 0 ? 1 : (showSearch ? regions.size() + 1
                : regions.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder check comes first, so an empty list never shows the search row.
        if (position == 0 && (regions == null || regions.size() == 0)) {
            return 1;
        }
        if (position == 0 && showSearch) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Types are 0 for a region, 1 for the placeholder and 2 for search; getItemViewType must
        // stay within 0 to 2.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 1:
                // Placeholder and search rows are inflated anew on each call and ignore
                // convertView.
                convertView = inflater.inflate(R.layout.region_empty_item, null);
                if (showEmptyHint) {
                    convertView.findViewById(R.id.no_region_text).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.no_region_text).setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                convertView = inflater.inflate(R.layout.region_search_item, null);
                if (convertView != null) {
                    convertView.setOnClickListener(new RegionSearchClickListener(this));
                }
                break;
            default:
                // With the search row present, position 1 maps to regions index 0.
                PortalRegion region = regions.get(showSearch ? position - 1 : position);
                // A recycled view is reused only if it carries a RegionViewHolder tag; anything
                // else is replaced by a fresh region row.
                if (convertView == null
                        || !(convertView.getTag() instanceof RegionViewHolder)) {
                    convertView = createItemView();
                }
                RegionViewHolder holder = (RegionViewHolder) convertView
                        .getTag();
                holder.bind(region);
        }

        return convertView;
    }

    private View createItemView() {
        View convertView = inflater.inflate(R.layout.region_list_item, null);
        // The holder is kept as the tag so getView can recognise and reuse this view.
        convertView.setTag(new RegionViewHolder(convertView));
        return convertView;
    }

    class RegionViewHolder {
        /**
         * RegionSwitchCallback reaches the activity, app and loadingDialog through this reference.
         */
        final PortalRegionAdapter adapter = PortalRegionAdapter.this;
        View view;
        TextView name;
        View moveArea;
        ImageView checkedIcon;
        TextView distanceText;

        public RegionViewHolder(View view) {
            this.view = view;
            name = (TextView) view.findViewById(R.id.text_name);
            moveArea = view.findViewById(R.id.move_area);
            checkedIcon = (ImageView) view.findViewById(R.id.image_checked);
            distanceText = (TextView) view.findViewById(R.id.text_distance);
        }

        public void bind(PortalRegion region) {
            name.setText(region.getName());

            // A distance of 350 shows as 350 with the meter suffix; zero or below hides the text.
            if (region.getDistance() > 0) {
                distanceText.setText(region.getDistance() + "米");
                distanceText.setVisibility(View.VISIBLE);
            } else {
                distanceText.setVisibility(View.GONE);
            }

            RegionSwitchCallback selectListener = new RegionSwitchCallback(this);
            if (StringUtils.equals(currentRegionId, region.getId())) {
                // The listener is cleared because rows are recycled, and a listener from an
                // earlier bind would otherwise stay on the current region's row.
                moveArea.setOnClickListener(null);
                name.setTextColor(activity.getResources().getColor(R.color.iOS7_c0));
                checkedIcon.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(activity.getResources().getColor(R.color.font_black));
                checkedIcon.setVisibility(View.GONE);
                moveArea.setOnClickListener(new PortalRegionItemClickListener(this, region, selectListener));
            }
		}
    }
}
