/*
 * Shows a channel's second-hand goods as a paged list, with five filter tabs and a keyword search.
 * The filter fields hold the current query. Each tab choice or search writes those fields and
 * calls loadData(true). loadData picks the plain-list or the search task by whether the keyword is
 * blank, and hands it a GoodsLoadCallback. That callback replaces the list on a refresh and
 * appends on a later page, then records the count as offset. The PagedListController calls back
 * onRefresh and onLoadMore, which reload the first page or fetch the next.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsItem;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.PagedListController;
import com.dormevio.zhiyue.android.view.commen.SimpleBindingAdapter;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

import java.util.List;

/**
 * The second-hand goods of a channel, page by page, filtered through the tabs' dropdown
 * (order, category, region, trade option, condition) or searched by a keyword.
 */
public class SecondGoodsListActivity extends ZhiyueActivity implements PagedListController.LoadListener {

    /**
     * Read from the "CLIP_ID" extra in onCreateContent and handed to the filter's sort holder
     * before any tab can open.
     */
    String clipId;
    /**
     * Starts empty; written by the category choice in FilterSwitchListener.selectCategory.
     */
    String typeId = "";
    String areaId = "";
    /**
     * A blank keyword makes loadData use the plain-list task, so searching with an empty box goes
     * back to the unfiltered list.
     */
    String keyword = "";
    String sortOrder = "";
    /**
     * 0 counts as "all" for the trade tab's selected look in updateTabView.
     */
    int tradeType;
    boolean isNew;
    boolean extraOption;
    int rangeMin = -1;
    int rangeMax = -1;
    int size = 10;
    /**
     * Set to the count of the last successful answer, and left unchanged when a load fails.
     */
    int offset;
    PagedListController<SecondHandsItem> listController;
    SecondFilterView filterView;
    TextView tradeTypeText;
    LoadMoreListView listView;

