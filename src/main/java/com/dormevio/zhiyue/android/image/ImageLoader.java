package com.dormevio.zhiyue.android.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

/**
 * The app's one image loader: loads images by URL or image id into image views; a view shows the
 * options' placeholder until its image has come, or when it fails.
 */
public class ImageLoader {

    /** How an image is shown: its placeholder. */
    public static class Options {
        final int placeholderRes;

        Options(int placeholderRes) {
            this.placeholderRes = placeholderRes;
        }
    }

    private static final ImageLoader INSTANCE = new ImageLoader();
    private static final Options DEFAULT_OPTIONS = new Options(R.drawable.image_placeholder);
    private static final Options LIST_OPTIONS = new Options(R.drawable.image_placeholder);

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static Options getDefaultOptions() {
        return DEFAULT_OPTIONS;
    }

    public static Options getListOptions() {
        return LIST_OPTIONS;
    }

    /** The address of the image of an id. */
    public String getImageUrl(String imageId, ImageInfo info) {
        return ImageUrlBuilder.build(imageId, 0, 0);
    }

    /** Loads the image at url (or of an image id) into view. */
    public void displayImage(String url, ImageView view, Options options) {
        Glide.with(view.getContext().getApplicationContext()).load(ImageUrlBuilder.build(url, 0, 0))
                .placeholder(options.placeholderRes).error(options.placeholderRes).into(view);
    }

    /** Loads the image at url into view at width by height pixels. */
    public void displayImage(ImageView view, String url, int width, int height, Object listener, Options options) {
        Glide.with(view.getContext().getApplicationContext()).load(ImageUrlBuilder.build(url, 0, 0))
                .placeholder(options.placeholderRes).error(options.placeholderRes).override(width, height).into(view);
    }

    /** One image load: the URL it reads, the size asked for and the view it goes to. */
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

    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final java.util.Map<String, android.graphics.Bitmap> memoryCache = new java.util.HashMap<String, android.graphics.Bitmap>();
    private final java.util.List<Runnable> pausedLoads = new java.util.ArrayList<Runnable>();
    private final okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
    private boolean paused;

    /** While paused, finished loads wait and are shown when the loader goes on. */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            for (Runnable load : new java.util.ArrayList<Runnable>(pausedLoads)) {
                load.run();
            }
            pausedLoads.clear();
        }
    }

    /** Drops the images kept in memory; the files stay. */
    public void flushCache() {
        memoryCache.clear();
    }

    /** Shows the text as a QR code. */
    public void displayQrImage(String text, android.widget.ImageView imageView) {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
                }
            }
            imageView.setImageBitmap(bitmap);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
    }

    public void loadImageById(String imageId, int width, int height, android.widget.ImageView imageView) {
        loadImageByUrl(com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder.build(imageId, width, height),
                width, height, imageView, null);
    }

    /**
     * Shows the image of the URL: from memory, else from its file, else downloaded to its file in the
     * background. The callback (may be null) gets the bitmap once it is shown.
     */
    public void loadImageByUrl(final String url, final int width, final int height,
            final android.widget.ImageView imageView, final ImageRequest.ImageLoadCallback callback) {
        android.graphics.Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            show(new ImageRequest(url, width, height, imageView), cached, callback);
            return;
        }
        final java.io.File file = new java.io.File(com.dormevio.zhiyue.android.ZhiyueApplication.getInstance()
                .getImageFileStore().getLocalImageFileName(url));
        android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (!file.exists()) {
                    try (okhttp3.Response response = http.newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful()) {
                            return;
                        }
                        java.nio.file.Files.write(file.toPath(), response.body().bytes());
                    } catch (java.io.IOException e) {
                        com.dormevio.zhiyue.android.utils.Logger.d("ImageLoader", "load failed " + url);
                        return;
                    }
                }
                final android.graphics.Bitmap bitmap = com.dormevio.zhiyue.android.utils.bitmap.BitmapDecoder
                        .decodeFile(file.getAbsolutePath(), width, height);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        memoryCache.put(url, bitmap);
                        show(new ImageRequest(url, width, height, imageView), bitmap, callback);
                    }
                });
            }
        });
    }

    private void show(final ImageRequest request, final android.graphics.Bitmap bitmap,
            final ImageRequest.ImageLoadCallback callback) {
        Runnable load = new Runnable() {
            @Override
            public void run() {
                request.imageView.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onImageLoaded(request, bitmap);
                }
            }
        };
        if (paused) {
            pausedLoads.add(load);
        } else {
            load.run();
        }
    }

    /**
     * Loads the image at url (a name without a scheme is one of the app's server) scaled down to
     * about width x height, shows it in view, then tells the callback. A blank url loads nothing.
     */
    public void loadImage(String url, int width, int height, android.widget.ImageView view,
            ImageRequest.ImageLoadCallback callback) {
        if (url == null || url.trim().length() == 0) {
            return;
        }
        loadImageByUrl(url.contains("://") ? url : com.dormevio.zhiyue.android.api.ApiUrls.getBaseUrl() + url,
                width, height, view, callback);
    }

    /** Shows the server's image imageId in the view, decoded to about width x height. */
    public void display(final android.widget.ImageView view, final String imageId, final int width,
            final int height) {
        new android.os.AsyncTask<Void, Void, android.graphics.Bitmap>() {
            @Override
            protected android.graphics.Bitmap doInBackground(Void... voids) {
                try {
                    byte[] data = com.dormevio.zhiyue.android.ZhiyueApplication.getInstance().getZhiyueModel()
                            .getFile(imageId);
                    android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    options.inSampleSize = Math.max(1, Math.min(options.outWidth / Math.max(1, width),
                            options.outHeight / Math.max(1, height)));
                    options.inJustDecodeBounds = false;
                    return android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (Exception e) {
                    com.dormevio.zhiyue.android.utils.Logger.e("ImageLoader", "image " + imageId, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(android.graphics.Bitmap bitmap) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
