/*
 * Turns an image id into a server address and returns full http or https addresses unchanged.
 */
package com.dormevio.zhiyue.android.api.client.image;

import com.dormevio.zhiyue.android.api.ApiUrls;

/** The address of an image by its id, scaled to a width and height (0: as stored). */
public final class ImageUrlBuilder {
    private ImageUrlBuilder() {
    }

    public static String build(String imageId, int width, int height) {
        if (imageId != null && (imageId.startsWith("http://") || imageId.startsWith("https://"))) {
            return imageId;
        }
        // For example, id "abc" with 200 and 0 gives the base address plus "image/abc?w=200&h=0".
        return ApiUrls.getBaseUrl() + "image/" + imageId + "?w=" + width + "&h=" + height;
    }
}