    public static void start(Context context, String clipId) {
        Intent intent = new Intent(context, SecondGoodsListActivity.class);
        intent.putExtra("CLIP_ID", clipId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.second_goods_list);
        clipId = getIntent().getStringExtra("CLIP_ID");
        listView = (LoadMoreListView) findViewById(R.id.list_goods);
        // The controller binds rows with GoodsBinder and calls this activity's onRefresh and
        // onLoadMore.
        listController = new PagedListController<SecondHandsItem>(listView, R.layout.item_second_goods,
                new GoodsBinder(), this);
        listView.setOnRefreshListener(new GoodsListRefreshListener(this));
        listView.setOnScrollListener(new GoodsListScrollListener(this));

        filterView = (SecondFilterView) findViewById(R.id.view_second_filter);
        filterView.sortHolder.clipId = clipId;
        // Touches on the filter mask go to GoodsListTouchListener.
        filterView.findViewById(R.id.view_filter_mask).setOnTouchListener(new GoodsListTouchListener(this));
        tradeTypeText = (TextView) findViewById(R.id.tab_goods_trade);
        // Each FilterSwitchListener writes the picked name on the tab whose id it is given here.
        // The trade option and condition choices go to their own listeners instead.
        filterView.areaListener = new FilterSwitchListener(R.id.tab_goods_order);
        filterView.sortListener = new FilterSwitchListener(R.id.tab_goods_type);
        filterView.regionListener = new FilterSwitchListener(R.id.tab_goods_region);
        filterView.distanceListener = new GoodsListTradeTypeSwitchListener(this, tradeTypeText);
        filterView.typeListener = new GoodsListConditionSwitchListener(this, findViewById(R.id.tab_goods_condition));
        // The position in this array is the panel index passed to filterView.show, so it must
        // follow the filter view's panel order. For example, tapping tab_goods_region shows panel
        // 2, and tapping it again while panel 2 is shown hides it.
        int[] tabs = {R.id.tab_goods_order, R.id.tab_goods_type, R.id.tab_goods_region, R.id.tab_goods_trade,
                R.id.tab_goods_condition};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i is needed so the anonymous listener captures this tab's index.
            final int panel = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterView.shownPanel == panel) {
                        filterView.hide();
                    } else {
                        filterView.show(panel);
                    }
                }
            });
        }
        findViewById(R.id.btn_goods_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a keyword of only spaces counts as blank and loads the plain list.
                keyword = ((EditText) findViewById(R.id.edit_goods_keyword)).getText().toString().trim();
                loadData(true);
            }
        });
        // Loads the first page as soon as the screen is built.
        loadData(true);
    }

    /** The first page again (refresh) or the page from offset, searched when there is a keyword. */
    void loadData(boolean refresh) {
        listController.setLoading(refresh);
        // Only the keyword decides the task, so a non-blank keyword always runs the search task.
        AsyncQueryTask<SecondHandsListItems> task = StringUtils.isBlank(keyword)
                ? new GoodsListLoadTask(this, refresh) : new GoodsSearchLoadTask(this, refresh);
        // The callback keeps the refresh flag so the answer replaces the list or is appended to
        // it.
        task.setCallback(new GoodsLoadCallback(refresh)).execute();
    }

    void stopRefreshing() {
        listView.onRefreshComplete();
    }

    /** The trade option tab shows as selected while an option other than "all" is chosen. */
    void updateTabView(View view) {
        // For example, tradeType 2 marks the view selected and 0 clears it.
        view.setSelected(tradeType != 0);
    }

    @Override
    public void onRefresh(boolean empty) {
        // The empty flag is not used; every refresh reloads the first page.
        loadData(true);
    }

    @Override
    public void onLoadMore(List<Object> result) {
        // The passed result is not used; the next page is chosen through offset by the load task.
        loadData(false);
    }

    class GoodsLoadCallback implements AsyncQueryTask.QueryCallback<SecondHandsListItems> {
        final boolean refresh;

        GoodsLoadCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onBegin() {
        }

        @Override
        public void handle(Exception e, SecondHandsListItems items, int count) {
            // Stops loading before the error check, so a failed load also ends the loading state.
            listController.stopLoading();
            if (e != null) {
                // On failure the list and offset stay as they were, and only a message is shown.
                showMessage(getString(R.string.action_fail) + ":" + e.getMessage());
                return;
            }
            offset = count;
            if (refresh) {
                listController.setData(items.getItems());
            } else {
                listController.appendData(items.getItems());
            }
            // An answer with count 0 ends paging. Any positive count lets the controller ask for
            // more.
            listController.setHasMore(count > 0);
        }
    }

    /** The order, category and region choices: each sets its filter, names it on its tab and reloads. */
    class FilterSwitchListener extends ITABImp {
        final TextView tab;

        FilterSwitchListener(int tabId) {
            tab = (TextView) findViewById(tabId);
        }

        @Override
        public void selectOrder(String id, String name) {
            sortOrder = id;
            choose(name);
        }

        @Override
        public void selectCategory(String id, String name) {
            typeId = id;
            choose(name);
        }

        @Override
        public void selectRegion(String id, String name) {
            areaId = id;
            choose(name);
        }

        /**
         * Every choice reloads from the first page, and the keyword and the other filters stay as
         * set.
         */
        void choose(String name) {
            tab.setText(name);
            loadData(true);
        }
    }

    class GoodsBinder extends SimpleBindingAdapter<SecondHandsItem> {
        @Override
        public void bindView(View view, SecondHandsItem item, BaseListAdapter.ItemHolder holder) {
            ((TextView) view.findViewById(R.id.tv_goods_title)).setText(item.getTitle());
            ((TextView) view.findViewById(R.id.tv_goods_price)).setText(
                    getString(R.string.second_price, item.getPrice()));
            // The item's trade type is used as an index into second_trade_types, so it must lie
            // within that array. For example, trade type 1 gives the second entry, and a new item
            // also gets the "new" text after a space.
            String info = getResources().getStringArray(R.array.second_trade_types)[item.getTradeType()];
            ((TextView) view.findViewById(R.id.tv_goods_info)).setText(
                    item.isNew() ? info + " " + getString(R.string.second_new) : info);
        }
    }
}
