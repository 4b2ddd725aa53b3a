/*
 * Drives the shop owner's product list screen under Robolectric against the server held by
 * ServerRule. Before each test it signs in as the shop's phone number and opens shop 1001. Helpers
 * rebuild a row through the adapter's getView whenever they read it, and the tests read state from
 * the activity's productList, selectedProduct and productAdapter fields. Each test clicks a sort
 * tag, an option panel button or the batch bar. It then waits for the answer to show as a toast or
 * a changed product, and checks the list order, labels and started intents.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopProductListActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    ShopProductListActivity activity;

    @Before
    public void signInAndOpen() throws Exception {
        // Login must come before open, because the first load and every later action are answered
        // for the signed-in number; the refusal test switches to another number to get the
        // not-your-shop answer.
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        activity = open("1001");
        // The five products of shop 1001 arrive asynchronously, so each test starts only once all
        // of them are in productList.
        ServerRule.await(() -> activity.productList.size() == 5);
    }

    static ShopProductListActivity open(String itemId) {
        // A plain host activity calls the screen's own start method and the started intent is
        // replayed, so the extras under test are exactly the ones start writes, including the clip
        // id clip9 that the clip button later forwards.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopProductListActivity.start(host, itemId, "clip9", "shop.png", "张记小馆", "幸福路1号", "13800000001", "面馆");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ShopProductListActivity.class, intent).setup().get();
    }

    View row(int position) {
        // getView with a null convertView inflates a fresh row, so a view returned here reflects
        // the adapter's state at this moment rather than an earlier binding.
        ListView list = ((LoadMoreListView) activity.findViewById(R.id.list_product)).getRefreshableView();
        return activity.productAdapter.getView(position, null, list);
    }

    List<String> names() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < activity.productAdapter.getCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.text_product_name)).getText().toString());
        }
        return names;
    }

    /** Opens the row's option panel and answers it as bound again. */
    View openPanel(int position) throws Exception {
        // The click goes to one inflated row; the panel is then read from a newly bound row once
        // selectedProduct is the very same product object, so it shows the state after selection.
        row(position).findViewById(R.id.lay_product_row).performClick();
        ServerRule.await(() -> activity.selectedProduct == activity.productList.get(position));
        return row(position).findViewById(R.id.lay_product_option);
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
    }

    static void awaitToast(String text) throws Exception {
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    void awaitSecond(String name) throws Exception {
        ServerRule.await(() -> name.equals(activity.productList.get(1).getName()));
    }

    /**
     * Returns the resource id the arrow's drawable was created from, which tells the up arrow from
     * the down arrow.
     */
    int arrow(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsPinnedFirstThenNewestAndTheTagsSortIt() throws Exception {
        // Pinned 招牌牛肉面 leads, and the rest follow newest first.
        assertEquals(Arrays.asList("招牌牛肉面", "豆浆", "凉皮", "小笼包团购", "酸辣粉"), names());
        View first = row(0);
        ServerRule.await(() -> first.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        // The created tag reverses the order below the pinned row: 酸辣粉 moves from last to second
        // and 豆浆 to last, under the up arrow. Waiting on the second name is how the test knows the
        // reload finished.
        tap(R.id.lay_tag_create);
        awaitSecond("酸辣粉");
        assertEquals(Arrays.asList("招牌牛肉面", "酸辣粉", "小笼包团购", "凉皮", "豆浆"), names());
        assertEquals(R.drawable.ico_up_product, arrow(R.id.img_tag_create));

        // Switching to the sales tag hides the created tag's arrow; a second tap on the same tag
        // flips its direction, bringing 小笼包团购 second under the up arrow.
        tap(R.id.lay_tag_sell);
        awaitSecond("豆浆");
        assertEquals(View.GONE, activity.findViewById(R.id.img_tag_create).getVisibility());
        tap(R.id.lay_tag_sell);
        awaitSecond("小笼包团购");
        assertEquals(R.drawable.ico_up_product, arrow(R.id.img_tag_sell));
        // Back on the created tag the order starts again from the newest.
        tap(R.id.lay_tag_create);
        // The down arrow shows the created tag did not keep its earlier up direction.
        awaitSecond("豆浆");
        assertEquals(R.drawable.ico_down_product, arrow(R.id.img_tag_create));
    }

    @Test
    public void panelPinsAndUnpinsAndTheListKeepsIt() throws Exception {
        // Row 1 is 豆浆; its pin button reads 置顶 while unpinned and 取消置顶 once the server confirms
        // the pin.
        TextView top = (TextView) openPanel(1).findViewById(R.id.text_product_top);
        assertEquals("置顶", top.getText().toString());
        top.performClick();
        awaitToast("置顶成功");
        assertEquals("取消置顶", ((TextView) row(1).findViewById(R.id.text_product_top)).getText().toString());

        // After a reload selectedProduct is cleared and the newly pinned 豆浆 sorts ahead of 招牌牛肉面,
        // so both pinned products lead the list.
        activity.reloadProducts();
        ServerRule.await(() -> activity.selectedProduct == null && activity.productList.size() == 5);
        assertEquals(Arrays.asList("豆浆", "招牌牛肉面", "凉皮", "小笼包团购", "酸辣粉"), names());

        // Unpinning row 0 flips the product's own flag, not only the label.
        openPanel(0).findViewById(R.id.text_product_top).performClick();
        awaitToast("已取消置顶");
        assertFalse(activity.productList.get(0).isProductPin());
        // The open row closes again.
        row(0).findViewById(R.id.lay_product_row).performClick();
        ServerRule.await(() -> activity.selectedProduct == null);
        assertEquals(View.GONE, row(0).findViewById(R.id.lay_product_option).getVisibility());
    }

    @Test
    public void saleButtonsTakeOffAndPutBackButNotAGroupBuy() throws Exception {
        // Row 3, 小笼包团购, is in a group buy, so the sale button is refused with a toast.
        openPanel(3).findViewById(R.id.text_product_putaway).performClick();
        awaitToast("商品团购中,不能操作");

        openPanel(1).findViewById(R.id.text_product_putaway).performClick();
        awaitToast("已下架");
        // Taking 豆浆 off sale changes the state label and reveals the row's own put-on-sale button.
        View row = row(1);
        assertEquals("已下架", ((TextView) row.findViewById(R.id.text_product_state)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.lay_product_online).getVisibility());

        // The button comes from the row view bound before the change, so its click acts on the
        // product it was bound to, now as put back.
        TextView back = (TextView) row.findViewById(R.id.lay_product_option).findViewById(R.id.text_product_putaway);
        back.performClick();
        awaitToast("已上架");
        assertEquals("下架", back.getText().toString());
        assertEquals(View.GONE, row(1).findViewById(R.id.lay_product_online).getVisibility());

        // The own put-on-sale button of 凉皮, which is off sale, and the reload after it.
        row(2).findViewById(R.id.lay_product_online).performClick();
        ServerRule.await(() -> activity.productList.get(2).isOnSale());
    }

    @Test
    public void panelOpensEditorRecommendAndClipForTheRow() throws Exception {
        View panel = openPanel(1);
        panel.findViewById(R.id.text_product_recommend).performClick();
        // Recommend starts an activity carrying row 1's product id, 505.
        assertEquals("505", shadowOf(activity).getNextStartedActivity().getStringExtra("productId"));

        panel.findViewById(R.id.text_product_edit).performClick();
        // Editing is started for a result with request code 2, the product's name and the plain
        // flag set.
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OrderProductDetailEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(2, edit.requestCode);
        assertEquals("豆浆", edit.intent.getStringExtra("name"));
        assertTrue(edit.intent.getBooleanExtra("plain", false));

        panel.findViewById(R.id.text_product_clip).performClick();
        Intent clip = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopProductApplyClipActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("clip9", clip.getStringExtra("clipId"));
        // Cleared so the null check below can only see an activity started by the refused edit.
        shadowOf(activity).clearNextStartedActivities();

        // A group-buy product cannot be edited: the toast appears and no activity is started.
        openPanel(3).findViewById(R.id.text_product_edit).performClick();
        assertEquals("商品团购中,不能编辑", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void batchBarActsOnTheCheckedRowsOnly() throws Exception {
        // text_item_edit switches the list into batch mode; a batch action with nothing checked is
        // refused before any request.
        tap(R.id.text_item_edit);
        tap(R.id.btn_batch_offline);
        assertEquals("请至少选择一件商品", ShadowToast.getTextOfLatestToast());

        row(1).findViewById(R.id.img_product_check).performClick();
        row(3).findViewById(R.id.img_product_check).performClick();
        // The adapter's selection map is the same object as the activity's static
        // selectedPositions, so checks made on rows are what the batch buttons read.
        assertSame(ShopProductListActivity.selectedPositions, activity.productAdapter.selectedMap);
        assertTrue(row(3).findViewById(R.id.img_product_check).isSelected());
        // One group-buy product among the checked rows refuses the whole batch.
        tap(R.id.btn_batch_offline);
        assertEquals("商品团购中,不能操作", ShadowToast.getTextOfLatestToast());

        // Unchecking row 3 and checking row 0 leaves rows 0 and 1 checked. After the batch both
        // are off sale and the count reads zero, so the selection is cleared on success.
        row(3).findViewById(R.id.img_product_check).performClick();
        row(0).findViewById(R.id.img_product_check).performClick();
        tap(R.id.btn_batch_offline);
        awaitToast("已下架");
        ServerRule.await(() -> !activity.productList.get(0).isOnSale() && !activity.productList.get(1).isOnSale());
        assertEquals("已选 0 件", ((TextView) activity.findViewById(R.id.text_batch_count)).getText().toString());

        // Because the selection was cleared, checking row 0 alone unpins only 招牌牛肉面.
        row(0).findViewById(R.id.img_product_check).performClick();
        tap(R.id.btn_batch_untop);
        awaitToast("已取消置顶");
        ServerRule.await(() -> !activity.productList.get(0).isProductPin());

        row(0).findViewById(R.id.img_product_check).performClick();
        row(1).findViewById(R.id.img_product_check).performClick();
        tap(R.id.btn_batch_online);
        awaitToast("已上架");
        ServerRule.await(() -> activity.productList.get(0).isOnSale() && activity.productList.get(1).isOnSale());
        // checkedStates is that same shared object too, still after three batch actions.
        assertSame(ShopProductListActivity.selectedPositions, activity.productAdapter.checkedStates);
    }

    @Test
    public void actionsAreRefusedOutsideOnesShop() throws Exception {
        // Shop 1002 belongs to another owner: the first load is refused with a toast and
        // productList stays empty.
        ShopProductListActivity other = open("1002");
        awaitToast("操作失败不是你的店铺");
        assertEquals(0, other.productList.size());

        // The list stays shown after logging in as another number, but the pin action is then
        // refused. The toast count guards against reading an older toast with the same text.
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800009999");
        int shown = ShadowToast.shownToastCount();
        openPanel(1).findViewById(R.id.text_product_top).performClick();
        ServerRule.await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("操作失败不是你的店铺", ShadowToast.getTextOfLatestToast());
        assertEquals("置顶", ((TextView) row(1).findViewById(R.id.text_product_top)).getText().toString());
    }

    @Test
    public void popupOpensTheEditorForANewProductAndCloses() {
        // The dialog is built directly for a product not in the list, so the editor it opens gets
        // no productId extra, and the dialog dismisses itself on the click.
        ProductActionDialog dialog = new ProductActionDialog(activity, "1001", "1001", "张记小馆", "鲜榨橙汁", "8",
                "image/juice.png", "现榨");
        dialog.show();
        dialog.findViewById(R.id.text_product_detail_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertNull(edit.getStringExtra("productId"));
        assertEquals("鲜榨橙汁", edit.getStringExtra("name"));
        assertFalse(dialog.isShowing());
    }
}
