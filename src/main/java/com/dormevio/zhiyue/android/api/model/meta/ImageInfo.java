package com.dormevio.zhiyue.android.api.model.meta;

/** An uploaded image. */
public class ImageInfo {
    private String imageId;

    public String getImageId() {
        return imageId;
    }
}
