/*
 * Edit form for a corporate home's description, address and telephone. start opens it for a result
 * and passes the current values as intent extras. initActivity copies those extras into fields,
 * and initView shows the non-blank ones. Tapping the address opens the map picker under request
 * 10527; onActivityResult parses the picker's JSON and passes it to setLocation, which decides
 * whether address and lbs change. Publishing copies the edited text into desc and telephone and
 * then runs SubmitTask with SubmitCallback.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.LocationAddressInfoMeta;
import com.dormevio.zhiyue.android.utils.ActivityFeature;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProductEditAddrMapActivity;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@ActivityFeature(32)
@NBSInstrumented
public class CorporateHomeEditActivity extends FrameActivityBase implements
        View.OnClickListener {
    /**
     * These package-private fields hold the values used at submit time. After start, address and
     * lbs change only through setLocation and never from typed text.
     */
    String id;
    String lbs;
    String desc;
    String address;
    String telephone;
    TextView publishButton;
    private View backButton;
    private AutoHideSoftInputEditView descEdit;
    private TextView addressView;
    private AutoHideSoftInputEditView telephoneEdit;
    private String userId;
    /**
     * -1 means no location has been chosen yet. setLocation sets it to 0, or to the type of the
     * latest accepted pick.
     */
    private int locationType = -1;

    /**
     * The extra keys written here must match the keys read in initActivity. requestCode comes back
     * to the caller's onActivityResult.
     */
    public static void start(Activity activity, int requestCode, String id,
                             String userId, String desc, String address, String lbs,
                             String telephone) {
        Intent intent = new Intent(activity, CorporateHomeEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("userId", userId);
        intent.putExtra("desc", desc);
        intent.putExtra("address", address);
        intent.putExtra("lbs", lbs);
        intent.putExtra("telephone", telephone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);
        setTheme(R.style.app_theme);
        setContentView(R.layout.activity_corporate_home_edit);
        id = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("userId");
        desc = getIntent().getStringExtra("desc");
        address = getIntent().getStringExtra("address");
        lbs = getIntent().getStringExtra("lbs");
        telephone = getIntent().getStringExtra("telephone");
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.btn_back);
        publishButton = (TextView) findViewById(R.id.ch_tv_publish);
        publishButton.setEnabled(true);
        descEdit = (AutoHideSoftInputEditView) findViewById(R.id.ch_ev_corporate_desc);
        addressView = (TextView) findViewById(R.id.ch_ev_corporate_address);
        telephoneEdit = (AutoHideSoftInputEditView) findViewById(R.id.ch_ev_corporate_tellphone);

        // Only non-blank values are shown, so null or whitespace extras leave the layout's own
        // initial text.
        if (StringUtils.isNotBlank(desc)) {
            descEdit.setText(desc);
        }
        if (StringUtils.isNotBlank(address)) {
            addressView.setText(address);
        }
        if (StringUtils.isNotBlank(telephone)) {
            telephoneEdit.setText(telephone);
        }

        publishButton.setOnClickListener(this);
        addressView.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views are matched by id, so the three views given this listener in initView must have
        // distinct ids.
        if (v.getId() == publishButton.getId()) {
            // The typed text is copied into the fields first, so the fields hold the current input
            // when SubmitTask is built from this activity.
            desc = descEdit.getText().toString();
            telephone = telephoneEdit.getText().toString();
            submitChanges();
        } else if (v.getId() == addressView.getId()) {
            // This request code must equal the one checked in onActivityResult, or the picked
            // place is ignored.
            ServiceProductEditAddrMapActivity.startForResult(getActivity(), 10527);
        } else if (v.getId() == backButton.getId()) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void submitChanges() {
        // Each publish creates a new task, so repeated taps start separate submissions.
        new SubmitTask(this).setCallback(new SubmitCallback(this)).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null intent or a different request code ends here without changing anything.
        if (data != null && requestCode == 10527) {

            String locationAddressInfoJson = data
                    .getStringExtra(ServiceProductEditAddrMapActivity.LOCATION_ADDRESS_INFO);
            // A blank JSON extra is ignored.
            if (StringUtils.isNotBlank(locationAddressInfoJson)) {

                LocationAddressInfoMeta info = null;
                try {
                    info = JsonHelper.parse(locationAddressInfoJson,
                            LocationAddressInfoMeta.class);
                } catch (Exception e) {
                    // A parse failure only shows the exception message; info stays null, so the
                    // location is left unchanged.
                    ToastUtils.show(getActivity(), e.getMessage());
                }
                if (info != null) {
                    // Builds lbs in longitude-then-latitude order: lng 121.47 and lat 31.23 give
                    // "121.47,31.23".
                    String location = info.getLng() + ","
                            + info.getLat();
                    // Map picks always pass type 1, so they change the stored address and lbs only
                    // while no type-0 location has been set.
                    setLocation(info.getName(), 1, location);
                }

            }

        }
    }

    /**
     * Trace starting from -1: setLocation("A", 1, "x") shows A and stores A, x and type 1.
     * setLocation("B", 0, "y") then stores B and y but leaves the label as A. A later
     * setLocation("C", 1, "z") shows C but keeps B and y.
     */
    public void setLocation(String address, int locType, String location) {
        // Once type 0 is set, later picks only update the shown label
        if (locType == 0) {
            // Type 0 writes the fields but not addressView, so the label can differ from the
            // stored address.
            locationType = locType;
            this.address = address;
            lbs = location;
        } else {
            if (addressView != null) {
                addressView.setText(address);
            }
            if (locationType != 0) {
                this.address = address;
                locationType = locType;
                lbs = location;
            }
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
