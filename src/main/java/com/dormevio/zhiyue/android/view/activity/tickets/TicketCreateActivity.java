/*
 * Runs a form for creating a ticket in two steps, basic info then shop contact info, or for
 * editing just one of those two parts of an existing ticket. The static launchers pass sourcePage,
 * or editTicket plus editType, through the intent. initContent reads those extras, builds and
 * shows the pages, and sends anonymous users to login or users with no phone to phone binding. The
 * header buttons call onNextClick and onFinishClick, which use step and editType to pick the page
 * and the header texts. Both pages write into one shared PostTicket, which is validated and then
 * submitted by CreateTicketTask.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ticket.PostTicket;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;
import com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateBaseFragment;
import com.dormevio.zhiyue.android.view.fragment.tickets.TicketCreateInformationFragment;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class TicketCreateActivity extends FrameActivity {

    /**
     * Ticket being edited, read from the intent; it stays null in create mode.
     */
    private VoTicket editTicket;

    /**
     * Page that the next switchFragment call hides; it starts as a bare placeholder Fragment until
     * the first real page is switched in.
     */
    private Fragment currentFragment = new Fragment();

    TicketCreateBaseFragment baseFragment;
    TicketCreateInformationFragment informationFragment;

    TextView titleView;
    TextView nextButton;
    /**
     * 0 while the basic page is current and 1 while the contact page is; only create mode
     * (editType 0) moves it between the two.
     */
    private int step = 0;

    /**
     * Shared request object that both pages fill through buildTicket, so step 0's title and price
     * are still there when step 1 adds shop name and address.
     */
    PostTicket postTicket;

    ZhiyueModel zhiyueModel;

    Dialog loadingDialog;

    ImageView finishButton;

    /**
     * Caller's source page; reportResult turns 1 and 2 into tracking channels and reports any
     * other value with an empty channel.
     */
    private int sourcePage = 0;
    int editType = 0;       //0-新建；1-编辑商品信息；2-编辑商家信息

    private ZhiyueApplication app;

    /**
     * Create mode: no editType extra is set, so initContent reads the default 0.
     */
    public static void launchCreate(Activity activity, int requestCode, int sourcePage) {
        Intent intent = new Intent(activity, TicketCreateActivity.class);
        intent.putExtra("sourcePage", sourcePage);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit mode 2 shows only the contact page, prefilled from voTicket.
     */
    public static void launchEdit(Activity activity, VoTicket voTicket, int requestCode) {
        Intent intent = new Intent(activity, TicketCreateActivity.class);
        intent.putExtra("editTicket", voTicket);
        intent.putExtra("editType", 2);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit mode 1 shows only the basic page, prefilled from voTicket.
     */
    public static void launchEditBasic(Activity activity, VoTicket voTicket, int requestCode) {
        Intent intent = new Intent(activity, TicketCreateActivity.class);
        intent.putExtra("editTicket", voTicket);
        intent.putExtra("editType", 1);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setContentView(R.layout.activity_ticket_create);

        app = ZhiyueApplication.getInstance();
        zhiyueModel = app.getZhiyueModel();
        sourcePage = getIntent().getIntExtra("sourcePage", 0);
        editType = getIntent().getIntExtra("editType", 0);
        // After a recreation the form goes on at the step it was on.
        step = savedInstanceState != null ? savedInstanceState.getInt("step") : 0;

        if (getIntent().getSerializableExtra("editTicket") != null) {
            editTicket = (VoTicket) getIntent().getSerializableExtra("editTicket");
        }

        initView();
        initFragments();

        // Each edit mode builds only its own fragment: mode 2 leaves baseFragment null and mode 1
        // leaves informationFragment null. The system shows every restored page again, so the
        // other step's page, where there is one, is hidden as the current one.
        Fragment other = step == 1 ? baseFragment : informationFragment;
        if (other != null && other.isAdded()) {
            currentFragment = other;
        }
        // Mode 2 has only the contact page to show; in mode 1 step always reads 0, so the base
        // page is shown.
        if (editType == 2) {
            switchFragment(informationFragment).commitAllowingStateLoss();
        } else {
            switchFragment(step == 1 ? informationFragment : baseFragment).commitAllowingStateLoss();
        }

        // These checks run after the page is shown; onActivityResult closes the activity if login
        // returns any code other than 1 or phone binding returns anything but RESULT_OK.
        if (zhiyueModel.isUserAnonymous()) {
            VipLoginActivity.startForResult(getActivity(), 10091);
        } else if (TextUtils.isEmpty(zhiyueModel.getUser().getPhone())) {
            VipBindPhoneActivity.startForResult(getActivity(), 10092, "", "bind");
        }
    }

    /**
     * Must run before any step change, because updateTitleAndButton needs titleView and
     * nextButton. Any exception is logged and the rest is skipped, which can leave postTicket
     * null; both validators treat that as a failure.
     */
    private void initView() {
        try {
            finishButton = (ImageView) findViewById(R.id.header_finish);
            finishButton.setOnClickListener(new TicketCreateFinishClickListener(this));

            titleView = (TextView) findViewById(R.id.header_title);
            nextButton = (TextView) findViewById(R.id.header_btn_next);
            nextButton.setOnClickListener(new TicketCreateNextClickListener(this));

            postTicket = new PostTicket();

            updateTitleAndButton();

            // show the guide image only once, when creating a new ticket
            if (editType == 0 && !app.getAppSettings().isTicketCreateGuideShown()) {
                Drawable drawable = getResources().getDrawable(R.drawable.ticket_create_guide);
                DialogUtils.showImageDialog(getActivity(), drawable);
                app.getAppSettings().setTicketCreateGuideShown();
            }
        } catch (Exception e) {
            Logger.e("TicketCreateActivity", "initView error : ", e);
        }
    }

    /**
     * Call again after each change to step. Edit modes always label the button as submit; create
     * mode shows next on step 0 and finish on step 1.
     */
    private void updateTitleAndButton() {
        if (editType == 1) {
            titleView.setText("基本信息");
            nextButton.setText("提交");
        } else if (editType == 2) {
            titleView.setText("修改联系信息");
            nextButton.setText("提交");
        } else {
            if (step == 0) {
                titleView.setText("基本信息");
                nextButton.setText("下一步");
            } else if (step == 1) {
                titleView.setText("联系信息");
                nextButton.setText("完成");
            }
        }
    }

    /**
     * The current page copies its fields into postTicket before validation, so a failed check
     * leaves the user on the same page. For example, in create mode at step 0 with title "A" and
     * price 50, the checks pass, step becomes 1 and the contact page is shown. At step 1 with a
     * blank shop name, a toast appears and nothing is submitted.
     */
    final void onNextClick() {
        try {
            if (editType == 1) {
                baseFragment.buildTicket(postTicket);

                if (validateBasicInfo() && postTicket != null && editTicket != null) {
                    // Setting the existing ticket's id marks the request as an edit of that ticket
                    // rather than a new one.
                    postTicket.setTicketId(editTicket.getTicketId());
                    submitTicket();
                }
            } else if (editType == 2) {
                informationFragment.buildTicket(postTicket);

                if (validateShopInfo()) {
                    postTicket.setTicketId(editTicket.getTicketId());
                    submitTicket();
                }
            } else {
                if (step == 0) {
                    baseFragment.buildTicket(postTicket);

                    if (validateBasicInfo()) {
                        step = 1;
                        switchFragment(informationFragment).commitAllowingStateLoss();
                        updateTitleAndButton();
                    }
                } else if (step == 1) {
                    informationFragment.buildTicket(postTicket);

                    if (validateShopInfo()) {
                        submitTicket();
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("TicketCreateActivity", "btnNextClick error ", e);
        }
    }


    /**
     * Checks run in order and the first failure shows a toast. Price -1 fails, 0 and 10000 pass,
     * 10001 fails.
     */
    private boolean validateBasicInfo() {
        if (postTicket != null) {
            if (StringUtils.isBlank(postTicket.getTitle())) {
                ToastUtils.showToast(getActivity(), "请填写标题");
                return false;
            } else if (postTicket.getPrice() < 0) {
                ToastUtils.showToast(getActivity(), "售价不能为负数");
                return false;
            } else if (postTicket.getPrice() > 10000) {
                ToastUtils.showToast(getActivity(), "售价不能超过一万元");
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Shop name is checked before address, so with both blank only the shop-name toast appears.
     */
    private boolean validateShopInfo() {
        if (postTicket != null) {
            if (StringUtils.isBlank(postTicket.getShopName())) {
                ToastUtils.showToast(getActivity(), "请填写店铺名称");
                return false;
            } else if (StringUtils.isBlank(postTicket.getAddress())) {
                ToastUtils.showToast(getActivity(), "请填写地址");
                return false;
            }

            return true;
        }

        return false;
    }

    private void submitTicket() {
        // Disabling the button first keeps further taps here from starting another task while this
        // one runs.
        nextButton.setEnabled(false);
        new CreateTicketTask(this).setCallback(new TicketCreateCallback(this)).execute();
    }

    /**
     * Header close button. In create mode at step 1 it goes back to the basic page, keeping what
     * was entered; otherwise it closes the activity.
     */
    final void onFinishClick() {
        try {
            if (editType == 1 || editType == 2) {
                finish();
            } else {
                if (step == 1) {
                    step = 0;
                    switchFragment(baseFragment).commitAllowingStateLoss();
                    updateTitleAndButton();
                } else if (step == 0) {
                    finish();
                }
            }
        } catch (Exception e) {
            Logger.e("TicketCreateActivity", "btnFinishClick error ", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts like the close button at create step 1; every other case uses the default back
        // behaviour.
        if (step == 1 && editType == 0) {
            step = 0;
            switchFragment(baseFragment).commitAllowingStateLoss();
            updateTitleAndButton();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Edit modes require editTicket; launching with editType 1 or 2 but no ticket throws here. The
     * pages that the system restored after a recreation, tagged by switchFragment, are kept in
     * every mode rather than replaced.
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        baseFragment = (TicketCreateBaseFragment) fm.findFragmentByTag(TicketCreateBaseFragment.class.getName());
        informationFragment = (TicketCreateInformationFragment) fm.findFragmentByTag(
                TicketCreateInformationFragment.class.getName());
        if (editType == 1 && baseFragment == null) {
            baseFragment = TicketCreateBaseFragment.newInstanceWithArgs(editTicket.getTitle(), editTicket.getSlogan(),
                    editTicket.getPrice(), editTicket.getRawPrice(), editTicket.getRawIntroduce(),
                    editTicket.getTextType(), editTicket.getImages());
        } else if (editType == 2 && informationFragment == null) {
            informationFragment = TicketCreateInformationFragment.newInstanceWithArgs(editTicket.getShopName(),
                    editTicket.getAddress(), editTicket.getLbs(), editTicket.getTelephone());
        } else if (editType != 1 && editType != 2) {
            if (baseFragment == null) {
                baseFragment = TicketCreateBaseFragment.newInstance();
            }

            if (informationFragment == null) {
                informationFragment = TicketCreateInformationFragment.newInstance();
            }
        }
    }

    /**
     * A page's first switch adds it under its class-name tag, which is what initFragments looks up
     * after recreation. Later switches only hide and show, so pages are never removed and keep
     * what the user typed. The caller must commit the returned transaction.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_content, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initContent, so a recreated form resumes on the same step.
        outState.putInt("step", step);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These two request codes are the login and phone-binding gates started in initContent.
        if (requestCode == 10091 && resultCode != 1) {
            finish();
        } else if (requestCode == 10092 && resultCode != RESULT_OK) {
            finish();
        } else {
            // Any other result goes to each page that exists, since each edit mode builds only one
            // of them.
            if (baseFragment != null) {
                baseFragment.handleActivityResult(requestCode, resultCode, data);
            }

            if (informationFragment != null) {
                informationFragment.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Sends one publish-success click event for the ticket-create page, tagged with the channel
     * derived from sourcePage.
     */
    final void reportResult() {
        String channel = "";
        if (sourcePage == 1) {
            channel = ClickTracker.Source.FROM_CATEGORY;
        } else if (sourcePage == 2) {
            channel = ClickTracker.Source.FROM_RECOMMEND;
        }

        ClickTracker clickTracker = new ClickTracker();
        clickTracker.track(ClickTracker.Page.TICKET_CREATE, ClickTracker.Action.PUBLISH,
                "", ClickTracker.Result.SUCCESS, channel, "", "");
    }
    /** NBSInterceptor */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS calls in this and the other lifecycle overrides bracket the super call so the
        // monitoring agent can record the activity's lifecycle.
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
