/*
 * Builds the header shown above a ticket list: a banner pager with page indicators and a row of
 * tab labels, both filled from a TicketRecommend by setData. Banner pages come from
 * BannerPagerAdapter, and BannerPageChangeListener moves the indicator highlight and forwards
 * scroll state to the BannerActionListener. Auto-scroll runs on a Handler: scheduleAutoScroll
 * posts an AutoScrollTask, which advances the pager and reposts itself, while the userTouching
 * flag and onPause/onResume hold or restart it. currentPage, userTouching, pager and adapter are
 * package-visible so those helper classes can share them.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBanner;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommend;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommendTab;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;
import com.dormevio.zhiyue.android.view.widget.UninterceptableViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * banner与tab整合到此处
 *
 */

public class TicketListHeaderView {
    /**
     * Receives the tab id of a tapped tab.
     */
    public interface TabSelectListener {
        public void onClick(int tabId);
    }
    /**
     * Receives banner scroll-state changes together with the pager's current item, and banner taps
     * with their position.
     */
    public interface BannerActionListener {
        public void onScrollStateChanged(int state, int currentItem);
        public void onBannerClick(TicketBanner tickBanner, int position);
    }
    TicketRecommend recommend;
    List<TicketRecommendTab> tabs;
    List<TicketBanner> banners;

    /**
     * Zero means no explicit choice, and setupTabs then highlights the first tab.
     */
    int selectedTabId = 0;

    Activity activity;
    final BannerActionListener bannerListener;  //banner 用
    final TabSelectListener tabListener;  //tab 用

    /**
     * Screen width in pixels, used as the requested banner image width.
     */
    private final int width;
    /**
     * Banner image height, derived as width times ratio; for a 1080-pixel screen that is 1080 *
     * 0.5625 = 607.5, truncated to 607.
     */
    private int height;
    /**
     * Static and not final, so a change affects only headers constructed afterwards.
     */
    public static float ratio = 0.5625f;

    private LinearLayout tabContainer;

    private RelativeLayout pagerContainer;
    private RelativeLayout footer;
    private LinearLayout indicatorContainer;

    private View headerView;

    /**
     * The page AutoScrollTask last set or saw; a mismatch with the pager's item means the user
     * swiped.
     */
    int currentPage = 0;
    /**
     * Created lazily in scheduleAutoScroll; new Handler() binds to the calling thread's Looper,
     * which is the constructor's thread on the first call.
     */
    Handler handler;
    Runnable runnable;
    /**
     * While true, scheduleAutoScroll posts nothing, so the AutoScrollTask chain stops after its
     * current run.
     */
    private boolean paused = false;
    boolean userTouching = false;
    /**
     * Used as the postDelayed delay in milliseconds, so 4000 is four seconds; zero or less turns
     * auto-scroll off.
     */
    int autoScrollInterval = 4000; // 自动滚动间隔

    UninterceptableViewPager pager;
    /**
     * One indicator per banner, rebuilt by setupIndicators only when there are at least two
     * banners.
     */
    ImageView[] indicators;

    BannerPagerAdapter adapter;

    private ZhiyueApplication app;
    public View getHeaderView() {
        return headerView;
    }
    /**
     * Reads the screen width from the application's display metrics, then inflates and wires the
     * views.
     */
    public TicketListHeaderView(Activity activity, BannerActionListener bannerListener,TabSelectListener tabListener) {
        this.activity = activity;
        this.bannerListener = bannerListener;
        this.tabListener = tabListener;
        app = (ZhiyueApplication) activity.getApplication();
        width = app.getResources().getDisplayMetrics().widthPixels;
        height = (int) (width * ratio);
        // headerView is still null at this point, so the views are built on every construction.
        if (headerView == null) {
            initViews();
        }
    }

    /**
     * Inflates the header with no parent and attaches the touch tracker to the pager container. It
     * installs an empty adapter and starts the auto-scroll loop before any data arrives; with zero
     * banners AutoScrollTask only reposts itself.
     */
    private void initViews() {

        headerView = activity.getLayoutInflater().inflate(
                R.layout.layout_ticket_list_header_view, null);
        pagerContainer = (RelativeLayout) headerView.findViewById(R.id.headline_pager_container);
        pagerContainer.setOnTouchListener(new HeaderTouchListener(this));

        footer=(RelativeLayout)headerView.findViewById(R.id.headline_footer);
        pager = (UninterceptableViewPager) headerView.findViewById(R.id.headline_pager);
        indicatorContainer = (LinearLayout) headerView.findViewById(R.id.headline_nav);
        tabContainer = (LinearLayout)headerView.findViewById(R.id.tl_ll_juan_tag_container);

        // Keeps up to two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pager.setOnPageChangeListener(new BannerPageChangeListener());

        adapter = new BannerPagerAdapter();
        pager.setAdapter(adapter);
        scheduleAutoScroll();

    }

