/*
 * Loads the first image of an order's first product when its card is tapped. The URL is picked
 * from the order meta fixed at construction. The load goes through the application's image fetcher
 * into a newly created ImageView, and ProductImageOpenCallback receives the result.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder.OrderCardHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductImageClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The empty string is kept when the order has a null or empty products list, or the first
        // product has no image.
        String imageUrl = "";
        // The checks short-circuit in order, so size() runs only on a non-null list and index 0 is
        // read only when the list is not empty; an empty list leaves imageUrl unchanged.
        if (meta.getProducts() != null && meta.getProducts().size() > 0
                && meta.getProducts().get(0).getImages().length > 0) {
            imageUrl = meta.getProducts().get(0).getImages()[0];
        }
        ((ZhiyueApplication) cardHolder.listHolder.outer.getApplication()).getImageFetcher().loadImage(imageUrl, 100, 100, new ImageView(cardHolder.listHolder.outer.getActivity()),
                new ProductImageOpenCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The card whose activity supplies the application, the context for the ImageView and the
     * image fetcher.
     */
    final OrderCardHolder cardHolder;

    final OrderOrderMeta meta;

    ProductImageClickListener(OrderCardHolder cardHolder, OrderOrderMeta meta) {
        this.cardHolder = cardHolder;
        this.meta = meta;
    }
}
