/*
 * Shows one ticket identified by the ticketId extra, with popType and sid passed along as extras
 * too. initContent binds the views and then calls loadTicket, whose callback stores the ticket and
 * calls setData to fill the views, choose between the buy and refund buttons, and hand the banner
 * list to BannerHolder. Buying goes through a TicketBuyController that is created lazily.
 * Refunding first asks for confirmation and then runs TicketRefundTask. Banner auto-scrolling is
 * driven by a main-thread handler that onResume and onPause start and stop through the paused
 * flag; onActivityResult reloads the ticket after the popup that follows a buy.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBanner;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;
import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

import java.util.List;

/**
 * Details of one ticket: its banners, shop, address and phone; buying it, or refunding the code the
 * user holds.
 */
public class TicketDetailsActivity extends FrameActivityBase implements View.OnClickListener {
    /**
     * The delay before each automatic banner step, in milliseconds.
     */
    static final int BANNER_SCROLL_MS = 4000;

    ZhiyueModel zhiyueModel;
    /**
     * Defaults to 0 when the extra is missing.
     */
    long ticketId;
    /** Where it was opened from (the popup's sourcePage values); 6: from the popup's title. */
    int popType;
    /** The sell whose state the ticket shows; blank for the user's own. */
    String sid;
    VoTicket ticket;

    LoadFailedHelper loadFailedView;
    Button buyButton;
    Button refundButton;
    private View bannerContainer;
    private TextView titleView;
    private TextView sloganView;
    private TextView priceView;
    private TextView shopView;
    private TextView addressView;
    private TextView telephoneView;
    private TextView introduceView;

    /**
     * Package-visible because the banner and reload listener classes read and update these fields.
     */
    ViewPager bannerPager;
    BannerHolder bannerAdapter;
    int bannerIndex;
    boolean bannerTouched;
    /**
     * A Handler built with no looper binds to the thread that creates the activity, the main
     * thread here, so the scroll steps run on the UI thread.
     */
    private final Handler handler = new Handler();
    private BannerAutoScroller bannerScroller;
    /**
     * Starts as true so that no scroll is posted before the first onResume.
     */
    private boolean paused = true;

    /**
     * Created on the first buy tap and then kept, so that onActivityResult can pass results to it.
     */
    private TicketBuyController ticketBuyer;

    public static void start(Activity activity, long ticketId, int popType, String sid) {
        Intent intent = new Intent(activity, TicketDetailsActivity.class);
        intent.putExtra("ticketId", ticketId);
        intent.putExtra("popType", popType);
        intent.putExtra("sid", sid);
        activity.startActivity(intent);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // All views are bound before loadTicket runs, because the callback calls setData, which
        // uses every one of them.
        setContentView(R.layout.activity_ticket_details);
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        ticketId = getIntent().getLongExtra("ticketId", 0);
        popType = getIntent().getIntExtra("popType", 0);
        sid = getIntent().getStringExtra("sid");

        findViewById(R.id.btn_back).setOnClickListener(new TicketDetailsCloseListener(this));
        ((TextView) findViewById(R.id.header_title)).setText("圈友劵详情");
        loadFailedView = new LoadFailedHelper((ViewStub) findViewById(R.id.td_load_failed_stub),
                new TicketDetailsReloadListener(this));
        bannerContainer = findViewById(R.id.td_banner_container);
        bannerContainer.setOnTouchListener(new BannerTouchPauseListener(this));
        bannerPager = (ViewPager) findViewById(R.id.td_banner_pager);
        bannerAdapter = new BannerHolder();
        bannerPager.setAdapter(bannerAdapter);
        titleView = (TextView) findViewById(R.id.td_tv_title);
        sloganView = (TextView) findViewById(R.id.td_tv_slogan);
        priceView = (TextView) findViewById(R.id.td_tv_price);
        shopView = (TextView) findViewById(R.id.td_tv_shop);
        addressView = (TextView) findViewById(R.id.td_tv_address);
        telephoneView = (TextView) findViewById(R.id.td_tv_telephone);
        introduceView = (TextView) findViewById(R.id.td_tv_introduce);
        buyButton = (Button) findViewById(R.id.td_btn_buy);
        refundButton = (Button) findViewById(R.id.td_btn_refund);
        buyButton.setOnClickListener(this);
        refundButton.setOnClickListener(this);

        // The first load happens here; the reload listener calls loadTicket again after a failure.
        loadTicket();
    }

    final void loadTicket() {
        // Each call starts a new task, and nothing here cancels an earlier one.
        new TicketDetailsLoadTask(this).setCallback(new TicketDetailsLoadCallback(this)).execute();
    }

