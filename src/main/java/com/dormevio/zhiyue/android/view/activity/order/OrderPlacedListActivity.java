/*
 * Lists orders either placed at the user's shops or placed by the user, chosen by the "type"
 * extra. refreshOrders fetches getPlacedOrders(type) in an AsyncQueryTask and swaps the result
 * into the OrderListHolder adapter. Each row is an OrderCardHolder, which is reused through the
 * row view's tag and holds one OrderItemHolder per product, with action buttons shown by side and
 * status. One set of button listeners serves all cards, and each finds its order through
 * getOrderMeta on the button's tag. Any child screen returning RESULT_OK counts as a change and
 * triggers a reload, and finish reports RESULT_OK upward.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductCountMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.async.ProductApi;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The orders placed at the user's shops (type 1) or by the user (type 0). Each card shows the
 * buttons its status allows to that side; each button carries its order as its tag.
 */
public class OrderPlacedListActivity extends FrameActivity {
    /**
     * These values are also the "type" extra of OrderPlacedDetailActivity, where startDetail uses
     * TYPE_MINE.
     */
    public static final int TYPE_MINE = 0;
    public static final int TYPE_SHOP = 1;

    int type;
    ProductApi orderManager;
    /** Orders changed here; the screen closes with RESULT_OK when there is any. */
    int changedCount;
    OrderListHolder listHolder;

