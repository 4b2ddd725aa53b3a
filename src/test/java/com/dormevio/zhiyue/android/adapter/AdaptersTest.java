/*
 * Runs list adapters and the address panel inside a bare Robolectric activity while a server is
 * up. Every callback appends to one shared events list. Each assertion checks a position in that
 * list, so it verifies both what was reported and the order it came in.
 */
package com.dormevio.zhiyue.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh activity and an
     * empty events list.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<Object> events = new ArrayList<Object>();

    @Test
    public void listAdaptersCacheTheirRowViewsAndPage() throws Exception {
        LoadMoreListView list = new LoadMoreListView(activity, null);
        activity.setContentView(list);
        // The item-click callback records the clicked value and the load-more callback records
        // "more".
        ProductListAdapter<String> products = new ProductListAdapter<String>(activity, R.layout.item_service_product,
                list, null, events::add, adapter -> events.add("more"));
        products.setList(Arrays.asList("p1", "p2"), true);
        // Selecting position 2, past the two rows, brings the end of the list into view. The await
        // then holds until the load-more callback has fired.
        list.setSelection(2);
        ServerRule.await(() -> events.contains("more"));
        View row = products.getView(1, null, list);
        assertNotNull(((ProductListAdapter.ProductViewHolder) row.getTag()).orderButton);
        // "more" already sits at index 0, so the click lands at index 1. List position 2 reaches
        // the callback as item 1.
        list.getRefreshableView().performItemClick(row, 2, 2);
        assertEquals(1, events.get(1));

        ProviderListAdapter<String> providers = new ProviderListAdapter<String>(activity,
                R.layout.item_service_provider, new LoadMoreListView(activity, null), null, null, null);
        providers.setList(Arrays.asList("s1"), false);
        ProviderListAdapter.ProviderViewHolder provider =
                (ProviderListAdapter.ProviderViewHolder) providers.getView(0, null, list).getTag();
        float density = activity.getResources().getDisplayMetrics().density;
        // The expected width is the screen width less 106 dp, split three ways. At density 1 and
        // 320 px wide that is (320 - 106) / 3 = 71.
        int width = (int) ((activity.getResources().getDisplayMetrics().widthPixels - 106 * density) / 3);
        assertEquals(width, providers.getItemWidth());
        // The third image frame is made square: its height equals the computed item width.
        assertEquals(width, provider.imageFrame3.getLayoutParams().height);

        ReviewListAdapter<String> reviews = new ReviewListAdapter<String>(activity, R.layout.item_service_review,
                new LoadMoreListView(activity, null), null, null, null);
        reviews.setList(Arrays.asList("r1"), false);
        assertNotNull(((ReviewListAdapter.ReviewViewHolder) reviews.getView(0, null, list).getTag()).photo5);
    }

    /**
     * Clicks the positive button of the most recent AlertDialog, so the caller must have just
     * opened one.
     */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addressPanelSelectsAndSendsItsActions() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        ListView list = new ListView(activity);
        activity.setContentView(list);
        AddressPanel panel = new AddressPanel(activity, list);
        AddressPanel.ResultListener results = new AddressPanel.ResultListener() {
            @Override
            public void onSuccess() {
                events.add("ok");
            }

            @Override
            public void onError(String message) {
                events.add(message);
            }
        };
        panel.setListeners(new AddressPanel.ProgressListener() {
            @Override
            public void showLoading() {
                events.add("loading");
            }

            @Override
            public void hideLoading() {
                events.add("loaded");
            }
        }, results, results, events::add);
        panel.setAddresses(Arrays.asList(JsonHelper.parse("[{\"id\":\"ad1\",\"name\":\"家\",\"address\":\"城东1号\"},"
                + "{\"id\":\"ad9\",\"name\":\"公司\",\"address\":\"城西2号\"}]", AddressDetailMeta[].class)));
        // Rows exist only after the list lays out on the looper, so the test waits instead of
        // checking at once.
        ServerRule.await(() -> list.getChildCount() == 2);

        // A row click reports its address through the last listener, so events[0] is the second
        // address.
        list.getChildAt(1).performClick();
        assertEquals("公司", ((AddressDetailMeta) events.get(0)).getName());
        // Selection shows up as the row becoming activated, which happens after the panel
        // refreshes.
        ServerRule.await(() -> list.getChildAt(1).isActivated());
        // Confirming the first address's tag action adds loading, loaded and ok, which brings
        // events to 4.
        list.getChildAt(0).findViewById(R.id.tv_api_tag).performClick();
        confirm();
        ServerRule.await(() -> events.size() == 4);
        // The same action on ad9 fails, and the error listener records the server's message, which
        // brings events to 7.
        list.getChildAt(1).findViewById(R.id.tv_api_tag).performClick();
        confirm();
        ServerRule.await(() -> events.size() == 7);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_api)).setChecked(true);
        ServerRule.await(() -> events.size() == 10);
        assertEquals(Arrays.asList("loading", "loaded", "ok", "loading", "loaded", "地址不存在", "loading", "loaded",
                "ok"), events.subList(1, 10));
        list.getChildAt(1).findViewById(R.id.tv_api_detail).performClick();
        // The detail link shows the address text as a dialog message.
        assertEquals("城西2号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
