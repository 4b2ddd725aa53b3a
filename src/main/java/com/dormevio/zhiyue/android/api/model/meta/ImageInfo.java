/*
 * The id is fixed at construction; only url can change afterwards, through setUrl.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** An uploaded image. */
public class ImageInfo {
    /**
     * Null when the object was made with the no-argument constructor.
     */
    private String imageId;

    public ImageInfo() {
    }

    public ImageInfo(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    private String url;

    /** Where the image is: a content: or file: uri before it is uploaded, its address after. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
