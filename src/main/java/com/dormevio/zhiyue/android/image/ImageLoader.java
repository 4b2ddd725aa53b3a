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
}