    public static void start(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, OrderPlacedListActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setContentView(R.layout.order_placed_list);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.order_list_title);
        // Without the extra, the list falls back to the customer's own orders.
        type = getIntent().getIntExtra("type", TYPE_MINE);
        orderManager = new ProductApi(((ZhiyueApplication) getApplication()).getZhiyueModel());
        // The adapter is attached before the first load, so the list shows empty rows until
        // refreshOrders returns.
        listHolder = new OrderListHolder(this);
        ((ListView) findViewById(R.id.list_order)).setAdapter(listHolder);
        refreshOrders();
    }

    void noticeMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    void refreshOrders() {
        new AsyncQueryTask<OrderOrderMeta[]>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                // The side chosen at start goes straight to the model, so a single screen only
                // ever shows one side's orders.
                result.result = ((ZhiyueApplication) getApplication()).getZhiyueModel().getPlacedOrders(type);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<OrderOrderMeta[]>() {
            @Override
            public void handle(Exception e, OrderOrderMeta[] orders, int count) {
                findViewById(R.id.header_progress).setVisibility(View.GONE);
                if (e != null) {
                    // On an error the previous list stays on screen and only the message is shown.
                    noticeMessage(getString(R.string.action_fail) + e.getMessage());
                    return;
                }
                // The whole list is replaced by a fixed-size view over the returned array, and
                // notifyDataSetChanged then rebinds every visible card.
                listHolder.orders = Arrays.asList(orders);
                listHolder.notifyDataSetChanged();
            }

            @Override
            public void onBegin() {
                findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK from any child counts, whatever its request code; two successful actions
        // give changedCount 2, but only whether it is above zero matters.
        if (resultCode == RESULT_OK) {
            changedCount++;
            refreshOrders();
        }
    }

    @Override
    public void finish() {
        // Setting the result inside finish covers every way the screen is closed through finish(),
        // so one change anywhere is enough for the caller to reload.
        if (changedCount > 0) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /** The list of order cards, with the row buttons' listeners that all cards share. */
    static class OrderListHolder extends BaseAdapter {
        final OrderPlacedListActivity outer;
        final LayoutInflater inflater;
        /**
         * Each call to showProgressDialog replaces this field with a newly created dialog.
         */
        Dialog progressDialog;
        List<OrderOrderMeta> orders = new ArrayList<OrderOrderMeta>();
        /**
         * Each action has a single listener per adapter, shared by every card; the listener learns
         * which order was tapped only from the button's tag.
         */
        final View.OnClickListener cancelListener = new CancelOrderClickListener(this);
        final View.OnClickListener confirmListener = new ConfirmOrderClickListener(this);
        final View.OnClickListener confirmShopListener = new ConfirmShopClickListener(this);
        final View.OnClickListener denyRefundListener = new DenyRefundClickListener(this);
        final View.OnClickListener appealListener = new CustomerAppealClickListener(this);
        final View.OnClickListener commentListener = new ProductCommentClickListener(this);
        final View.OnClickListener vipListener = new VipDialogClickListener(this);

        OrderListHolder(OrderPlacedListActivity outer) {
            this.outer = outer;
            inflater = outer.getLayoutInflater();
        }

        void showProgressDialog(int messageRes) {
            progressDialog = DialogUtils.createLoadingDialog(outer, inflater, messageRes);
            progressDialog.show();
        }

        /** The order the clicked button carries. */
        OrderOrderMeta getOrderMeta(View view) {
            // The cast holds only for views whose tag was set in action(), which puts the card's
            // OrderOrderMeta there.
            return (OrderOrderMeta) view.getTag();
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across a refresh that reorders
            // or replaces orders.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its OrderCardHolder in the root view's tag, set in the
            // holder's constructor, so bind must reset every field, listener and button it
            // touches.
            OrderCardHolder card = convertView == null ? new OrderCardHolder(parent)
                    : (OrderCardHolder) convertView.getTag();
            card.bind(orders.get(position));
            return card.view;
        }

        /** One order: who, what, how much, and the actions its status allows. */
        class OrderCardHolder {
            final OrderListHolder listHolder = OrderListHolder.this;
            final View view;

            OrderCardHolder(ViewGroup parent) {
                view = inflater.inflate(R.layout.order_placed_item, parent, false);
                view.setTag(this);
            }

            void bind(OrderOrderMeta meta) {
                // The side decides both which name the card shows and which buttons appear.
                boolean shop = outer.type == TYPE_SHOP;
                int status = meta.getStatus();
                // The status is used as an index into order_status_names, so it must fall within
                // that array.
                String statusName = outer.getResources().getStringArray(R.array.order_status_names)[status];
                ((TextView) view.findViewById(R.id.text_order_id)).setText(outer.getString(R.string.order_no,
                        meta.getOrderId()));
                ((TextView) view.findViewById(R.id.text_order_status)).setText(statusName);
                ((TextView) view.findViewById(R.id.text_order_customer)).setText((shop ? meta.getData().get("name")
                        : meta.getShopName()) + (meta.isVip() ? " · " + outer.getString(R.string.order_vip) : ""));
                ((TextView) view.findViewById(R.id.text_order_amount)).setText(outer.getString(R.string.order_amount,
                        meta.getPay().getAmount()));
                // A tap anywhere on the card outside the buttons opens the order's detail.
                view.setOnClickListener(new OrderDetailClickListener(this, meta));
                ImageView image = (ImageView) view.findViewById(R.id.img_order_product);
                image.setOnClickListener(new ProductImageClickListener(this, meta));
                List<OrderProductCountMeta> products = meta.getProducts();
                String[] images = products.isEmpty() ? null : products.get(0).getImages();
                ((ZhiyueApplication) outer.getApplication()).getImageFetcher().loadImage(
                        images == null || images.length == 0 ? "" : images[0], 96, 96, image, null);
                LinearLayout items = (LinearLayout) view.findViewById(R.id.lay_order_items);
                // Old item rows are cleared first, because a recycled card would otherwise keep
                // the products of its previous order.
                items.removeAllViews();
                for (OrderProductCountMeta product : products) {
                    OrderItemHolder item = new OrderItemHolder(items);
                    item.bind(meta, product, status, statusName);
                    items.addView(item.view);
                }
                View call = view.findViewById(R.id.btn_order_call);
                // Only the shop side can call the customer.
                call.setVisibility(shop ? View.VISIBLE : View.GONE);
                call.setOnClickListener(new CallCustomerClickListener(this, meta));
                // The buttons follow side and status. A shop with a placed order sees confirm-shop
                // and cancel, while the customer sees only cancel. A shop facing a refund request
                // sees confirm and deny refund. A customer whose refund was denied sees appeal. On
                // a confirmed order, the shop sees the VIP button if the customer is not yet a
                // VIP, and the customer sees comment.
                action(R.id.btn_order_confirm_shop, confirmShopListener, meta, shop && status == OrderOrderMeta.STATUS_PLACED);
                action(R.id.btn_order_cancel, cancelListener, meta, status == OrderOrderMeta.STATUS_PLACED);
                action(R.id.btn_order_confirm, confirmListener, meta, shop && status == OrderOrderMeta.STATUS_REFUND_ASKED);
                action(R.id.btn_order_deny_refund, denyRefundListener, meta,
                        shop && status == OrderOrderMeta.STATUS_REFUND_ASKED);
                action(R.id.btn_order_vip, vipListener, meta,
                        shop && !meta.isVip() && status == OrderOrderMeta.STATUS_CONFIRMED);
                action(R.id.btn_order_appeal, appealListener, meta, !shop && status == OrderOrderMeta.STATUS_REFUND_DENIED);
                action(R.id.btn_order_comment, commentListener, meta, !shop && status == OrderOrderMeta.STATUS_CONFIRMED);
            }

            /**
             * Every button gets its tag, listener, enabled state and visibility on each bind.
             * Re-enabling here means a disabled state never carries over to the next order on a
             * recycled card.
             */
            private void action(int id, View.OnClickListener listener, OrderOrderMeta meta, boolean shown) {
                View button = view.findViewById(id);
                button.setTag(meta);
                button.setOnClickListener(listener);
                button.setEnabled(true);
                button.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }

        /** One product of an order; a group buy's opens the orders of the group. */
        class OrderItemHolder {
            final OrderListHolder listHolder = OrderListHolder.this;
            final View view;

            OrderItemHolder(ViewGroup parent) {
                // The row is inflated without being attached because the card's bind adds it with
                // addView.
                view = inflater.inflate(R.layout.order_product_item, parent, false);
            }

            void bind(OrderOrderMeta meta, OrderProductCountMeta product, int status, String tagName) {
                ((TextView) view.findViewById(R.id.text_item_name)).setText(outer.getString(R.string.order_item_count,
                        product.getName(), product.getCount()));
                String[] images = product.getImages();
                ImageLoader fetcher = ((ZhiyueApplication) outer.getApplication()).getImageFetcher();
                fetcher.loadImage(images == null || images.length == 0 ? "" : images[0], 64, 64,
                        (ImageView) view.findViewById(R.id.img_item_product), new ProductImageLoadCallback(this));
                // Only group-buy orders get a click listener on their items. Item holders are new
                // on every card bind, so no listener is left behind from another order.
                if (meta.getIsGroupStatus() == 1) {
                    view.setOnClickListener(new GroupProductListClickListener(this, meta, status, tagName));
                }
            }
        }
    }
}