    /**
     * A null recommend is ignored and the earlier content stays. Banners and tabs are handled
     * separately: each is shown and rebuilt when its list is non-empty and hidden otherwise.
     */
    public void setData(TicketRecommend recommend, int selectedTabId) {
        if (recommend != null) {
            this.recommend = recommend;

            if (recommend.getBanners() != null
                    && recommend.getBanners().size() > 0) {
                pagerContainer.setVisibility(View.VISIBLE);
                this.banners = recommend.getBanners();
                adapter.setBanners(banners);
                notifyDataSetChanged();
                setupIndicators();
            } else {
                // Hiding leaves the adapter holding the previous banner list.
                pagerContainer.setVisibility(View.GONE);
            }
            if (recommend.getTabs() != null
                    && recommend.getTabs().size() > 0) {
                tabContainer.setVisibility(View.VISIBLE);
                tabs = recommend.getTabs();
                // The selected tab id is only updated when there are tabs to show.
                this.selectedTabId = selectedTabId;
                setupTabs();
            } else {
                tabContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化Tab标签
     */
    private void setupTabs() {
        // Any exception while building tabs is logged and swallowed, so setData still returns
        // normally.
        try {
            if (tabContainer != null) {
                if (tabs == null || tabs.size() < 1) {
                    tabContainer.setVisibility(View.GONE);
                } else {
                    // Old tab views are cleared first, so repeated setData calls rebuild rather
                    // than append.
                    tabContainer.removeAllViews();
                    // Converts dp to pixels with rounding; at density 3.0 the margin is 16 * 3 +
                    // 0.5 = 48.5, giving 48, and the vertical padding is 2 * 3 + 0.5 = 6.5, giving
                    // 6.
                    float scale = activity.getResources().getDisplayMetrics().density;
                    int margin = (int) (16 * scale + 0.5f);
                    int paddingW = (int) (16 * scale + 0.5f);
                    int paddingH = (int) (2 * scale + 0.5f);
                    Resources res = activity.getResources();
                    for (int i = 0; i < tabs.size(); i++) {
                        final TicketRecommendTab tab = tabs.get(i);

                        TextView tabView = new TextView(activity);
                        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lParam.setMargins(0, 0, margin, 0);
                        tabView.setLayoutParams(lParam);
                        tabView.setPadding(paddingW, paddingH, paddingW, paddingH);
                        tabView.setEllipsize(TextUtils.TruncateAt.END);
                        tabView.setMaxLines(1);
                        tabView.setSingleLine();
                        tabView.setTextSize(16);
                        tabView.setText(tab.getName());
                        // A tab is highlighted when no tab was chosen and it is the first one, or
                        // when its id equals selectedTabId.
                        if ((selectedTabId == 0 && i == 0)
                                || selectedTabId == tab.getTabId()) {
                            tabView.setBackgroundResource(R.drawable.ticket_list_tag_blue);
                            tabView.setTextColor(res.getColor(R.color.iOS7_h0__district));
                        } else {
                            tabView.setBackgroundResource(R.drawable.ticket_list_tag_gray);
                            tabView.setTextColor(res.getColor(R.color.iOS7_a__district));
                        }

                        // Each tab view gets its own listener bound to that tab.
                        tabView.setOnClickListener(new HeaderTabClickListener(this,tab));
                        tabContainer.addView(tabView);
                    }

                }
            }
        } catch (Exception e) {
            Logger.e("TicketListHeaderView", "setTabs error : ", e);
        }
    }

	/**
	 * Synchronized on the header, like onPause and onResume, so the paused check and the post
	 * happen together.
	 */
	final void scheduleAutoScroll() {
		synchronized (TicketListHeaderView.this) {
			if (autoScrollInterval > 0 && !paused) {
				if (handler == null) {
					handler = new Handler();
				}
				if (runnable == null) {
					runnable = new AutoScrollTask(this);
				}
				if (handler != null && runnable != null) {
					// Removing any pending run before posting keeps at most one AutoScrollTask
					// queued, even when the constructor, onResume and the task itself all call
					// this method.
					handler.removeCallbacks(runnable);
				}
				handler.postDelayed(runnable, autoScrollInterval);
			}
		}
	}

	/**
	 * Since getItemPosition returns POSITION_NONE, this makes the pager recreate every page from
	 * the current banner list.
	 */
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sets paused and drops the pending run; a run already in progress finds paused set when it
	 * tries to reschedule.
	 */
	public void onPause() {
		synchronized (TicketListHeaderView.this) {
			paused = true;
			if (handler != null && runnable != null) {
				handler.removeCallbacks(runnable);
			}
		}
	}

	/**
	 * Calling scheduleAutoScroll inside this block is allowed because Java monitors are reentrant.
	 */
	public void onResume() {
		synchronized (TicketListHeaderView.this) {
			paused = false;
			scheduleAutoScroll();
		}
	}
    /**
     * The selected dot uses the wider indicator width, while normal dots are square; both have the
     * same left margin. Dimensions come from the application instance, so no header instance is
     * needed.
     */
    public static LinearLayout.LayoutParams getSelectedIndicatorParams() {
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        final int indicatorSize = app.getResources().getDimensionPixelSize(R.dimen.headline_pager_indicator_size);
        final int indicatorWidth = app.getResources().getDimensionPixelSize(R.dimen.headline_pager_indicator_width);
        final int indicatorEdge = app.getResources().getDimensionPixelSize(R.dimen.headline_pager_indicator_edge);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorSize);
        params.setMargins(indicatorEdge, 0, 0, 0);
        return params;
    }

    public static LinearLayout.LayoutParams getIndicatorParams() {
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        final int indicatorSize = app.getResources().getDimensionPixelSize(R.dimen.headline_pager_indicator_size);
        final int indicatorEdge = app.getResources().getDimensionPixelSize(R.dimen.headline_pager_indicator_edge);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
        params.setMargins(indicatorEdge, 0, 0, 0);
        return params;
    }

    /**
     * Clears the old dots on every call, but builds new ones only when there are two or more
     * banners; the first dot starts highlighted and the pager is reset to page 0.
     */
    private void setupIndicators() {
        LinearLayout.LayoutParams params = getIndicatorParams();
        indicatorContainer.removeAllViews();
        if (adapter.getCount() > 1) {
            if (adapter.getCount() > 0) {

                indicators = new ImageView[adapter.getCount()];

                for (int i = 0; i < adapter.getCount(); i++) {
                    ImageView indicator = new ImageView(activity);
                    indicator.setLayoutParams(params);

                    indicators[i] = indicator;
                    if (i == 0) {
                        indicators[i].setBackgroundResource(R.drawable.indicator_headline_pager_focus_new);
                        indicators[i].setLayoutParams(getSelectedIndicatorParams());
                    } else {
                        indicators[i].setBackgroundResource(R.drawable.indicator_headline_pager_normal);
                    }

                    indicatorContainer.addView(indicators[i]);
                }

                // currentPage is not reset here; if it differs from 0, the next AutoScrollTask run
                // resyncs instead of advancing.
                pager.setCurrentItem(0);
                indicatorContainer.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);
            }
        }
    }
	@NBSInstrumented
private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (bannerListener != null) {
				bannerListener.onScrollStateChanged(state, pager.getCurrentItem());
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			NBSActionInstrumentation.onPageSelectedEnter(position,this);
			LinearLayout.LayoutParams params = getIndicatorParams();
			for (int i = 0; i < indicators.length; i++) {
				if (position != i) {
					indicators[i].setBackgroundResource(R.drawable.indicator_headline_pager_normal);
					indicators[i].setLayoutParams(params);
				}
			}
			indicators[position].setBackgroundResource(R.drawable.indicator_headline_pager_focus_new);
			indicators[position].setLayoutParams(getSelectedIndicatorParams());
			indicatorContainer.setVisibility(View.VISIBLE);
			footer.setVisibility(View.VISIBLE);
			NBSActionInstrumentation.onPageSelectedExit();

		}
	}

