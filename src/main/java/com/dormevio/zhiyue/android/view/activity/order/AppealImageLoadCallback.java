/*
 * Image-load callback held by an OrderCustomerAppealActivity; it ignores both the request and the
 * loaded bitmap, so a finished load changes nothing on the screen.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.image.ImageLoader.ImageRequest;

class AppealImageLoadCallback extends ImageRequest.ImageLoadCallback {
    final OrderCustomerAppealActivity activity;

    AppealImageLoadCallback(OrderCustomerAppealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(ImageRequest request, Bitmap bitmap) {
        // 加载完成后无需额外处理
    }
}
