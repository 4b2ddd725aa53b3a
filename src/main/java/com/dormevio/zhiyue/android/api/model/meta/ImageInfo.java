package com.dormevio.zhiyue.android.api.model.meta;

/** An uploaded image. */
public class ImageInfo {
    private String imageId;

    public ImageInfo() {
    }

    public ImageInfo(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }
}
