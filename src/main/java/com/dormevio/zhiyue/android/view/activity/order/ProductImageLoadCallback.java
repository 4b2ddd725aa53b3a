/*
 * Image load callback built with the order item holder it belongs to. The holder is kept in a
 * final field set once in the constructor.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.image.ImageLoader.ImageRequest;
import com.dormevio.zhiyue.android.image.ImageLoader.ImageRequest.ImageLoadCallback;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder.OrderItemHolder;

class ProductImageLoadCallback extends ImageLoadCallback {

    @Override
    public void onImageLoaded(ImageRequest request, Bitmap bitmap) {
    }

    ProductImageLoadCallback(OrderItemHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    final OrderItemHolder itemHolder;
}
