package com.dormevio.zhiyue.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images by URL or image id into image views: the view shows the options' placeholder at
 * once and the image when it has come. A view asked for another image meanwhile keeps the later one.
 */
public class ImageLoader {

    /** How a view shows an image: the placeholder until it has come or when it fails. */
    public static class Options {
        final int placeholderRes;

        Options(int placeholderRes) {
            this.placeholderRes = placeholderRes;
        }
    }

    private static final ImageLoader INSTANCE = new ImageLoader();
    private static final Options DEFAULT_OPTIONS = new Options(R.drawable.image_placeholder);
    private static final Options LIST_OPTIONS = new Options(R.drawable.image_placeholder);

    private final OkHttpClient http = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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

    public void displayImage(String uri, final ImageView view, Options options) {
        view.setImageResource(options.placeholderRes);
        view.setTag(R.id.image_loader_uri, uri);
        if (uri == null || uri.trim().length() == 0) {
            return;
        }
        final String url = ImageUrlBuilder.build(uri, 0, 0);
        final String key = uri;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(view.getTag(R.id.image_loader_uri))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap fetch(String url) {
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (Exception e) {
            Logger.d("ImageLoader", "no image at " + url + ": " + e.getMessage());
            return null;
        }
    }
}
