/*
 * Wraps the model's order calls for the order screens. Each method captures its arguments, makes
 * the model call inside a fresh task's query, and hands the outcome to the callback given. The
 * model is fixed at construction and shared by every call.
 */
package com.dormevio.zhiyue.android.view.async;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** The order calls of the order screens, each run in its own task with the caller's callback. */
public class ProductApi {

    /**
     * Not the same type as OrderAsyncTask.OrderCallback: loadOrder reports through onOrderLoaded,
     * while confirmShopOrder takes the other interface and its onResult.
     */
    public interface OrderCallback {
        void onBegin();

        void onOrderLoaded(Exception e, OrderOrderMeta order);
    }

    final ZhiyueModel model;

    public ProductApi(ZhiyueModel model) {
        this.model = model;
    }

    public void loadOrder(final String orderId, final OrderCallback callback) {
        new AsyncQueryTask<OrderOrderMeta>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = model.getOrder(orderId);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<OrderOrderMeta>() {
            @Override
            public void handle(Exception e, OrderOrderMeta order, int count) {
                // The task's count argument is dropped; the caller sees only the exception and the
                // order.
                callback.onOrderLoaded(e, order);
            }

            @Override
            public void onBegin() {
                callback.onBegin();
            }
        }).execute();
    }

    /** Cancels the order; the callback gets an ActionMessage. */
    public void cancelOrder(final String orderId, final String reason, final String remark,
            AsyncQueryTask.QueryCallback callback) {
        // The raw callback receives whatever cancelOrder returns, typed as Object, so the caller
        // has to cast it.
        new AsyncQueryTask<Object>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = model.cancelOrder(orderId, reason, remark);
            }
        }.setCallback(callback).execute();
    }

    /** The shop takes the order; the callback gets the order as it is now. */
    public void confirmShopOrder(final String orderId, OrderAsyncTask.OrderCallback callback) {
        // OrderAsyncTask installs the callback in its constructor, so only query needs overriding
        // here before execute.
        new OrderAsyncTask(callback) {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = model.confirmShopOrder(orderId);
            }
        }.execute();
    }

    /** The shop refuses the customer's refund; the callback gets an ActionMessage. */
    public void denyRefund(final String orderId, AsyncQueryTask.QueryCallback callback) {
        new AsyncQueryTask<Object>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                // Like cancelOrder, the result goes to the caller's raw callback untyped.
                result.result = model.denyRefund(orderId);
            }
        }.setCallback(callback).execute();
    }
}
