package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderCustomerAppealActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    static OrderCustomerAppealActivity open(String orderId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCustomerAppealActivity.start(host, orderId, "2", 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OrderCustomerAppealActivity.class, intent).setup().get();
    }

    @Test
    public void appealIsSentOnlyWithAText() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800000001");
        OrderCustomerAppealActivity activity = open("20004");
        ServerRule.await(() -> activity.findViewById(R.id.lay_appeal_content).getVisibility() == View.VISIBLE);
        assertEquals("订单号 20004 已拒绝退款",
                ((TextView) activity.findViewById(R.id.text_appeal_order)).getText().toString());
        assertEquals("支付宝 · 30.0 元", ((TextView) activity.findViewById(R.id.text_appeal_pay)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_appeal)).setText("   ");
        activity.findViewById(R.id.btn_appeal_submit).performClick();
        assertEquals("请填写申诉内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edit_appeal)).setText(" 苹果是坏的 ");
        activity.findViewById(R.id.btn_appeal_submit).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(6, ZhiyueApplication.getInstance().getZhiyueModel().getOrder("20004").getStatus());

        // Appealed once, the order can't be appealed again.
        OrderCustomerAppealActivity again = open("20004");
        ServerRule.await(() -> again.findViewById(R.id.lay_appeal_content).getVisibility() == View.VISIBLE);
        ((EditText) again.findViewById(R.id.edit_appeal)).setText("再申诉");
        again.findViewById(R.id.btn_appeal_submit).performClick();
        ServerRule.await(() -> "操作失败订单不能申诉".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertTrue(again.findViewById(R.id.btn_appeal_submit).isEnabled());
    }

    @Test
    public void orderOfSomeoneElseIsNotShown() throws Exception {
        ZhiyueApplication.getInstance().getZhiyueModel().login("13800009999");
        OrderCustomerAppealActivity activity = open("20004");
        ServerRule.await(() -> "没有这个订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.lay_appeal_content).getVisibility());
    }
}
