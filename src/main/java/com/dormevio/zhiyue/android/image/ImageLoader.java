package com.dormevio.zhiyue.android.image;

/** Loads images by URL into image views. */
public class ImageLoader {

    /* Loading with a callback (order area). */

    /** One image to load: where from, the size wanted and the view that shows it. */
    public static class ImageRequest {
        public final String url;
        public final int width;
        public final int height;
        public final android.widget.ImageView imageView;

        public ImageRequest(String url, int width, int height, android.widget.ImageView imageView) {
            this.url = url;
            this.width = width;
            this.height = height;
            this.imageView = imageView;
        }

        /** Told on the main thread once the image is in its view. */
        public abstract static class ImageLoadCallback {
            public abstract void onImageLoaded(ImageRequest request, android.graphics.Bitmap bitmap);
        }
    }

    private final okhttp3.OkHttpClient imageHttp = new okhttp3.OkHttpClient();

    /**
     * Loads the image at url (a name without a scheme is one of the app's server) scaled down to
     * about width x height, shows it in view, then tells the callback. A blank url or an image that
     * can't be had loads nothing.
     */
    public void loadImage(String url, int width, int height, android.widget.ImageView view,
            final ImageRequest.ImageLoadCallback callback) {
        if (url == null || url.trim().length() == 0) {
            return;
        }
        final ImageRequest request = new ImageRequest(url.contains("://") ? url
                : com.dormevio.zhiyue.android.api.ApiUrls.getBaseUrl() + url, width, height, view);
        new com.dormevio.zhiyue.android.view.stats.AsyncQueryTask<android.graphics.Bitmap>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                okhttp3.Request get = new okhttp3.Request.Builder().url(request.url).build();
                try (okhttp3.Response response = imageHttp.newCall(get).execute()) {
                    byte[] bytes = response.isSuccessful() ? response.body().bytes() : new byte[0];
                    android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = Math.max(1, Math.min(options.outWidth / Math.max(1, request.width),
                            options.outHeight / Math.max(1, request.height)));
                    result.result = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                }
            }
        }.setCallback(new com.dormevio.zhiyue.android.view.stats.AsyncQueryTask.QueryCallback<android.graphics.Bitmap>() {
            @Override
            public void handle(Exception e, android.graphics.Bitmap bitmap, int count) {
                if (bitmap != null) {
                    request.imageView.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onImageLoaded(request, bitmap);
                    }
                }
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }
}
