/*
 * Exercises OrderPlacedListActivity, the list of placed orders, in its shop view and its
 * own-orders view. Each test signs in, then open launches the list through start and waits until
 * the adapter, listHolder, holds three orders. card builds a fresh row view from the adapter for a
 * position, so each read reflects the adapter's current data. awaitStatus and awaitToast wait for
 * asynchronous updates, and confirmDialog presses the latest alert's positive button and drains
 * the main looper. Tests cover taking, cancelling and refund handling, the VIP mark, calls,
 * navigation, image preview and the appeal flow.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.JsonHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderPlacedListActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Set by open; the helpers below read it, so open must run first in each test.
     */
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
        // Passing null as convertView makes the adapter inflate a new row each time, so a view
        // captured earlier keeps its old state while this one shows the latest data.
        return activity.listHolder.getView(position, null, (ListView) activity.findViewById(R.id.list_order));
    }

    String text(int position, int id) {
        return ((TextView) card(position).findViewById(id)).getText().toString();
    }

    void awaitStatus(int position, String status) throws Exception {
        // Rebuilds the card on every poll, since a card built earlier would not show the new
        // status.
        ServerRule.await(() -> status.equals(text(position, R.id.text_order_status)));
    }

    static void awaitToast(String text) throws Exception {
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shopTakesAPlacedOrderOnce() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        // Kept from before the status change, so the second tap below reaches the same order
        // through an old card.
        View placed = card(2);
        assertEquals("待接单", text(2, R.id.text_order_status));
        // A freshly placed order offers no deny-refund button.
        assertEquals(View.GONE, placed.findViewById(R.id.btn_order_deny_refund).getVisibility());
        placed.findViewById(R.id.btn_order_confirm_shop).performClick();
        awaitStatus(2, "已接单");
        assertEquals("已接单", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, card(2).findViewById(R.id.btn_order_vip).getVisibility());

        // Tapping take again on the old card is refused with a toast, because the order has
        // already been handled.
        placed.findViewById(R.id.btn_order_confirm_shop).performClick();
        awaitToast("操作失败订单已处理");
        activity.finish();
        // Leaving after a change reports RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelAsksFirstThenCancels() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        // Cancel asks first; only confirming the alert changes the status.
        card(2).findViewById(R.id.btn_order_cancel).performClick();
        confirmDialog();
        awaitStatus(2, "已取消");
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedRefundCantBeAcceptedAnyMore() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        card(1).findViewById(R.id.btn_order_deny_refund).performClick();
        confirmDialog();
        awaitStatus(1, "已拒绝退款");
        View card = card(1);
        // After the denial the accept button is hidden, but the held view can still be clicked;
        // that tap is refused with a toast and the button stays enabled.
        assertEquals(View.GONE, card.findViewById(R.id.btn_order_confirm).getVisibility());
        card.findViewById(R.id.btn_order_confirm).performClick();
        awaitToast("操作失败订单已不能取消");
        assertTrue(card.findViewById(R.id.btn_order_confirm).isEnabled());
    }

    @Test
    public void acceptingTheRefundCancelsTheOrder() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        card(1).findViewById(R.id.btn_order_confirm).performClick();
        // Accepting the refund for the same order leaves it cancelled.
        awaitStatus(1, "已取消");
    }

    @Test
    public void cardMakesVipCallsOpensDetailImageAndGroup() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        View group = card(0);
        assertEquals("共 29.7 元", text(0, R.id.text_order_amount));
        group.findViewById(R.id.btn_order_vip).performClick();
        confirmDialog();
        ServerRule.await(() -> "李四 · 会员".equals(text(0, R.id.text_order_customer)));
        // Orders 0 and 1 share a customer, so marking that customer as VIP updates both cards and
        // hides the VIP button.
        assertEquals("李四 · 会员", text(1, R.id.text_order_customer));
        assertEquals(View.GONE, card(0).findViewById(R.id.btn_order_vip).getVisibility());

        group.findViewById(R.id.btn_order_call).performClick();
        confirmDialog();
        // Confirming the call dialog starts an intent with the customer's number as a tel: URI.
        assertEquals("tel:13900000002", shadowOf(activity).getNextStartedActivity().getDataString());

        // Tapping the card itself opens the detail screen with the order id and a type extra of 1.
        group.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPlacedDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20003", detail.getStringExtra("orderId"));
        assertEquals(1, detail.getIntExtra("type", -1));

        ((LinearLayout) group.findViewById(R.id.lay_order_items)).getChildAt(0).performClick();
        // Tapping the first item row opens the group's product order list and passes a tag name
        // extra.
        Intent groupList = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderGroupProductOrderListActivity.class.getName(), groupList.getComponent().getClassName());
        assertEquals("已接单", groupList.getStringExtra("tagName"));

        group.findViewById(R.id.img_order_product).performClick();
        // The image preview is a plain Dialog, so once the latest dialog is no longer an
        // AlertDialog the preview has replaced the earlier confirm alerts.
        ServerRule.await(() -> !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog large = ShadowDialog.getLatestDialog();
        // The preview's content view holds an ImageView, which must have a drawable loaded.
        assertNotNull(((ImageView) ((ViewGroup) large.findViewById(android.R.id.content)).getChildAt(0)).getDrawable());

        // An order whose first product has no image: the tap opens nothing.
        activity.listHolder.orders.set(0, JsonHelper.parse("{\"orderId\":\"20009\",\"status\":1,\"data\":{\"name\":\"李四\"},"
                + "\"pay\":{\"amount\":\"9.9\"},\"products\":[{\"name\":\"苹果\",\"images\":[]}]}", OrderOrderMeta.class));
        // The adapter's first order now has a product with an empty image list, so after this tap
        // the latest dialog must still be the old preview, meaning nothing new opened.
        card(0).findViewById(R.id.img_order_product).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(large, ShadowDialog.getLatestDialog());
    }

    @Test
    public void customerAppealsThroughTheAppealScreenAndComments() throws Exception {
        open(OrderPlacedListActivity.TYPE_MINE);
        // In the own-orders view, comment starts a screen whose products extra includes the
        // product name.
        card(0).findViewById(R.id.btn_order_comment).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("products").contains("苹果"));

        card(2).findViewById(R.id.btn_order_appeal).performClick();
        // Appeal starts for a result; the test builds the appeal activity from that intent itself
        // and later hands its result back to the list.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        OrderCustomerAppealActivity appeal = Robolectric.buildActivity(OrderCustomerAppealActivity.class,
                started.intent).setup().get();
        ServerRule.await(() -> appeal.findViewById(R.id.lay_appeal_content).getVisibility() == View.VISIBLE);
        assertEquals("支付宝 · 30 元", ((TextView) appeal.findViewById(R.id.text_appeal_pay)).getText().toString());
        EditText edit = (EditText) appeal.findViewById(R.id.edit_appeal);
        // Whitespace-only text is refused with a toast, while text with surrounding spaces is
        // accepted below.
        edit.setText("   ");
        appeal.findViewById(R.id.btn_appeal_submit).performClick();
        assertEquals("请填写申诉内容", ShadowToast.getTextOfLatestToast());
        edit.setText(" 苹果是坏的 ");
        appeal.findViewById(R.id.btn_appeal_submit).performClick();
        ServerRule.await(appeal::isFinishing);
        // Delivers the appeal screen's result code to the list as if the screen had returned,
        // after which card 2 shows the appeal status and loses its appeal button.
        shadowOf(activity).receiveResult(started.intent, shadowOf(appeal).getResultCode(), null);
        awaitStatus(2, "申诉中");
        assertEquals(View.GONE, card(2).findViewById(R.id.btn_order_appeal).getVisibility());
    }

    @Test
    public void appealScreenShowsNoOrderOfSomeoneElse() throws Exception {
        // Signs in as a different user than the @Before step, so order 20004 is someone else's and
        // the appeal screen shows a toast and keeps its content hidden.
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800009999");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCustomerAppealActivity.start(host, "20004", "2", 2);
        OrderCustomerAppealActivity appeal = Robolectric.buildActivity(OrderCustomerAppealActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        awaitToast("没有这个订单");
        assertFalse(appeal.findViewById(R.id.lay_appeal_content).getVisibility() == View.VISIBLE);
    }
}