    /** Shows the loaded ticket: the buy button while the user holds no valid code, else the refund one. */
    final void setData() {
        titleView.setText(ticket.getTitle());
        sloganView.setText(ticket.getSlogan());
        // A positive price is shown formatted after a yuan sign; 0 or less shows the free label.
        priceView.setText(ticket.getPrice() > 0 ? "¥" + StringUtils.formatPrice(ticket.getPrice()) : "免费");
        shopView.setText(ticket.getShopName());
        addressView.setText(ticket.getAddress());
        addressView.setVisibility(StringUtils.isNotBlank(ticket.getAddress()) ? View.VISIBLE : View.GONE);
        // The old listener is cleared first, so that a reload whose lbs is no longer usable does
        // not keep a stale one.
        addressView.setOnClickListener(null);
        // lbs must split on commas into at least two parts, and the parts are passed in reverse
        // order: "121.4,31.2" gives ("31.2", "121.4").
        if (StringUtils.isNotBlank(ticket.getLbs()) && ticket.getLbs().split(",").length >= 2) {
            String[] split = ticket.getLbs().split(",");
            addressView.setOnClickListener(new TicketRoadmapClickListener(this, split[1], split[0]));
        }
        telephoneView.setText(ticket.getTelephone());
        telephoneView.setVisibility(StringUtils.isNotBlank(ticket.getTelephone()) ? View.VISIBLE : View.GONE);
        // The phone listener is set even when the view is hidden for a blank number.
        telephoneView.setOnClickListener(new PhoneClickListener(this));
        // The introduction is rendered as HTML; a blank one is shown as empty text.
        introduceView.setText(StringUtils.isNotBlank(ticket.getIntroduce()) ? Html.fromHtml(ticket.getIntroduce()) : "");

        boolean holdsCode = ticket.getBuyStatus() == 1;
        // The label is the buy label for a paid ticket and the claim label for a free one.
        buyButton.setText(ticket.getPrice() > 0 ? "购买" : "领取");
        buyButton.setVisibility(holdsCode ? View.GONE : View.VISIBLE);
        refundButton.setVisibility(holdsCode ? View.VISIBLE : View.GONE);

        List<TicketBanner> banners = ticket.getBanners();
        // A null or empty banner list hides the whole banner area; the adapter still takes the
        // list, and getCount treats null as empty.
        bannerContainer.setVisibility(banners != null && banners.size() > 0 ? View.VISIBLE : View.GONE);
        bannerAdapter.banners = banners;
        // Since getItemPosition returns POSITION_NONE, this call rebuilds every page instead of
        // keeping the old ones.
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.td_btn_buy) {
            // The button is disabled and turned gray before the request so that a repeated tap
            // cannot buy twice; nothing in this class turns it back on.
            buyButton.setEnabled(false);
            buyButton.setBackgroundResource(R.drawable.btn_comment_gray);
            if (ticketBuyer == null) {
                ticketBuyer = new TicketBuyController(getActivity());
            }
            // The tap is tracked before the buy starts, whatever its outcome.
            trackBuyEvent(ClickTracker.Action.BUY);
            ticketBuyer.buyTicket(ticket.getTicketId(), new TicketDetailsBuyCallback(this));
        } else if (v.getId() == R.id.td_btn_refund) {
            // Tapping refund only opens a confirmation dialog with a confirm and a cancel
            // listener; the refund itself starts in onDialogConfirm.
            DialogUtils.showConfirmDialog(this, getLayoutInflater(), "退款", "确定退掉这张圈友劵吗？", "确定",
                    new TicketDetailsClickListener(this), new EmptyClickListener(this));
        }
    }

    /** The refund dialog's confirm. */
    final void onDialogConfirm() {
        new TicketRefundTask(this).setCallback(new TicketRefundCallback(this)).execute();
    }

    final void trackBuyEvent(String action) {
        // The index is popType: 1 through 5 map to these sources, and slot 0 is unused.
        String[] sources = {"", ClickTracker.Source.CIRCLE_CHAT_LIST, ClickTracker.Source.CIRCLE_POST_LIST,
                ClickTracker.Source.HOME_POST_LIST, ClickTracker.Source.CHANNEL_POST_LIST, ClickTracker.Source.CLIP};
        // Values out of range fall back to empty: 3 gives HOME_POST_LIST, while 0 or 6 (the popup
        // title) gives "".
        String source = popType > 0 && popType < sources.length ? sources[popType] : "";
        // The price and the ticket owner's user id are sent as strings, and the last field is
        // always empty.
        new ClickTracker().track(ClickTracker.Category.TICKET, ClickTracker.Event.TICKET_BUY, ticket.getPrice() + "",
                action, source, ticket.getUserId() + "", "");
    }

    /** Runs the next banner step after the interval, in place of a pending one; none while paused. */
    final void scheduleBannerScroll() {
        if (bannerScroller == null) {
            bannerScroller = new BannerAutoScroller(this);
        }
        // Removing first keeps at most one step pending, so calling this repeatedly never speeds
        // up the scroll.
        handler.removeCallbacks(bannerScroller);
        if (!paused) {
            // While paused the call only cancels, which is how onPause stops the scrolling.
            handler.postDelayed(bannerScroller, BANNER_SCROLL_MS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paused must be cleared before scheduling, or scheduleBannerScroll would post nothing.
        paused = false;
        scheduleBannerScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the call so that the pending step is removed and no new one is posted.
        paused = true;
        scheduleBannerScroll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only if a buy was started in this instance.
        if (ticketBuyer != null) {
            ticketBuyer.onActivityResult(requestCode, resultCode, data);
        }
        // The popup opened after a buy has closed: show the state the buy left.
        if (requestCode == 1098) {
            loadTicket();
        }
    }

    /** The banner pages. */
    class BannerHolder extends PagerAdapter {
        /**
         * Gives the page listeners a way to reach the activity through the adapter.
         */
        final TicketDetailsActivity activity = TicketDetailsActivity.this;
        List<TicketBanner> banners;

        @Override
        public int getCount() {
            // A null list gives 0 pages, which is the state before the first load.
            return banners == null ? 0 : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is itself the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand, which destroyItem
            // undoes.
            View view = getLayoutInflater().inflate(R.layout.headline_item, null);
            // Throws for an index past the list, so a new list must always come with
            // notifyDataSetChanged, as setData does.
            TicketBanner banner = banners.get(position);
            ImageLoader.getInstance().displayImage(banner.getImage(), (ImageView) view.findViewById(R.id.img),
                    ImageLoader.getDefaultOptions());
            view.setOnClickListener(new BannerLinkClickListener(this, banner));
            view.setOnLongClickListener(new BannerLongClickListener(this));
            view.setOnTouchListener(new BannerTouchListener(this));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as stale so that a new banner list fully replaces the pages shown.
            return POSITION_NONE;
        }
    }
}
