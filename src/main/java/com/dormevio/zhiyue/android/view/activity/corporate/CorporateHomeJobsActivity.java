/*
 * Lists a user's recruiting positions; start passes the user's id as the "userId" extra.
 * initActivity builds an empty JobsAdapter, binds the list to it and calls loadJobs, which runs
 * LoadJobsTask with JobsLoadCallback. The callback feeds results back through setData,
 * showEmptyText and setLoadMoreEnabled, and ends any pull-to-refresh with finishRefresh. The
 * refresh, load-more and reload listeners created in initView call back into this activity, so
 * listView, loadStateView and the load methods are package-visible.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.ActivityFeature;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.gyf.barlibrary.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@ActivityFeature(32)
@NBSInstrumented
public class CorporateHomeJobsActivity extends FrameActivityBase {
    String userId;
    ZhiyueModel zhiyueModel;

    private View root;
    private RelativeLayout headerLayout;
    LoadMoreListView listView;

    private ViewStub loadFailedStub;
    LoadFailedHelper loadStateView;
    private TextView tvTitle;

    private JobsAdapter adapter;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, CorporateHomeJobsActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);
        setTheme(R.style.app_theme);
        setContentView(R.layout.activity_corporate_home_jobs);
        userId = getIntent().getStringExtra("userId");
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();

        // The adapter must exist before initView, which attaches it to the list;
        // setLoadMoreEnabled later reads its count.
        adapter = new JobsAdapter(this, new ArrayList<MixFeedItemBvo>());

        initStatusBar();
        initView();
        // The first load passes true for isRefresh.
        loadJobs(userId, true);
    }

    /**
     * Each call starts a new task; isRefresh and userId are passed to LoadJobsTask unchanged.
     */
    final void loadJobs(String userId, boolean isRefresh) {
        new LoadJobsTask(this, isRefresh, userId).setCallback(new JobsLoadCallback(this)).execute();

    }

    /**
     * Only ends the pull-to-refresh indicator; it does not reload data.
     */
    final void refreshData() {
        finishRefresh();
    }

    final void finishRefresh() {
        // onRefreshComplete runs only while the list reports a refresh in progress, so a call
        // after a plain load-more does nothing.
        if (isRefreshing())
            listView.onRefreshComplete();
    }

    final boolean hasMoreData() {
        return listView.hasMore();
    }

    final boolean isRefreshing() {
        return listView.isRefreshing();
    }

    public void setData(List<MixFeedItemBvo> items) {
        adapter.setData(items);
    }

    /**
     * Sets the message before switching the list into its no-data state.
     */
    public void showEmptyText(String text) {
        listView.setNoDataText(text);
        listView.setNoData();
    }

    /**
     * When more pages exist, each call installs a new LoadMoreJobsListener. When none remain, the
     * no-more footer appears only if the adapter already has rows, so an empty list shows no
     * footer.
     */
    public void setLoadMoreEnabled(boolean hasMore) {
        if (!hasMore) {
            if (adapter != null && adapter.getCount() > 0) {
                listView.setNoMoreData();
            }
        } else {
            listView.setMore(new LoadMoreJobsListener(this));
        }
    }

    private void initView() {
        loadFailedStub = (ViewStub) findViewById(R.id.corporate_home_jobs_load_failed_stub);
        loadStateView = new LoadFailedHelper(loadFailedStub, new ReloadJobsListener(this));
        root = findViewById(R.id.oui_root);
        listView = (LoadMoreListView) findViewById(R.id.corporate_Jobs_list);
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        tvTitle = (TextView) headerLayout.findViewById(R.id.tv_real_header_title);
        // The header title is a fixed string, not a value from the loaded data.
        tvTitle.setText("招聘职位");
        findViewById(R.id.btn_back).setOnClickListener(new JobsBackClickListener(this));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new JobsRefreshListener(this));
    }

    @Override
    public void setupStatusBar() {
        // A white status bar with dark text is applied only where supported. This override does
        // not call the superclass version.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.bg_white).statusBarDarkFont(true)
                    .init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
