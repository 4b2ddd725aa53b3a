package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderPlacedListActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    OrderPlacedListActivity activity;

    @Before
    public void signIn() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
    }

    void open(int type) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPlacedListActivity.start(host, type, 5);
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(OrderPlacedListActivity.class, intent).setup().get();
        ServerRule.await(() -> activity.listHolder.getCount() == 3);
    }

    View card(int position) {
        return activity.listHolder.getView(position, null, (ListView) activity.findViewById(R.id.list_order));
    }

    String status(int position) {
        return ((TextView) card(position).findViewById(R.id.text_order_status)).getText().toString();
    }

    void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shopTakesAPlacedOrder() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        View placed = card(2);
        assertEquals("订单号 20001", ((TextView) placed.findViewById(R.id.text_order_id)).getText().toString());
        assertEquals("待接单", status(2));
        assertEquals(View.VISIBLE, placed.findViewById(R.id.btn_order_confirm_shop).getVisibility());
        assertEquals(View.GONE, placed.findViewById(R.id.btn_order_deny_refund).getVisibility());
        placed.findViewById(R.id.btn_order_confirm_shop).performClick();
        ServerRule.await(() -> "已接单".equals(ShadowToast.getTextOfLatestToast()));
        ServerRule.await(() -> "已接单".equals(status(2)));
        assertEquals(View.VISIBLE, card(2).findViewById(R.id.btn_order_vip).getVisibility());

        // Taken once, the order can't be taken again.
        placed.findViewById(R.id.btn_order_confirm_shop).performClick();
        ServerRule.await(() -> "操作失败订单已处理".equals(ShadowToast.getTextOfLatestToast()));
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelAsksFirstThenCancels() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        card(2).findViewById(R.id.btn_order_cancel).performClick();
        confirmDialog();
        ServerRule.await(() -> "已取消".equals(status(2)));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, card(2).findViewById(R.id.btn_order_cancel).getVisibility());
    }

    @Test
    public void refundIsAcceptedByCancellingOrDenied() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        assertEquals("申请退款", status(1));
        card(1).findViewById(R.id.btn_order_deny_refund).performClick();
        confirmDialog();
        ServerRule.await(() -> "已拒绝退款".equals(status(1)));
        assertEquals("已拒绝退款", ShadowToast.getTextOfLatestToast());

        // Denied, the refund can't be accepted any more: the button is gone and the server refuses.
        View card = card(1);
        assertEquals(View.GONE, card.findViewById(R.id.btn_order_confirm).getVisibility());
        card.findViewById(R.id.btn_order_confirm).performClick();
        ServerRule.await(() -> "操作失败订单已不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(card.findViewById(R.id.btn_order_confirm).isEnabled());
    }

    @Test
    public void acceptingTheRefundCancelsTheOrder() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        View card = card(1);
        card.findViewById(R.id.btn_order_confirm).performClick();
        ServerRule.await(() -> "已取消".equals(status(1)));
        assertTrue(card.findViewById(R.id.btn_order_confirm).isEnabled());
    }

    @Test
    public void cardMakesVipCallsOpensDetailImageAndGroup() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        View group = card(0);
        group.findViewById(R.id.btn_order_vip).performClick();
        confirmDialog();
        ServerRule.await(() -> ((TextView) card(0).findViewById(R.id.text_order_customer)).getText().toString()
                .equals("李四 · 会员"));
        assertEquals(View.GONE, card(0).findViewById(R.id.btn_order_vip).getVisibility());
        assertEquals("李四 · 会员", ((TextView) card(1).findViewById(R.id.text_order_customer)).getText().toString());

        group.findViewById(R.id.btn_order_call).performClick();
        confirmDialog();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        group.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPlacedDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20003", detail.getStringExtra("orderId"));
        assertEquals(1, detail.getIntExtra("type", -1));

        ((LinearLayout) group.findViewById(R.id.lay_order_items)).getChildAt(0).performClick();
        Intent groupList = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderGroupProductOrderListActivity.class.getName(), groupList.getComponent().getClassName());
        assertEquals("2", groupList.getStringExtra("status"));
        assertEquals("已接单", groupList.getStringExtra("tagName"));

        group.findViewById(R.id.img_order_product).performClick();
        ServerRule.await(() -> !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large.isShowing());
        assertNotNull(((ImageView) ((ViewGroup) large.findViewById(android.R.id.content)).getChildAt(0)).getDrawable());
    }

    @Test
    public void customerAppealsAndCommentsHisOrders() throws Exception {
        open(OrderPlacedListActivity.TYPE_MINE);
        assertEquals("已拒绝退款", status(2));
        assertEquals(View.GONE, card(2).findViewById(R.id.btn_order_call).getVisibility());
        card(2).findViewById(R.id.btn_order_appeal).performClick();
        Intent appeal = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderCustomerAppealActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals("20004", appeal.getStringExtra("orderId"));
        assertEquals("2", appeal.getStringExtra("payType"));

        card(0).findViewById(R.id.btn_order_comment).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductCommentShopActivity.class.getName(), comment.getComponent().getClassName());
        assertTrue(comment.getStringExtra("products").contains("苹果"));
    }
}
