package com.dormevio.zhiyue.android.api.client.url;

import com.dormevio.zhiyue.android.api.ApiUrls;

/** The server's URL of an image id at a size (0 keeps the image's own). */
public final class ImageUrlBuilder {
    private ImageUrlBuilder() {
    }

    public static String build(String imageId, int width, int height) {
        return ApiUrls.getBaseUrl() + "img/" + imageId + "?w=" + width + "&h=" + height;
    }
}
