/*
 * Adapts a task's generic query callback to an order-only callback. A subclass fills in query, and
 * the begin and result events are passed straight on.
 */
package com.dormevio.zhiyue.android.view.async;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** A task whose answer is an order; the callback gets it, or the exception. */
public abstract class OrderAsyncTask extends AsyncQueryTask<OrderOrderMeta> {

    public interface OrderCallback {
        void onBegin();

        void onResult(Exception e, OrderOrderMeta order);
    }

    public OrderAsyncTask(final OrderCallback callback) {
        setCallback(new QueryCallback<OrderOrderMeta>() {
            @Override
            public void handle(Exception e, OrderOrderMeta order, int count) {
                // The count argument is dropped; only the exception and the order reach the
                // caller.
                callback.onResult(e, order);
            }

            @Override
            public void onBegin() {
                callback.onBegin();
            }
        });
    }
}
