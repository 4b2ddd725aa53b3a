/*
 * Hosts five filter panels in one FrameLayout; show() makes at most one of them visible and hide()
 * closes the whole view. The constructor inflates the layout into this view first and only then
 * builds one holder per panel, because each holder finds its views with this view's findViewById.
 * Each holder owns its panel's list, adapter and last selection. Click handlers report choices
 * through the ITABImp listener fields, which callers set. The category and region panels load
 * lazily: show() starts their query only while the panel has no data yet.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.PagedListController;
import com.dormevio.zhiyue.android.view.stats.RegionQueryTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The goods filter dropdown over the list: one panel at a time (order, category, region, trade
 * option, condition) above a mask. Each choice goes to the panel's listener and closes it.
 */
public class SecondFilterView extends FrameLayout {
    /**
     * These values index into PANELS, so each constant must equal the position of its panel's view
     * id there; for example, show(PANEL_AREA) reveals PANELS[0], the order list.
     */
    static final int PANEL_AREA = 0;
    static final int PANEL_SORT = 1;
    static final int PANEL_REGION = 2;
    static final int PANEL_DISTANCE = 3;
    static final int PANEL_TYPE = 4;
    /**
     * Kept in the same order as the PANEL_ constants; show() walks this array to hide all but one
     * panel.
     */
    static final int[] PANELS = {R.id.list_filter_area, R.id.panel_filter_sort, R.id.list_filter_region,
            R.id.list_filter_distance, R.id.panel_filter_type};

    /**
     * The constructor's context, which the adapters use to inflate rows and the callbacks use for
     * strings and toasts.
     */
    final Context context;
    /**
     * Set by the owner of this view; the region and condition paths check their listener for null
     * before reporting.
     */
    ITABImp areaListener;
    ITABImp sortListener;
    ITABImp regionListener;
    ITABImp distanceListener;
    ITABImp typeListener;
    final SecondFilterAreaHolder areaHolder;
    final SecondFilterSortHolder sortHolder;
    final RegionFilterHolder regionHolder;
    final SecondFilterDistanceHolder distanceHolder;
    final SecondFilterTypeHolder typeHolder;
    /**
     * -1 means no panel is open; show sets it to the panel index and hide resets it.
     */
    int shownPanel = -1;

