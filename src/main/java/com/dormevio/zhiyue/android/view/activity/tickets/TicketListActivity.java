/*
 * Shows a list of recommended tickets beneath a header view with tabs. launch passes type and
 * tabId. initContent reads them, builds the title, list, header and adapter, stores the last known
 * location as a "longitude,latitude" string, and starts TicketRecommendTask. showRecommend and
 * showNoData put results or an empty-state message on screen. Package-private final methods such
 * as loadRecommend and completeRefresh are there for the helper listener and callback classes
 * built in this activity. type chooses the title and is passed to the adapter.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommend;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;
import com.dormevio.zhiyue.android.view.activity.corporate.LocationHelper;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.gyf.barlibrary.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 圈友劵
 */
@NBSInstrumented
public class TicketListActivity extends FrameActivityBase {

    /**
     * Read with default 1 when the extra is missing.
     */
    int type;                        //1-身边的实惠；2、3-推荐的圈友劵
    /**
     * Stays null when no last location is known, for example longitude 120.1 and latitude 30.2
     * give "120.1,30.2".
     */
    String lbs;

    /**
     * Given to the header together with each recommendation set in showRecommend.
     */
    int tabId;

    ZhiyueModel zhiyueModel;

    LoadMoreListView listView;
    LoadFailedHelper loadFailedView;
    TicketListAdapter listAdapter;
    private TicketListHeaderView headerView;
    private ViewStub loadFailedStub;

    private TextView tvTitle;

    public static void launch(Context context, int type, int tabId) {
        Intent intent = new Intent(context, TicketListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tabId", tabId);

        context.startActivity(intent);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.app_theme);
        setContentView(R.layout.activity_ticket_list);

        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        type = getIntent().getIntExtra("type", 1);
        tabId = getIntent().getIntExtra("tabId", 0);

        setSwipeBackEnabled(false);

        initView();
        Location location = LocationHelper.getLastLocation(getActivity());
        if (location != null) {
            // Longitude comes first, then latitude, separated by a comma with no space.
            lbs = Double.toString(location.getLongitude()) + "," + Double.toString(location.getLatitude());
            Logger.d("TicketListActivity", "loadCorporateProfile GPS_PROVIDER  lbs: " + lbs);
        }

        loadRecommend();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new TicketListCloseListener(this));

        tvTitle = (TextView) findViewById(R.id.header_title);
        if (type == 1) {
            tvTitle.setText("圈友劵-身边的实惠");
        } else if (type == 2 || type == 3) {
            tvTitle.setText("推荐的圈友劵");
        } else {
            // Any type other than 1, 2 or 3 gets an empty title.
            tvTitle.setText("");
        }

        loadFailedStub = (ViewStub) findViewById(R.id.tickey_list_load_failed_stub);
        loadFailedView = new LoadFailedHelper(loadFailedStub, new TicketListRefreshListener(this));

        listView = (LoadMoreListView) findViewById(R.id.tickey_list);
        headerView = new TicketListHeaderView(getActivity(), null, new TicketListTabListener(this));
        // The adapter starts with no tickets and also holds the header view; showRecommend fills
        // it later.
        listAdapter = new TicketListAdapter(getActivity(), null, headerView, type);
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new TicketListPullRefreshListener(this));
    }

    /**
     * Same effect as completeRefresh.
     */
    final void stopRefreshing() {
        completeRefresh();
    }

    /**
     * Ends the pull-to-refresh animation only while one is running, so calling this when idle does
     * nothing.
     */
    final void completeRefresh() {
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

    /**
     * Header and list get the same data set, so the tabs and the tickets come from one response.
     */
    public void showRecommend(TicketRecommend data) {
        headerView.setData(data, tabId);
        listAdapter.updateTickets(data);
    }

    /**
     * Sets the message first, then switches the list to its no-data state.
     */
    public void showNoData(String error) {
        listView.setNoDataText(error);
        listView.setNoData();
    }

    @Override
    public void setupStatusBar() {
        // Only where dark status-bar text is supported is the bar set to white with dark icons;
        // otherwise this method changes nothing.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.bg_white).statusBarDarkFont(true).init();
        }
    }

    final void loadRecommend() {
        new TicketRecommendTask(this).setCallback(new TicketRecommendCallback(this)).execute();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The header gets resume and pause events while it exists.
        if (headerView != null) {
            headerView.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (headerView != null) {
            headerView.onPause();
        }
    }

    /** NBSInterceptor */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
