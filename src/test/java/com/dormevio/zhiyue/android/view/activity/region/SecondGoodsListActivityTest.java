/*
 * Drives the second-hand goods list under Robolectric, started for id 3 through its start method.
 * It checks how tabs, filter panels, the search box and paging change the goods shown. Every
 * filter change reloads through listController, which also serves as the list's adapter, and the
 * helpers wait for its loading flag to drop before reading rows. filterView holds the category and
 * region holders. The order and trade tabs answer through list_filter_area and
 * list_filter_distance, and the condition tab combines presets, typed prices and a new-only box.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondGoodsListActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private static SecondGoodsListActivity open() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SecondGoodsListActivity.start(caller, "3");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SecondGoodsListActivity activity = Robolectric.buildActivity(SecondGoodsListActivity.class, intent)
                .setup().get();
        // Returns only after the first page is in, so every test starts from the same ten newest
        // goods.
        ServerRule.await(() -> !activity.listController.isLoading());
        return activity;
    }

    private static List<String> titles(SecondGoodsListActivity activity) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < activity.listController.getCount(); i++) {
            View row = activity.listController.getView(i, null, activity.listView.getRefreshableView());
            titles.add(((TextView) row.findViewById(R.id.tv_goods_title)).getText().toString());
        }
        return titles;
    }

    /** Clicks the tab, then the row of the panel's list. */
    private static void pick(Activity activity, int tab, int list, int position) {
        activity.findViewById(tab).performClick();
        AdapterView<?> view = (AdapterView<?>) activity.findViewById(list);
        // The row view comes from the adapter and the position is passed as both position and id,
        // which is what the item click listener receives.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    private static void reload(SecondGoodsListActivity activity) throws Exception {
        // Waits for a reload already started by the preceding click; it starts no load itself.
        ServerRule.await(() -> !activity.listController.isLoading());
    }

    /** Types the price range into the condition panel and applies it. */
    private static void price(SecondGoodsListActivity activity, String min, String max) throws Exception {
        activity.findViewById(R.id.tab_goods_condition).performClick();
        ((EditText) activity.findViewById(R.id.edit_filter_min)).setText(min);
        ((EditText) activity.findViewById(R.id.edit_filter_max)).setText(max);
        activity.findViewById(R.id.btn_filter_apply).performClick();
        reload(activity);
    }

    @Test
    public void listsGoodsNewestFirstPageByPageAndSearches() throws Exception {
        SecondGoodsListActivity activity = open();
        // Pages hold ten goods, newest first, with the price shown as ¥ followed by the amount.
        assertEquals(10, activity.listController.getCount());
        assertEquals("儿童外套", titles(activity).get(0));
        View row = activity.listController.getView(0, null, activity.listView.getRefreshableView());
        assertEquals("¥60", ((TextView) row.findViewById(R.id.tv_goods_price)).getText().toString());

        ListView list = activity.listView.getRefreshableView();
        // Selecting near the end loads the next page, which holds the remaining two goods.
        list.setSelection(list.getCount() - 2);
        ServerRule.await(() -> activity.listController.getCount() == 12);
        assertEquals("旧手机 八成新", titles(activity).get(11));

        ((EditText) activity.findViewById(R.id.edit_goods_keyword)).setText("电脑");
        // A search replaces the list with the goods whose titles contain the keyword.
        activity.findViewById(R.id.btn_goods_search).performClick();
        reload(activity);
        assertEquals(Arrays.asList("平板电脑", "笔记本电脑"), titles(activity));
    }

    @Test
    public void categoryOrderAndTradeOptionFilterTheGoods() throws Exception {
        SecondGoodsListActivity activity = open();
        activity.findViewById(R.id.tab_goods_type).performClick();
        SecondFilterView.SecondFilterSortHolder sort = activity.filterView.sortHolder;
        // The three top categories arrive from the server; clicking the second, 家居, fills the sub
        // list with 全部 first.
        ServerRule.await(() -> sort.sortAdapter.getCount() == 3);
        ListView parents = (ListView) activity.findViewById(R.id.list_filter_sort);
        sort.sortAdapter.getView(1, null, parents).performClick();
        assertEquals(3, sort.subSortView.getCount());
        View whole = sort.subSortView.getView(0, null, parents);
        assertEquals("全部", ((TextView) whole.findViewById(R.id.tv_issl_title)).getText().toString());
        // Picking 全部 closes the dropdown and filters by the whole parent category, whose name then
        // labels the tab.
        whole.performClick();
        assertEquals(View.GONE, activity.filterView.getVisibility());
        reload(activity);
        assertEquals("家居", ((TextView) activity.findViewById(R.id.tab_goods_type)).getText().toString());
        assertEquals(Arrays.asList("求购洗衣机", "免费送旧沙发", "冰箱 九成新", "实木衣柜", "求购二手书桌"), titles(activity));

        // Order option 1 puts 免费送旧沙发 first while the 家居 filter stays in force.
        pick(activity, R.id.tab_goods_order, R.id.list_filter_area, 1);
        reload(activity);
        assertEquals("免费送旧沙发", titles(activity).get(0));

        // Trade option 2 is 求购: the tab shows it selected, and only the two 求购 goods within 家居
        // remain.
        pick(activity, R.id.tab_goods_trade, R.id.list_filter_distance, 2);
        reload(activity);
        assertEquals("求购", activity.tradeTypeText.getText().toString());
        assertTrue(activity.tradeTypeText.isSelected());
        assertEquals(Arrays.asList("求购二手书桌", "求购洗衣机"), titles(activity));
    }

    @Test
    public void regionPanelPagesRegionsAndFiltersByRegion() throws Exception {
        SecondGoodsListActivity activity = open();
        activity.findViewById(R.id.tab_goods_region).performClick();
        SecondFilterView.RegionFilterHolder regions = activity.filterView.regionHolder;
        // Nine rows, the first being 不限 with an empty sub text; scrolling loads the rest up to 11.
        ServerRule.await(() -> regions.regionList.getCount() == 9);
        ListView list = ((LoadMoreListView) activity.findViewById(R.id.list_filter_region)).getRefreshableView();
        View any = regions.regionList.getView(0, null, list);
        assertEquals("不限", ((TextView) any.findViewById(R.id.tv_isrl_title)).getText().toString());
        assertEquals("", ((TextView) any.findViewById(R.id.tv_isrl_sub)).getText().toString());
        list.setSelection(list.getCount() - 2);
        ServerRule.await(() -> regions.regionList.getCount() == 11);

        // Picking row 1 records position 1 and filters by 東城区's goods once the reload ends, the
        // tab showing 东城区.
        regions.regionList.getView(1, null, list).performClick();
        assertEquals(1, regions.position);
        reload(activity);
        assertEquals("东城区", ((TextView) activity.findViewById(R.id.tab_goods_region)).getText().toString());
        assertEquals(Arrays.asList("求购洗衣机", "男士羽绒服", "全新蓝牙耳机", "旧手机 八成新"), titles(activity));
    }

    @Test
    public void conditionPanelAppliesPresetAndNewOnlyAndResets() throws Exception {
        SecondGoodsListActivity activity = open();
        // Preset 1 sets rangeMax to 500 and, with the new-only box, leaves three goods; the tab is
        // selected while any condition applies.
        pick(activity, R.id.tab_goods_condition, R.id.grid_filter_price, 1);
        ((CheckBox) activity.findViewById(R.id.cb_filter_new)).setChecked(true);
        activity.findViewById(R.id.btn_filter_apply).performClick();
        reload(activity);
        TextView tab = (TextView) activity.findViewById(R.id.tab_goods_condition);
        assertTrue(tab.isSelected());
        assertEquals(500, activity.rangeMax);
        assertEquals(Arrays.asList("女士连衣裙", "男士羽绒服", "全新蓝牙耳机"), titles(activity));

        // An empty maximum leaves the range open upward, so a minimum of 1000 keeps only 平板电脑.
        price(activity, "1000", "");
        assertEquals(Arrays.asList("平板电脑"), titles(activity));

        activity.findViewById(R.id.tab_goods_condition).performClick();
        // Reset clears the tab's selected state and the new-only box and brings back all ten.
        activity.findViewById(R.id.btn_filter_reset).performClick();
        reload(activity);
        assertFalse(tab.isSelected());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_filter_new)).isChecked());
        assertEquals(10, activity.listController.getCount());

        price(activity, "1000", "2000");
        assertEquals(Arrays.asList("平板电脑"), titles(activity));
        // Two empty fields count as no condition, so the tab is not selected.
        price(activity, "", "");
        assertFalse(tab.isSelected());
        assertEquals(10, activity.listController.getCount());

        // A second tap on a preset clears it, a third picks it again.
        activity.findViewById(R.id.tab_goods_condition).performClick();
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.grid_filter_price);
        View preset = grid.getAdapter().getView(1, null, grid);
        // The same preset view is clicked three times; its selected state toggles each time,
        // ending selected.
        for (int tap = 0; tap < 3; tap++) {
            grid.performItemClick(preset, 1, 1);
        }
        assertTrue(preset.isSelected());
    }

    @Test
    public void maskTouchClosesDropdownAndScrollingPausesImages() throws Exception {
        SecondGoodsListActivity activity = open();
        activity.findViewById(R.id.tab_goods_trade).performClick();
        assertEquals(View.VISIBLE, activity.filterView.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the mask view is enough to hide filterView.
        activity.findViewById(R.id.view_filter_mask).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        assertEquals(View.GONE, activity.filterView.getVisibility());

        // A fling pauses Glide's requests for this activity and going idle resumes them, so images
        // wait while the list moves fast.
        GoodsListScrollListener scroll = new GoodsListScrollListener(activity);
        scroll.onScrollStateChanged(activity.listView.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertTrue(Glide.with(activity).isPaused());
        scroll.onScrollStateChanged(activity.listView.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(Glide.with(activity).isPaused());
    }

    @Test
    public void failedLoadTellsWhyAndPullDuringLoadOnlyStops() throws Exception {
        SecondGoodsListActivity activity = open();
        // With the server stopped, the refresh started by setRefreshing is in flight, so a second
        // pull only stops the indicator instead of starting another load. When the failing load
        // ends, the toast tells why and the ten goods already shown stay.
        serverRule.server.stop();
        activity.listView.setRefreshing();
        assertTrue(activity.listController.isLoading());
        new GoodsListRefreshListener(activity).onRefresh(activity.listView);
        assertFalse(activity.listView.isRefreshing());
        reload(activity);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("操作失败:"));
        assertEquals(10, activity.listController.getCount());
    }
}
