/*
 * Holds only the video's cover image, read-only.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** A video of an article: its cover image. */
public class VideoBvo {
    private String image;

    public String getImage() {
        return image;
    }
}
