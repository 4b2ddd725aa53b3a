/*
 * Puts images into ImageViews by four routes: Glide in displayImage, and an own memory, disk, then
 * network path in loadImageByUrl with its wrappers loadImageById and loadImage. The other two are
 * a byte fetch through ZhiyueModel.getFile in display and a locally drawn QR code. The own path
 * downloads and decodes on the AsyncTask thread pool, then posts to the main thread to fill
 * memoryCache and call show. show sets the bitmap at once, or while setPaused(true) holds it
 * queues the step in pausedLoads until setPaused(false) runs the queue in order. memoryCache is
 * keyed by URL alone and lasts until flushCache.
 */
package com.dormevio.zhiyue.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ApiUrls;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapDecoder;
import com.dormevio.zhiyue.android.utils.bitmap.QrCodeUtils;
import com.google.zxing.WriterException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one image loader: loads images by URL or image id into image views; a view shows the
 * options' placeholder until its image has come, or when it fails.
 */
public class ImageLoader {

    /** How an image is shown: its placeholder. */
    public static class Options {
        /**
         * Drawable resource shown while loading and again on error; the constructor is
         * package-private, so outside callers use only the two presets.
         */
        final int placeholderRes;

        Options(int placeholderRes) {
            this.placeholderRes = placeholderRes;
        }
    }

