/*
 * Drives the ticket list screen. init builds the views first, then reads the last known location
 * into lbs and starts the first load. That order matters because the load task reads type, lbs and
 * tabId, and its callback uses listView, adapter, loadFailedHelper and headerView. Loads start
 * from init, from the failure view's retry and from pull-to-refresh, and results reach the header
 * and adapter through setRecommend. The header view is paused and resumed along with the page.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommend;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;
import com.dormevio.zhiyue.android.view.activity.corporate.LocationHelper;
import com.dormevio.zhiyue.android.view.activity.controller.ActivityController;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * 优惠券列表
 */
public class TicketListController extends ActivityController {

    /**
     * Ticket list type sent to the query and given to the adapter; it starts at 1, which the
     * adapter turns into details pop type 5.
     */
    int type = 1;
    /**
     * Last known position as "longitude,latitude", so longitude 120.5 and latitude 30.25 give
     * "120.5,30.25". It stays null when no location is known and is sent to the query as is.
     */
    String lbs;
    LoadMoreListView listView;
    private ViewStub loadFailedStub;
    LoadFailedHelper loadFailedHelper;
    ZhiyueModel zhiyueModel;
    TicketListAdapter adapter;
    private TicketListHeaderView headerView;
    /**
     * Tab id sent with each query and passed to the header in setRecommend; it is 0 until
     * assigned.
     */
    int tabId;
    private String title = "";

    public TicketListController(final Activity activity, View root,
            String title) {
        super(activity, root);

        this.title = title;
    }

    @Override
    public boolean init(Bundle bundle, Object param) {
        super.init(bundle, param);

        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();

        initView();

        Location location = LocationHelper.getLastLocation(getActivity());
        if (location != null) {
            // Longitude comes first, the same order the adapter reads from a ticket's lbs.
            lbs = Double.toString(location.getLongitude()) + "," + Double.toString(location
                    .getLatitude());
            Logger.d("TicketListController", "loadCorporateProfile GPS_PROVIDER  lbs: " + lbs);
        }
        loadTickets();

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void onPageShown(Object param, boolean isFirstShown) {
        // Guarded because headerView exists only after init has run initView.
        if (headerView != null) {
            headerView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headerView != null) {
            headerView.onPause();
        }
    }

    @Override
    public void onDestroy() {
    }

    private void initView() {
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        // A blank title passed to the constructor falls back to the built-in default.
        if (StringUtils.isBlank(title)) {
            title = "圈友劵-身边的实惠";
        }
        TextView tvTitle = (TextView) findViewById(R.id.header_title);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize
                (R.dimen.font_size_title_23));
        // Replaces the title block's layout params so it is left-aligned with the horizontal
        // activity margin and centered vertically.
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParam.leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        findViewById(R.id.atl_ll_title).setLayoutParams(titleParam);

        this.loadFailedStub = (ViewStub) findViewById(R.id.tickey_list_load_failed_stub);
        // Retry on the failure view calls loadTickets again.
        loadFailedHelper = new LoadFailedHelper(this.loadFailedStub, new LoadRetryListener(this));

        listView = (LoadMoreListView) findViewById(R.id.tickey_list);
        headerView = new TicketListHeaderView(getActivity(), null, new TabReloadListener(this));
        // The adapter starts with no recommend, so it holds an empty list and shows only the
        // header row until the first load succeeds.
        adapter = new TicketListAdapter(getActivity(), null, headerView, type);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener(this));
    }

    final void refresh() {
        // Only ends an active pull-to-refresh; it fetches no data.
        completeRefresh();
    }

    final void completeRefresh() {
        // onRefreshComplete is called only while refreshing, so the callback can call this after
        // any load.
        if (isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    final boolean hasMoreData() {
        return listView.hasMore();
    }

    private boolean isRefreshing() {
        return listView.isRefreshing();
    }

    public void setRecommend(TicketRecommend recommend) {
        // The header gets the full response and the current tab; the adapter replaces its rows
        // only when the response carries a ticket list.
        headerView.setData(recommend, tabId);
        adapter.updateTickets(recommend);
    }

    public void setNoDataText(String text) {
        // Sets the empty text before switching the list into its no-data state.
        listView.setNoDataText(text);
        listView.setNoData();
    }

    final void loadTickets() {
        // Each call builds a new task and callback pair, so overlapping calls start separate
        // queries.
        new RecommendLoadTask(this).setCallback(
                new RecommendLoadCallback(this)).execute();
    }
}
