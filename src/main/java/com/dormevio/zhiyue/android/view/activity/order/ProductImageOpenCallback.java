/*
 * Image-load callback owned by a ProductImageClickListener. When the bitmap arrives, it builds a
 * plain Dialog on the activity reached through listener.cardHolder.listHolder.outer and shows the
 * bitmap in a single ImageView, with no layout file.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.image.ImageLoader.ImageRequest;

/** Shows the loaded product image large, in a dialog that a tap outside closes. */
class ProductImageOpenCallback extends ImageRequest.ImageLoadCallback {
    final ProductImageClickListener listener;

    ProductImageOpenCallback(ProductImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onImageLoaded(ImageRequest request, Bitmap bitmap) {
        Dialog dialog = new Dialog(listener.cardHolder.listHolder.outer.getActivity());
        ImageView image = new ImageView(dialog.getContext());
        // Makes the view's bounds follow the bitmap's aspect ratio, so the dialog does not stretch
        // the image.
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        dialog.setContentView(image);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
