package com.dormevio.zhiyue.android.image;

/** Loads images by URL into image views. */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /** How an image shows: the picture shown while it loads and where it fails. */
    public static class Options {
        final int placeholder;

        Options(int placeholder) {
            this.placeholder = placeholder;
        }
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static Options getDefaultOptions() {
        return new Options(android.R.color.darker_gray);
    }

    public void displayImage(String url, android.widget.ImageView view, Options options) {
        com.bumptech.glide.Glide.with(view.getContext()).load(url).placeholder(options.placeholder)
                .error(options.placeholder).into(view);
    }
}