    public SecondFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated with this view as parent before any holder is built, because the holders'
        // findViewById calls need these children.
        LayoutInflater.from(context).inflate(R.layout.second_filter_view, this);
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        areaHolder = new SecondFilterAreaHolder();
        sortHolder = new SecondFilterSortHolder(
                new SecondHandTypeManager(app.getZhiyueModel(), context.getString(R.string.second_all)));
        // Region paging uses its own RegionQueryTask over the app's model.
        regionHolder = new RegionFilterHolder(new RegionQueryTask(app.getZhiyueModel(), app));
        distanceHolder = new SecondFilterDistanceHolder();
        typeHolder = new SecondFilterTypeHolder();
        // Starts hidden until show() is called.
        setVisibility(GONE);
    }

    /** Opens the panel; the categories and the regions load the first time theirs opens. */
    void show(int panel) {
        // A panel number outside 0 to 4 matches no index, so every panel is hidden while the view
        // itself still becomes visible.
        for (int i = 0; i < PANELS.length; i++) {
            findViewById(PANELS[i]).setVisibility(i == panel ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        shownPanel = panel;
        // The category load runs while the category adapter has no rows, so it is started again at
        // each opening until rows exist.
        if (panel == PANEL_SORT && sortHolder.sortAdapter.getCount() == 0) {
            new SecondFilterLoadTask(sortHolder, this).setCallback(new SecondFilterLoadCallback(sortHolder, this))
                    .execute();
        } else if (panel == PANEL_REGION && regionHolder.regions == null && !regionHolder.regionList.isLoading()) {
            regionHolder.regionList.refresh();
        }
    }

    void hide() {
        setVisibility(GONE);
        shownPanel = -1;
    }

    /** Rows of names; once update() names a row, that row shows as selected. */
    class OptionAdapter extends BaseAdapter {
        /**
         * Kept as given, not copied.
         */
        final List<String> names;
        /**
         * -1 means no row is selected yet, and getView then leaves the rows' selected state
         * untouched.
         */
        int selected = -1;

        OptionAdapter(List<String> names) {
            this.names = names;
        }

        /**
         * For example, update(2) marks row 2 selected and every other row unselected when the rows
         * rebind.
         */
        void update(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so the title and, once a selection exists, the selected state are
            // rewritten on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_second_sort_layout, parent, false);
            }
            TextView title = (TextView) convertView.findViewById(R.id.tv_issl_title);
            title.setText(names.get(position));
            if (selected >= 0) {
                convertView.setSelected(position == selected);
                title.setSelected(position == selected);
            }
            return convertView;
        }
    }

    /** The order panel ("area" of the first tab): the orders the goods can be listed in. */
    class SecondFilterAreaHolder {
        /**
         * The outer view, so hide() closes the whole dropdown.
         */
        final SecondFilterView filterView = SecondFilterView.this;
        /**
         * Built in the same order as the names shown, so list position i maps to areas.get(i).
         */
        final List<IdNameMeta> areas = new ArrayList<IdNameMeta>();
        View selectedView;
        /**
         * -1 until a row is picked.
         */
        int position = -1;

        SecondFilterAreaHolder() {
            String[] ids = getResources().getStringArray(R.array.second_order_ids);
            String[] names = getResources().getStringArray(R.array.second_order_names);
            // The loop runs over ids, so second_order_names needs at least as many entries as
            // second_order_ids.
            for (int i = 0; i < ids.length; i++) {
                areas.add(new IdNameMeta(ids[i], names[i]));
            }
            ListView list = (ListView) findViewById(R.id.list_filter_area);
            list.setAdapter(new OptionAdapter(Arrays.asList(names)));
            list.setOnItemClickListener(new SecondFilterAreaItemClickListener(this, filterView));
        }

        void hide() {
            filterView.hide();
        }
    }

    /** The category panel: the categories on the left, the sub-categories of the tapped one on the right. */
    class SecondFilterSortHolder {
        final SecondFilterView filterView = SecondFilterView.this;
        final SecondHandTypeManager typeManager;
        String clipId;
        /**
         * Empty until SecondFilterLoadTask fills it; show() uses its count to decide whether to
         * load.
         */
        final SortItemHolder sortAdapter =
                new SortItemHolder(R.layout.item_second_class_layout, R.id.tv_iscll_title);
        final SubSortItemHolder subSortView = new SubSortItemHolder();
        /**
         * These hold the last highlighted category and sub-category rows, and the two positions
         * start at -1 for none.
         */
        View selectedSortView;
        View selectedView;
        int sortPosition = -1;
        int subSortPosition = -1;

        SecondFilterSortHolder(SecondHandTypeManager typeManager) {
            this.typeManager = typeManager;
            ((ListView) findViewById(R.id.list_filter_sort)).setAdapter(sortAdapter);
            ((ListView) findViewById(R.id.list_filter_sub_sort)).setAdapter(subSortView);
        }

        void hide() {
            filterView.hide();
        }

        /** The category rows, each tagged with its position. */
        class SortItemHolder extends BaseAdapter {
            final SecondFilterSortHolder sortHolder = SecondFilterSortHolder.this;
            final int layout;
            final int titleId;
            List<IdNameMeta> list = new ArrayList<IdNameMeta>();

            SortItemHolder(int layout, int titleId) {
                this.layout = layout;
                this.titleId = titleId;
            }

            void setData(List<IdNameMeta> list) {
                // The caller's list is kept by reference and the rows refresh at once.
                this.list = list;
                notifyDataSetChanged();
            }

            /**
             * Called on each bind. SubSortItemHolder overrides it so that sub-category rows get
             * SubSortClickListener while sharing this getView.
             */
            OnClickListener rowListener() {
                return new SortClickListener(this);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(layout, parent, false);
                }
                // The tag carries the row index on the view itself, because the click listener is
                // attached to the row rather than given a position.
                convertView.setTag(position);
                ((TextView) convertView.findViewById(titleId)).setText(list.get(position).getName());
                // A new listener is created on each bind and replaces the one on a reused row.
                convertView.setOnClickListener(rowListener());
                return convertView;
            }
        }

        /** The sub-category rows of parentMeta, each tagged with its position. */
        class SubSortItemHolder extends SortItemHolder {
            /**
             * The category whose sub-categories are shown; the two-argument setData sets it
             * together with the list.
             */
            IdNameMeta parentMeta;

            SubSortItemHolder() {
                super(R.layout.item_second_sort_layout, R.id.tv_issl_title);
            }

            void setData(IdNameMeta parentMeta, List<IdNameMeta> list) {
                this.parentMeta = parentMeta;
                setData(list);
            }

            @Override
            OnClickListener rowListener() {
                return new SubSortClickListener(this);
            }
        }
    }

    /** The region panel: the app's regions page by page after an "any region" row. */
    class RegionFilterHolder {
        final SecondFilterView filterView = SecondFilterView.this;
        final RegionQueryTask regionLoader;
        final PagedListController<PortalRegion> regionList;
        View selectedView;
        /**
         * Starts at 0, the index of the header row that SecondFilterRegionLoadCallback puts first;
         * the item click listener updates it.
         */
        int position;
        /**
         * null until a load succeeds; show() refreshes the panel while it stays null.
         */
        PortalRegions regions;

        RegionFilterHolder(RegionQueryTask regionLoader) {
            this.regionLoader = regionLoader;
            // The paged list, its adapter and its loader all share this holder. RegionLoadListener
            // is given SecondFilterRegionLoadCallback, the class that writes results into
            // regionList and regions.
            regionList = new PagedListController<PortalRegion>(
                    (LoadMoreListView) findViewById(R.id.list_filter_region), R.layout.item_second_region_layout,
                    new RegionListAdapter(this, filterView),
                    new RegionLoadListener(this, filterView, new SecondFilterRegionLoadCallback(this, filterView)));
        }

        void hide() {
            filterView.hide();
        }
    }

    /** The trade option panel. */
    class SecondFilterDistanceHolder {
        final SecondFilterView filterView = SecondFilterView.this;
        /**
         * The options come from the second_trade_types array, in array order.
         */
        final List<String> items = Arrays.asList(getResources().getStringArray(R.array.second_trade_types));
        final OptionAdapter optionAdapter = new OptionAdapter(items);
        View selectedView;
        int position;

        SecondFilterDistanceHolder() {
            ListView list = (ListView) findViewById(R.id.list_filter_distance);
            list.setAdapter(optionAdapter);
            list.setOnItemClickListener(new SecondFilterDistanceItemClickListener(this, filterView));
        }

        void hide() {
            filterView.hide();
        }
    }

    /** The condition panel: new only, the extra option, a preset or typed price range; reset and apply. */
    class SecondFilterTypeHolder {
        final SecondFilterView filterView = SecondFilterView.this;
        final CompoundButton firstCheckBox = (CompoundButton) findViewById(R.id.cb_filter_new);
        final CompoundButton secondCheckBox = (CompoundButton) findViewById(R.id.cb_filter_extra);
        final EditText minInput = (EditText) findViewById(R.id.edit_filter_min);
        final EditText maxInput = (EditText) findViewById(R.id.edit_filter_max);
        /**
         * Raw preset values; the grid labels are built from them in order, so grid index i matches
         * rangeValues.get(i).
         */
        final List<String> rangeValues = Arrays.asList(getResources().getStringArray(R.array.second_price_ranges));
        /**
         * One condition object is kept and changed in place, so every apply() reports the same
         * instance.
         */
        final ITABImp.FilterCondition filterCondition = new ITABImp.FilterCondition();
        /**
         * null while no preset is picked, and apply() then always takes the typed bounds.
         */
        View selectedView;

        SecondFilterTypeHolder() {
            List<String> labels = new ArrayList<String>();
            for (String value : rangeValues) {
                // Each value is formatted into second_price_below as its one argument.
                labels.add(context.getString(R.string.second_price_below, value));
            }
            AdapterView<?> presets = (AdapterView<?>) findViewById(R.id.grid_filter_price);
            ((GridView) presets).setAdapter(
                    new ArrayAdapter<String>(context, R.layout.item_second_price, labels));
            presets.setOnItemClickListener(new SecondFilterTypeItemClickListener(this, filterView));
            // Reset goes to SecondFilterClearListener, and apply is handled in this class.
            findViewById(R.id.btn_filter_reset).setOnClickListener(new SecondFilterClearListener(this, filterView));
            findViewById(R.id.btn_filter_apply).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    apply();
                }
            });
        }

        /** Reports the condition as chosen: typed bounds stand for the range unless a preset is picked. */
        void apply() {
            // Checkbox states are copied in on every apply, whatever happens to the range.
            filterCondition.isNew = firstCheckBox.isChecked();
            filterCondition.extraOption = secondCheckBox.isChecked();
            String min = minInput.getText().toString().trim();
            String max = maxInput.getText().toString().trim();
            // Typed text wins: with min 100 and max blank, the range becomes 100 and -1. A picked
            // preset with both fields blank leaves rangeMin and rangeMax as they were. With no
            // preset and both fields blank, both become -1.
            if (min.length() > 0 || max.length() > 0 || selectedView == null) {
                // Text that is not an int, such as 5000000000, makes parseInt throw
                // NumberFormatException out of apply before the listener or hide runs.
                filterCondition.rangeMin = min.length() > 0 ? Integer.parseInt(min) : -1;
                filterCondition.rangeMax = max.length() > 0 ? Integer.parseInt(max) : -1;
            }
            // A null typeListener skips the report, but the view still closes.
            if (typeListener != null) {
                typeListener.selectCondition(filterCondition);
            }
            hide();
        }

        void hide() {
            filterView.hide();
        }
    }
}