    /**
     * Eager singleton, built when the class loads.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * Both presets use the same drawable, so picking one over the other changes nothing that
     * shows.
     */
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
        // The application context ties the request to the app rather than to the view's activity,
        // so Glide does not stop it with that screen; loading and error use the same drawable.
        Glide.with(view.getContext().getApplicationContext()).load(ImageUrlBuilder.build(url, 0, 0))
                .placeholder(options.placeholderRes).error(options.placeholderRes).into(view);
    }

    /** Loads the image at url into view at width by height pixels. */
    public void displayImage(ImageView view, String url, int width, int height, Object listener, Options options) {
        // override makes Glide size the result to width by height pixels instead of the view's
        // size.
        Glide.with(view.getContext().getApplicationContext()).load(ImageUrlBuilder.build(url, 0, 0))
                .placeholder(options.placeholderRes).error(options.placeholderRes).override(width, height).into(view);
    }

    /** One image load: the view it goes to. */
    public static class ImageRequest {
        public final ImageView imageView;

        public ImageRequest(ImageView imageView) {
            this.imageView = imageView;
        }

        /** Told on the main thread once the image is in its view. */
        public abstract static class ImageLoadCallback {
            public abstract void onImageLoaded(ImageRequest request, Bitmap bitmap);
        }
    }

    /**
     * Lets pool threads hand work back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by URL alone, so a later load of the same URL gets the bitmap decoded at the first
     * call's size; written only in the main-thread runnable and emptied by flushCache.
     */
    private final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
    /**
     * Show steps waiting for setPaused(false), kept in arrival order.
     */
    private final List<Runnable> pausedLoads = new ArrayList<Runnable>();
    /**
     * One client reused for every download.
     */
    private final OkHttpClient http = new OkHttpClient();
    private boolean paused;

    /** While paused, finished loads wait and are shown when the loader goes on. */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Iterates a copy so a step that adds to pausedLoads while it runs does not break the
            // loop.
            for (Runnable load : new ArrayList<Runnable>(pausedLoads)) {
                load.run();
            }
            pausedLoads.clear();
        }
    }

    /** Drops the images kept in memory; the files stay. */
    public void flushCache() {
        // Bitmaps are dropped, not recycled; the downloaded files remain, so the next load reads
        // its file instead of the network.
        memoryCache.clear();
    }

    /** Shows the text as a QR code. */
    public void displayQrImage(String text, ImageView imageView) {
        try {
            // Draws a 200 by 200 pixel bitmap; on WriterException the trace is printed and the
            // view keeps its old image.
            imageView.setImageBitmap(QrCodeUtils.createQrCode(text, 200, 200));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public void loadImageById(String imageId, int width, int height, ImageView imageView) {
        // The size goes both into the URL ImageUrlBuilder makes and into the decode; no callback
        // is given.
        loadImageByUrl(ImageUrlBuilder.build(imageId, width, height),
                width, height, imageView, null);
    }

    /**
     * Shows the image of the URL: from memory, else from its file, else downloaded to its file in the
     * background. The callback (may be null) gets the bitmap once it is shown.
     */
    public void loadImageByUrl(final String url, final int width, final int height,
            final ImageView imageView, final ImageRequest.ImageLoadCallback callback) {
        // A memory hit is shown at once on the caller's thread, with no disk or network work.
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            show(new ImageRequest(imageView), cached, callback);
            return;
        }
        // The file name comes from ImageFileStore by URL, so one URL always maps to one file and a
        // download is reused by later loads, even after flushCache.
        final File file = new File(ZhiyueApplication.getInstance()
                .getImageFileStore().getLocalImageFileName(url));
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // An existing file skips the network entirely.
                if (!file.exists()) {
                    try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
                        // A non-success answer writes nothing and shows nothing: the callback is
                        // not called and the view keeps what it had.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        // The whole body is read into memory and then written; try-with-resources
                        // closes the response on every path.
                        Files.write(file.toPath(), response.body().bytes());
                    } catch (IOException e) {
                        // Logged at debug level only; there is no retry and the callback is not
                        // called.
                        Logger.d("ImageLoader", "load failed " + url);
                        return;
                    }
                }
                // Decodes at about width by height through BitmapDecoder; a null result, when the
                // file can't be decoded, ends the load silently.
                final Bitmap bitmap = BitmapDecoder
                        .decodeFile(file.getAbsolutePath(), width, height);
                if (bitmap == null) {
                    return;
                }
                // The view and memoryCache are touched only on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is cached before show, so it stays cached even when show only
                        // queues it.
                        memoryCache.put(url, bitmap);
                        show(new ImageRequest(imageView), bitmap, callback);
                    }
                });
            }
        });
    }

    /**
     * Wraps setting the bitmap and calling the callback in one Runnable, so the same step can run
     * now or be replayed by setPaused. The callback always comes after the view has the bitmap.
     */
    private void show(final ImageRequest request, final Bitmap bitmap,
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
        // While paused, nothing touches the view; the queued step sets it once setPaused(false)
        // runs.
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
    public void loadImage(String url, int width, int height, ImageView view,
            ImageRequest.ImageLoadCallback callback) {
        // null, "" and "   " all return before any work, and the callback is never called.
        if (url == null || url.trim().length() == 0) {
            return;
        }
        // A value holding "://" is used as is; "img/a.png" becomes ApiUrls.getBaseUrl() +
        // "img/a.png".
        loadImageByUrl(url.contains("://") ? url : ApiUrls.getBaseUrl() + url,
                width, height, view, callback);
    }

    /** Shows the server's image imageId in the view, decoded to about width x height. */
    public void display(final ImageView view, final String imageId, final int width,
            final int height) {
        // doInBackground runs off the main thread; onPostExecute runs on it and is the only step
        // that touches the view.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    byte[] data = ZhiyueApplication.getInstance().getZhiyueModel()
                            .getFile(imageId);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the image's dimensions and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    // Example: a 1000 by 800 source with width 200 and height 300 gives min(5, 2)
                    // = 2, so it decodes at half size. Using min keeps both sides at least as
                    // large as asked, and the decoder rounds other factors down to a power of two.
                    // Math.max(1, …) keeps a zero width or height from dividing by zero and keeps
                    // the factor at least 1.
                    options.inSampleSize = Math.max(1, Math.min(options.outWidth / Math.max(1, width),
                            options.outHeight / Math.max(1, height)));
                    // The second pass decodes the pixels at that factor.
                    options.inJustDecodeBounds = false;
                    return BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } catch (Exception e) {
                    Logger.e("ImageLoader", "image " + imageId, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null result leaves the view as it was; no placeholder is set here.
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
