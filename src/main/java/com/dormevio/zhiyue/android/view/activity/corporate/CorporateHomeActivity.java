/*
 * Shows a corporate home page for the user id carried in the launching intent. initActivity binds
 * the views, logs a visit and starts CorporateProfileTask. ProfileLoadCallback then sets the title
 * through tvTitle, toggles loadStateView, builds a CorporateProfileView on root and stores it back
 * in corporateProfileView. finish and onPause forward to that view only after a load has
 * succeeded, and onActivityResult repeats the load when an edit returns. The remaining lifecycle
 * overrides only wrap the superclass calls with the monitoring SDK's timing hooks.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.ActivityFeature;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;
import com.dormevio.zhiyue.android.view.activity.launch.UserProfileLauncher;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;
import com.dormevio.zhiyue.android.view.stats.CorporateProfileTask;
import com.gyf.barlibrary.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@ActivityFeature(32)
@NBSInstrumented
public class CorporateHomeActivity extends FrameActivityBase {
    private ViewStub loadFailedStub;
    /**
     * Package-private so ProfileLoadCallback can show it on failure and hide it on success;
     * initView wires ProfileReloadListener to it.
     */
    LoadFailedHelper loadStateView;
    private LoadMoreListView listView;
    private RelativeLayout headerLayout;
    TextView tvTitle;
    private LinearLayout bottomLayout;
    /**
     * Read in initActivity before any load. A blank id skips the visit log but is still passed to
     * CorporateProfileTask.
     */
    String userId;
    View root;
    private ZhiyueModel zhiyueModel;
    /**
     * Null until the first successful load, which is why finish and onPause check it. Each
     * successful load replaces it with a new view.
     */
    CorporateProfileView corporateProfileView;

    /**
     * Order matters: userId and zhiyueModel must be set, and initView must bind loadStateView,
     * tvTitle and root, before loadCorporateProfile runs, because the callback writes to those
     * fields.
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);
        setTheme(R.style.app_theme);
        setContentView(R.layout.activity_corporate_home);
        userId = UserProfileLauncher.getUserId(getIntent());
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        initStatusBar();
        initView();
        logVisit();
        loadCorporateProfile();
    }

    public void loadCorporateProfile() {
        // Stays empty when there is no last known location, so the task receives "" instead of
        // coordinates.
        String lbs = "";
        Location location = LocationHelper.getLastLocation(getActivity());
        if (location != null) {
            // Longitude comes first: a fix at longitude 116.4 and latitude 39.9 gives
            // "116.4,39.9".
            lbs = Double.toString(location.getLongitude()) + "," + Double.toString(location.getLatitude());
            Logger.d("CorporateHomeActivity", "loadCorporateProfile GPS_PROVIDER  lbs: " + lbs);
        }
        // Each call makes a new task and callback, so every reload produces its own result.
        new CorporateProfileTask(zhiyueModel, userId, lbs).setCallback(new ProfileLoadCallback(this)).execute();
    }

    private void logVisit() {
        // A null or blank id returns early, so no visit is tracked.
        if (!StringUtils.isNotBlank(userId))
            return;
        new ClickTracker().track(ClickTracker.ClickPage.CORPORATE_HOME, "", "",
                ClickTracker.ClickArea.VISIT, "", userId, "");
    }

    private void initView() {
        loadFailedStub = (ViewStub) findViewById(R.id.corporate_home_load_failed_stub);
        loadStateView = new LoadFailedHelper(loadFailedStub, new ProfileReloadListener(this));
        root = findViewById(R.id.oui_root);
        listView = (LoadMoreListView) findViewById(R.id.corporate_home_list);
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        tvTitle = (TextView) headerLayout.findViewById(R.id.tv_real_header_title);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_ou_bottom);
        findViewById(R.id.btn_back).setOnClickListener(new HomeBackClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        // The view's data is cleared after super.finish, and only if a profile view was created.
        if (corporateProfileView != null)
            corporateProfileView.clearData();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (corporateProfileView != null)
            corporateProfileView.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and result code 1 reloads, as does any request that returns
        // RESULT_OK; other results leave the page unchanged.
        if (requestCode == 1 && resultCode == 1) {
            loadCorporateProfile();
        } else if (resultCode == Activity.RESULT_OK) {
            loadCorporateProfile();
        }
    }

    @Override
    public void setupStatusBar() {
        // A white status bar with dark text is applied only on devices that support dark status
        // bar text. This override does not call the superclass version.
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