    /**
     * Supplies one banner page per TicketBanner; the header field lets the item listeners reach
     * the activity and the BannerActionListener.
     */
    class BannerPagerAdapter extends PagerAdapter {
        // outer header view, used by the item listeners
        final TicketListHeaderView header = TicketListHeaderView.this;
        /**
         * Set through setBanners to the same list the header stores.
         */
        List<TicketBanner> banners;

        private BannerPagerAdapter() {
        }

        public void setBanners(List<TicketBanner> banners) {
            this.banners = banners;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return banners == null ? 0 : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view itself, as returned by instantiateItem.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A page is filled and added to the container only when its banner is non-null and has
            // a non-blank image; otherwise the bare inflated view is returned without being added.
            View view = activity.getLayoutInflater().inflate(
                    R.layout.headline_item, null);
            final TicketBanner banner = banners.get(position);
            if (banner != null && !StringUtils.isBlank(banner.getImage())) {

                RoundImageView imageView = (RoundImageView) view
                        .findViewById(R.id.img);
                imageView.setBorderRadius(0);
                // The image is requested at screen width by the ratio-derived height.
                ImageLoader.getInstance().displayImage(
                        imageView, banner.getImage(),
                        width, height,
                        null, ImageLoader.getDefaultOptions());
                // Only banners with an id above zero are tappable; the listener is cleared
                // otherwise.
                if (banner.getId() > 0) {
                    view.setOnClickListener(new BannerClickListener(this,banner,position));
                } else {
                    view.setOnClickListener(null);
                }

                container.addView(view);

                view.setOnLongClickListener(new HeaderBannerLongClickListener(this));

                view.setOnTouchListener(new HeaderBannerTouchListener(this));
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the pager and also clears its children when it is a ViewGroup.
            container.removeView((View) object);
            if (object instanceof ViewGroup) {
                ((ViewGroup) object).removeAllViews();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every page as changed forces a full rebuild whenever notifyDataSetChanged
            // runs, so a new banner list replaces all old pages.
            return POSITION_NONE;
        }

    }

}
