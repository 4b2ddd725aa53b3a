/*
 * Checks OrderDeleteActivity, which asks for confirmation before removing one of the signed-in
 * user's placed orders. A @Before step signs in and keeps the model, so each test can count the
 * user's orders afterwards. open launches the activity through start with an order id. Deleting a
 * cancelled order finishes with RESULT_OK and cuts the list from three orders to two. An
 * unfinished order instead raises an explanatory alert and stays listed, and the cancel button
 * then closes the screen with RESULT_CANCELED.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDeleteActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Filled by signIn before each test so the order count can be read after each action.
     */
    ZhiyueModel model;

    @Before
    public void signIn() throws Exception {
        model = ZhiyueApplication.getInstance().getZhiyueModel();
        model.login("13800000001");
    }

    static OrderDeleteActivity open(String orderId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDeleteActivity.start(host, orderId, 3);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OrderDeleteActivity.class, intent).setup().get();
    }

    @Test
    public void cancelledOrderIsDeletedFromTheList() throws Exception {
        OrderDeleteActivity activity = open("20005");
        activity.findViewById(R.id.btn_order_delete).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Three orders before the delete, two after.
        assertEquals(2, model.getPlacedOrders(OrderPlacedListActivity.TYPE_MINE).length);
    }

    @Test
    public void unfinishedOrderStaysWithTheReasonAndCancelCloses() throws Exception {
        OrderDeleteActivity activity = open("20006");
        activity.findViewById(R.id.btn_order_delete).performClick();
        // The refusal comes as an alert dialog rather than a toast, so the test waits for one to
        // appear.
        ServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("订单未结束,不能删除", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(activity.isFinishing());
        // Dismissing the alert neither finishes the activity nor removes the order; all three
        // orders remain.
        assertEquals(3, model.getPlacedOrders(OrderPlacedListActivity.TYPE_MINE).length);

        activity.findViewById(R.id.btn_order_delete_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes with RESULT_CANCELED, unlike the RESULT_OK of a successful delete.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
