/*
 * Load callback bound to one row holder of ShopProductListActivity. ProductListHolder.bind shows
 * the row's progress bar and passes this callback to the image fetcher, and this callback hides
 * the bar again once loading reports back.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader.ImageRequest;

/**
 * Only hides the row's progress bar. The loaded bitmap is not used by this callback.
 */
class ProductImageProgressCallback extends ImageRequest.ImageLoadCallback {
    final ShopProductListActivity.ProductListHolder holder;

    ProductImageProgressCallback(ShopProductListActivity.ProductListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(ImageRequest request, Bitmap bitmap) {
        // 隐藏进度条
        holder.view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }
}
