package com.dormevio.zhiyue.android.image;

/** Loads images by URL into image views. */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();
    private static final Options DEFAULT_OPTIONS = new Options();

    /** How an image is shown. */
    public static class Options {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static Options getDefaultOptions() {
        return DEFAULT_OPTIONS;
    }

    /** Loads the image at url into view. */
    public void displayImage(String url, android.widget.ImageView view, Options options) {
        com.bumptech.glide.Glide.with(view.getContext().getApplicationContext()).load(url).into(view);
    }

    /** Loads the image at url into view at width by height pixels. */
    public void displayImage(android.widget.ImageView view, String url, int width, int height, Object listener,
            Options options) {
        com.bumptech.glide.Glide.with(view.getContext().getApplicationContext()).load(url).override(width, height)
                .into(view);
    }
}
