/*
 * Lets a customer appeal a shop's refusal of a refund. start passes the order id and pay type as
 * extras, and initContent reads them and asks ProductApi.loadOrder for the order, with
 * OrderAppealLoadCallback taking the answer. initView fills the screen from orderMeta, so
 * orderMeta must be set before it is called. Submitting goes through AppealSubmitClickListener,
 * and AppealCallback turns the server's answer into either closing with RESULT_OK or staying with
 * the reason shown.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.async.ProductApi;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** The customer's appeal against the shop's refusal of a refund: the order, then the appeal text. */
public class OrderCustomerAppealActivity extends FrameActivity {
    String orderId;
    /**
     * The pay type arrives as a string but is used as an index: initView parses it with
     * Integer.parseInt into order_pay_types, so it must hold digits within that array's range.
     */
    String payType;
    /**
     * Stays null until the load callback fills it, and initView reads it without a check.
     */
    OrderOrderMeta orderMeta;

    public static void start(Activity activity, String orderId, String payType, int requestCode) {
        Intent intent = new Intent(activity, OrderCustomerAppealActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payType", payType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setContentView(R.layout.order_customer_appeal);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.order_appeal_title);
        orderId = getIntent().getStringExtra("orderId");
        payType = getIntent().getStringExtra("payType");
        // The request is asynchronous and the screen stays unfilled until OrderAppealLoadCallback
        // handles the result.
        new ProductApi(((ZhiyueApplication) getApplication()).getZhiyueModel()).loadOrder(orderId,
                new OrderAppealLoadCallback(this));
    }

    /** Shows the loaded order and lets the appeal be written. */
    void initView() {
        // The appeal content is made visible only here, once an order is known.
        findViewById(R.id.lay_appeal_content).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.text_appeal_order)).setText(getString(R.string.order_no, orderMeta.getOrderId())
                + " " + getResources().getStringArray(R.array.order_status_names)[orderMeta.getStatus()]);
        ((TextView) findViewById(R.id.text_appeal_pay)).setText(getString(R.string.order_appeal_pay,
                getResources().getStringArray(R.array.order_pay_types)[Integer.parseInt(payType)],
                orderMeta.getPay().getAmount()));
        // An order with no products gives null images, and the fetcher is then handed an empty
        // URL.
        String[] images = orderMeta.getProducts().isEmpty() ? null : orderMeta.getProducts().get(0).getImages();
        ((ZhiyueApplication) getApplication()).getImageFetcher().loadImage(images == null ? "" : images[0], 96, 96,
                (ImageView) findViewById(R.id.img_appeal_product), new AppealImageLoadCallback(this));
        // The listener keeps the edit field itself, so the appeal text is read when the button is
        // clicked, not when the view is built.
        findViewById(R.id.btn_appeal_submit).setOnClickListener(
                new AppealSubmitClickListener(this, (EditText) findViewById(R.id.edit_appeal)));
    }

    /** The appeal sent: the screen closes with RESULT_OK; refused, it stays with the reason shown. */
    class AppealCallback implements AsyncQueryTask.QueryCallback<ActionMessage> {

        @Override
        public void onBegin() {
            // The submit button is disabled while a request is in flight, so repeated taps cannot
            // send the same appeal twice; handle re-enables it on both outcomes.
            findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_appeal_submit).setEnabled(false);
        }

        @Override
        public void handle(Exception e, ActionMessage message, int count) {
            findViewById(R.id.header_progress).setVisibility(View.GONE);
            findViewById(R.id.btn_appeal_submit).setEnabled(true);
            // Success needs both no exception and code 0; any other code counts as a refusal and
            // its server message is shown.
            if (e == null && message.getCode() == 0) {
                ToastUtils.show(getActivity(), R.string.order_appeal_success);
                // RESULT_OK is what a caller such as OrderPlacedListActivity counts as a change
                // before reloading its orders.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.show(getActivity(), getString(R.string.action_fail)
                        + (e != null ? e.getMessage() : message.getMessage()));
            }
        }
    }
}
