/*
 * Shows a ticket in a popup and runs its buy, claim or scan-confirm flow. onCreate takes the
 * ticket from a scan result, then from a passed VoTicket, and otherwise loads it by id; setData
 * then fills the views and picks a layout from fromScan and the buy status. For a bought ticket
 * (status 1), generateQrCode draws the sellId as a QR code and calls runTicketQuerySell, which
 * posts SellRefreshTask on a Handler after querySellIntervalMs while ticketQuerySellCount is below
 * maxQuerySellCount. onPause and onDestroy remove that pending post, and onResume restarts it. The
 * bottom button confirms a scanned ticket or buys through TicketBuyController, which also receives
 * every activity result.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ticket.ScanTicketResult;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.api.ApiUrls;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.DensityUtil;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.QrCodeUtils;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;
import com.dormevio.zhiyue.android.view.widget.BanSlidingWebView;
import com.google.zxing.WriterException;
import com.gyf.barlibrary.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class TicketPopupDetailsActivity extends ZhiyueSlideActivity implements View.OnClickListener {

    ZhiyueModel zhiyueModel;//数据请求的model
    /**
     * Redemption code of a bought ticket, set only in the buy-status-1 branch of setData; onResume
     * restarts sell polling only when this is not blank.
     */
    String sellId;
    VoTicket ticket;//券信息
    LinearLayout contentContainer;
    RelativeLayout loadingView;
    FrameLayout titleContainer;
    TextView corporateNameView;//企业名称
    TextView nameView;//券的名称
    TextView nameLabelView;//名字旁边的标签
    TextView descView;//券的描述
    TextView priceView;//券的价格
    TextView marketingView;//券的市场价
    LinearLayout labelContainer;//券的标签容器
    ImageView locationIcon;//地址图标
    ImageView telephoneIcon;
    TextView locationView;//券的地址
    TextView labelView;
    BanSlidingWebView directionWebView;//借助webView显示券的图文详情
    ImageView qrCodeView;
    TextView buySucceedView;//领取成功的text
    Button buyButton;//购买按钮
    ImageView closeButton;
    View dividerLine;

    /**
     * Delay between sell polls in milliseconds; a value of 0 or less makes runTicketQuerySell post
     * nothing.
     */
    int querySellIntervalMs = 5000;
    final int maxQuerySellCount = 5;//循环请求的最大次数

    /**
     * The Handler and the SellRefreshTask are created on the first runTicketQuerySell call and
     * then reused, so removeCallbacks in the lifecycle methods cancels the one pending post; later
     * calls keep the sellId the runnable was built with.
     */
    Handler handler;
    Runnable runnable;
    int ticketQuerySellCount = 0;//记录循环查询的次数

    private int sourcePage = 0; // 来源页面，9 表示领取或购买成功后打开
    private ScanTicketResult scanResult;
    /**
     * True only when the ticket came from a scan result; it switches setData to the confirm layout
     * and the button click to confirmTicket instead of buyTicket.
     */
    private boolean fromScan = false;

    /**
     * Created on the first buy and kept so that onActivityResult can forward results to it.
     */
    private TicketBuyController ticketBuyer;

    /**
     * Id of the shown ticket; it stays 0 when no extra supplies it, and then onCreate does not
     * call loadTicket.
     */
    long ticketId;
    /**
     * Set by onPause so that onResume restarts polling only after a real pause, not on the first
     * resume following onCreate.
     */
    private boolean paused = false;

    /**
     * Opens the popup with a fade transition and no result request; sourcePage stays 0, so no
     * source is tracked and no success text is shown.
     */
    public static void start(Activity activity, VoTicket ticket) {
        Intent intent = new Intent(activity, TicketPopupDetailsActivity.class);
        intent.putExtra("ticket", ticket);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Same as start but with request code 1098; because finish always sets RESULT_OK, the caller
     * gets OK whichever way the popup closes.
     */
    public static void startForResult(Activity activity, VoTicket ticket) {
        Intent intent = new Intent(activity, TicketPopupDetailsActivity.class);
        intent.putExtra("ticket", ticket);
        activity.startActivityForResult(intent, 1098);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Also passes sourcePage: values 1 to 5 choose the tracking source in trackBuyEvent, and 9
     * makes setData show the success text.
     */
    public static void startForResultWithSource(Activity activity, VoTicket ticket, int source) {
        Intent intent = new Intent(activity, TicketPopupDetailsActivity.class);
        intent.putExtra("ticket", ticket);
        intent.putExtra("sourcePage", source);
        activity.startActivityForResult(intent, 1098);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Opens the popup from a scan result; onCreate prefers it over any ticket extra and turns on
     * confirm mode.
     */
    public static void startWithScan(Activity activity, ScanTicketResult res) {
        Intent intent = new Intent(activity, TicketPopupDetailsActivity.class);
        intent.putExtra("scanTicket", res);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket_popup_details);

        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();

        sourcePage = getIntent().getIntExtra("sourcePage", 0);

        if (getIntent().getSerializableExtra("ticket") != null) {
            ticket = (VoTicket) getIntent().getSerializableExtra("ticket");
        }
        if (getIntent().getSerializableExtra("scanTicket") != null) {
            scanResult = (ScanTicketResult) getIntent().getSerializableExtra("scanTicket");
        }
        // The id extra is only a fallback: the scan and ticket branches below overwrite it with
        // the ticket's own id.
        ticketId = getIntent().getLongExtra("ticketId", 0);

        initView();

        // Order of precedence: a scan result that holds a ticket, then a passed ticket, then
        // loading by a positive id; with none of these, the views keep their layout defaults.
        if (scanResult != null && scanResult.getTicket() != null) {
            fromScan = true;
            ticketId = scanResult.getTicket().getTicketId();
            ticket = scanResult.getTicket();
            setData();
        } else if (ticket != null) {
            fromScan = false;
            ticketId = ticket.getTicketId();
            setData();
        } else if (ticketId > 0) {
            loadTicket();
        }
        // Anonymous users are sent to login with request code 114, even after a ticket was shown;
        // onActivityResult reloads the ticket for that code whatever the result.
        if (zhiyueModel.isUserAnonymous()) {//当用户没登陆的时候跳到登陆页面
            VipLoginActivity.startForResult(getActivity(), 114);
            NBSAppInstrumentation.activityCreateEndIns();
        }else {
            NBSAppInstrumentation.activityCreateEndIns();
        }
    }

    @Override
    public void setupImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.init();
    }

    /**
     * Looks up the views and configures the description WebView; any exception is logged and
     * swallowed, so fields after the failing lookup stay null.
     */
    private void initView() {
        try {
            contentContainer = (LinearLayout) findViewById(R.id.ll_content_container);
            titleContainer = (FrameLayout) findViewById(R.id.ticket_title_container);
            loadingView = (RelativeLayout) findViewById(R.id.rl_loading);
            corporateNameView = (TextView) findViewById(R.id.tv_ticket_corporate_name);
            nameLabelView = (TextView) findViewById(R.id.tv_ticket_name_label);
            nameView = (TextView) findViewById(R.id.tv_ticket_name);
            descView = (TextView) findViewById(R.id.tv_ticket_desc);
            priceView = (TextView) findViewById(R.id.tv_ticket_price);
            marketingView = (TextView) findViewById(R.id.tv_ticket_marketing);
            labelContainer = (LinearLayout) findViewById(R.id.ll_ticket_label_container);
            locationIcon = (ImageView) findViewById(R.id.iv_jun_location);
            telephoneIcon = (ImageView) findViewById(R.id.iv_telephone);
            locationView = (TextView) findViewById(R.id.tv_jun_location);
            labelView = (TextView) findViewById(R.id.tv_label);
            qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
            buySucceedView = (TextView) findViewById(R.id.tv_ticket_buy_succeed);
            buyButton = (Button) findViewById(R.id.bt_ticket_buy);
            buyButton.setEnabled(true);
            closeButton = (ImageView) findViewById(R.id.iv_close_btn);
            dividerLine = findViewById(R.id.line_1);

            titleContainer.setOnClickListener(this);
            buyButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            directionWebView = (BanSlidingWebView) findViewById(R.id.wv_ticket_direction);
            directionWebView.setPadding(0, 0, 0, 0);
            // An initial scale of 0 leaves the WebView at its default zoom.
            directionWebView.setInitialScale(0);
            directionWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            directionWebView.setHorizontalScrollBarEnabled(false);//水平不显示
            directionWebView.setVerticalScrollBarEnabled(false); //垂直不显示
            directionWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                directionWebView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                directionWebView.getSettings().setLoadsImagesAutomatically(false);
            }
            // Mixed-content mode exists only from Lollipop on; here it allows the HTML description
            // to mix http and https resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                directionWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            directionWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            directionWebView.setEnabled(false);
        } catch (Exception e) {
            Logger.e("TicketPopupDetailsActivity", "initView error : ", e);
        }
    }

    /**
     * Fills the views from ticket and does nothing when ticket is null. Visibility is reset in
     * each branch, so the method can run again with new data.
     */
    public void setData() {
        if (ticket != null) {
            corporateNameView.setText(ticket.getShopName());
            // A shop audit value of 1 shows the label next to the name; any other value hides it.
            if (ticket.getShopAudit() == 1) {
                nameLabelView.setVisibility(View.VISIBLE);
            } else {
                nameLabelView.setVisibility(View.GONE);
            }
            nameView.setText(ticket.getTitle());

            if (StringUtils.isNotBlank(ticket.getSlogan())) {
                descView.setText(ticket.getSlogan());
            }
            // A price of 0 or less is shown as free, and the buy button text changes to match; a
            // positive price keeps the layout's button text.
            if (ticket.getPrice() > 0) {
                priceView.setText("¥" + StringUtils.formatPrice(ticket.getPrice()));
            } else {
                priceView.setText("免费");
                buyButton.setText("免费领劵");
            }

            if (StringUtils.isNotBlank(ticket.getMarket())) {
                marketingView.setText(ticket.getMarket());
            } else {
                marketingView.setVisibility(View.GONE);
            }

            if (StringUtils.isNotBlank(ticket.getAddress())) {
                locationView.setText(ticket.getAddress());
                locationIcon.setVisibility(View.VISIBLE);
                locationView.setVisibility(View.VISIBLE);
                String lbs = ticket.getLbs();
                if (StringUtils.isNotBlank(lbs)) {
                    // lbs is read as "lon,lat", and any parts after the second are ignored.
                    // AddressClickListener takes latitude first, so the order is swapped here.
                    String [] arr = lbs.split(",");
                    if (arr != null && arr.length >= 2) {
                        String lon = arr[0];
                        String lat = arr[1];
                        locationView.setOnClickListener(new AddressClickListener(this,lat, lon));
                    }
                }
            } else {
                locationView.setVisibility(View.GONE);
                locationIcon.setVisibility(View.GONE);
            }

            if (StringUtils.isNotBlank(ticket.getTelephone())) {
                telephoneIcon.setVisibility(View.VISIBLE);
                telephoneIcon.setOnClickListener(new TelClickListener(this));
            } else {
                telephoneIcon.setVisibility(View.GONE);
            }

            // Tags are comma separated, and each becomes one inflated tag view; for example, "a,b"
            // gives two tags. removeAllViews runs first so that a repeated setData does not add
            // them twice.
            if (StringUtils.isNotBlank(ticket.getTags())) {
                labelContainer.setVisibility(View.VISIBLE);
                labelContainer.removeAllViews();
                String[] items = ticket.getTags().split(",");
                for (String item : items) {
                    View view = getLayoutInflater().inflate(R.layout.layout_ticket_common_juan_tag, null);
                    TextView textView = (TextView) view.findViewById(R.id.ch_tv_juan_tag);
                    textView.setText(item);
                    labelContainer.addView(view);
                }
            } else {
                labelContainer.setVisibility(View.GONE);
            }

            // Every mode-dependent view is hidden first, so each branch below turns on only its
            // own views.
            labelView.setVisibility(View.GONE);
            directionWebView.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
            qrCodeView.setVisibility(View.GONE);
            buySucceedView.setVisibility(View.GONE);
            // Scanned tickets always get the enabled confirm button; the description shows only
            // when introduce is not blank, and otherwise the container is shrunk.
            if (this.fromScan) {
                if (StringUtils.isBlank(ticket.getIntroduce())) {
                    labelView.setVisibility(View.GONE);
                    directionWebView.setVisibility(View.GONE);
                    adjustDetailHeight();
                } else {
                    labelView.setText("圈友券说明：");
                    labelView.setVisibility(View.VISIBLE);
                    directionWebView.setVisibility(View.VISIBLE);
                    directionWebView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), ticket.getIntroduce(), "text/html", "UTF-8", null);
                }

                buyButton.setText("确认验券");
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setEnabled(true);
            } else {
                Logger.d("TicketPopupDetailsActivity", " BuyStatus : " + ticket.getBuyStatus());
                // Buy statuses 0, 2 and 3 show the description and the buy button, and status 1
                // shows the QR code. Any other value shows the description and leaves the button
                // hidden.
                switch (ticket.getBuyStatus()) {
                    case 0:
                    case 2:
                    case 3: {
                        if (StringUtils.isBlank(ticket.getIntroduce())) {
                            labelView.setVisibility(View.GONE);
                            directionWebView.setVisibility(View.GONE);
                            adjustDetailHeight();
                        } else {
                            labelView.setText("圈友券说明：");
                            labelView.setVisibility(View.VISIBLE);
                            directionWebView.setVisibility(View.VISIBLE);
                            directionWebView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), ticket.getIntroduce(), "text/html", "UTF-8", null);
                        }

                        buyButton.setVisibility(View.VISIBLE);
                        buyButton.setEnabled(true);
                        break;
                    }
                    case 1: {
                        labelView.setText("验劵码");
                        labelView.setVisibility(View.VISIBLE);
                        qrCodeView.setVisibility(View.VISIBLE);
                        sellId = ticket.getSellId();
                        generateQrCode(ticket.getSellId());
                        // sourcePage 9 means the popup was opened after a purchase or claim, so
                        // the success text is shown, worded as bought or claimed by whether the
                        // price is positive.
                        if (sourcePage == 9) {
                            buySucceedView.setVisibility(View.VISIBLE);
                            if (ticket.getPrice() > 0) {
                                buySucceedView.setText("购买成功");
                            } else {
                                buySucceedView.setText("领取成功");
                            }
                        }
                        break;
                    }

                    default: {
                        labelView.setText("圈友券说明：");
                        labelView.setVisibility(View.VISIBLE);
                        directionWebView.setVisibility(View.VISIBLE);
                        directionWebView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), ticket.getIntroduce(), "text/html", "UTF-8", null);
                    }
                }
            }
        }
    }

    /**
     * Loads the ticket by ticketId in the background; TicketPopupLoadCallback handles the result.
     */
    private void loadTicket() {
        Logger.d("TicketPopupDetailsActivity", "loadTicket start");
        new TicketPopupLoadTask(this).setCallback(new TicketPopupLoadCallback(this)).execute();
    }

    /**
     * Sets a fixed content height in dp: a base of 182 + 38 = 220, plus 18 for a market line and
     * 18 for tags. With both present, 220 + 18 + 18 = 256 dp, which DensityUtil turns into pixels.
     * The divider is hidden as well.
     */
    private void adjustDetailHeight() {
        if (ticket == null) {
            return;
        }
        int defHeight = 182 + 38;
        if (StringUtils.isNotBlank(ticket.getMarket())) {
            defHeight = defHeight + 18;
        }
        if (StringUtils.isNotBlank(ticket.getTags())) {
            defHeight = defHeight + 18;
        }
        dividerLine.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
        params.height = DensityUtil.dp2px(getActivity(), defHeight);
        contentContainer.setLayoutParams(params);
    }

    /**
     * Starts one SellQueryTask for the sellId, with SellQueryCallback taking the result; the
     * method is synchronized on the activity, the same lock runTicketQuerySell uses.
     */
    final synchronized void queryTicketSell(String sellId) {
        Logger.d("TicketPopupDetailsActivity", "ticketQuerySell sellId:" + sellId);
        new SellQueryTask(this, sellId).setCallback(new SellQueryCallback(this, sellId)).execute();
    }

    /**
     * Schedules the next poll unless the interval is not positive, the activity is finishing or
     * destroyed, or ticketQuerySellCount has reached 5. The counter is not changed here.
     */
    final void runTicketQuerySell(String sellId) {
        synchronized (this) {
            Logger.d("TicketPopupDetailsActivity", "runTicketQuerySell sellId : " + sellId + "   ticketQuerySellCount : " + ticketQuerySellCount);
            if (querySellIntervalMs > 0 && !isFinishing() && !isDestroyed() && ticketQuerySellCount < maxQuerySellCount) {
                if (handler == null) {
                    handler = new Handler();
                }
                if (runnable == null) {
                    runnable = new SellRefreshTask(this, sellId);
                }
                // Removing any pending post first keeps at most one poll queued, even when this
                // runs twice in a row.
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                handler.postDelayed(runnable, querySellIntervalMs);
            }
        }
    }

    /**
     * The superclass back handling ends in finish, so a back press also returns RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Always reports RESULT_OK to a startForResult caller, whichever way the popup closes, and
     * turns off the closing animation.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.bt_ticket_buy) {
            // 购买 or 验劵
            buyButton.setEnabled(false);
            if (fromScan) {
                confirmTicket();
            } else {
                buyTicket();
            }
        } else if (v.getId() == R.id.iv_close_btn) {
            finish();
        } else if (v.getId() == R.id.ticket_title_container) {
            // The full details screen opens, with source 6, only if it is not already the top
            // activity; this avoids stacking a duplicate.
            if (!(ActivityStack.getInstance().getTopActivity() instanceof TicketDetailsActivity)) {
                TicketDetailsActivity.start(getActivity(), ticketId, 6, "");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows the loading overlay and runs ConfirmTicketTask for the scanned ticket;
     * ConfirmTicketCallback handles the outcome.
     */
    private void confirmTicket() {
        Logger.d("TicketPopupDetailsActivity", "confirmTicket start");
        loadingView.setVisibility(View.VISIBLE);
        new ConfirmTicketTask(this).setCallback(new ConfirmTicketCallback(this)).execute();
    }

    private void buyTicket() {
        Logger.d("TicketPopupDetailsActivity", "buyTicket start");
        loadingView.setVisibility(View.VISIBLE);
        if (ticketBuyer == null) {
            ticketBuyer = new TicketBuyController(getActivity());
        }
        // The buy event is tracked before the request is sent, so it counts attempts, not finished
        // purchases.
        trackBuyEvent(ClickTracker.Action.BUY);
        ticketBuyer.buyTicket(ticketId, new BuyResultCallback(this));
    }

    /**
     * Maps sourcePage 1 to 5 to a tracking source; any other value, including 0 and 9, sends an
     * empty source. Price and user id are sent as strings, so ticket must not be null here.
     */
    final void trackBuyEvent(String action) {
        String source = "";
        if (sourcePage == 1) {
            source = ClickTracker.Source.CIRCLE_CHAT_LIST;
        } else if (sourcePage == 2) {
            source = ClickTracker.Source.CIRCLE_POST_LIST;
        } else if (sourcePage == 3) {
            source = ClickTracker.Source.HOME_POST_LIST;
        } else if (sourcePage == 4) {
            source = ClickTracker.Source.CHANNEL_POST_LIST;
        } else if (sourcePage == 5) {
            source = ClickTracker.Source.CLIP;
        }

        new ClickTracker().track(ClickTracker.Category.TICKET, ClickTracker.Event.TICKET_BUY, ticket.getPrice() + "", action, source, ticket.getUserId() + "", "");
    }

    /**
     * 根据验劵码生成二维码的方法
     */
    final void generateQrCode(String sellId) {
        // A blank sellId, a null bitmap or a WriterException ends the method without starting the
        // sell poll.
        if (StringUtils.isNotBlank(sellId)) {
            Bitmap bitmap;
            try {
                Logger.d("TicketPopupDetailsActivity", "create2DCode : " + "userticket://" + sellId);
                // The QR code is 90 dp square, converted with the screen density; at a density of
                // 3.0 that gives 270 px.
                int size = (int) (90.0F * (((ZhiyueApplication) this.getApplication()))
                        .getResources().getDisplayMetrics().density);
                bitmap = QrCodeUtils.createQrCode("userticket://" + sellId, size, size);
                if (bitmap == null) {
                    return;
                }
            } catch (WriterException e) {
                Logger.e("TicketPopupDetailsActivity", "generateQrCode error e : ", e);
                return;
            }
            try {
                qrCodeView.setImageBitmap(bitmap);
                // Polling starts only after the QR code has been set on its view.
                runTicketQuerySell(sellId);
            } catch (Exception e) {
                Logger.e("TicketPopupDetailsActivity", "generateQrCode error ex : ", e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the TicketBuyController first; the login request code 114 then
        // reloads the ticket.
        if (ticketBuyer != null) {
            ticketBuyer.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 114) {
            loadTicket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending poll while the popup is hidden; the paused flag lets onResume start
        // it again.
        paused = true;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Restarts polling only for a ticket with a sellId, only after a pause, and only while the
        // poll limit has not been reached; the flag is cleared so the next resume needs a new
        // pause.
        if (StringUtils.isNotBlank(sellId) && paused
                && ticketQuerySellCount < maxQuerySellCount) {
            paused = false;
            runTicketQuerySell(sellId);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending poll so that SellRefreshTask does not run after the activity is
        // destroyed.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * This method and the lifecycle overrides below only wrap the superclass calls with
     * instrumentation hooks.
     */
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
