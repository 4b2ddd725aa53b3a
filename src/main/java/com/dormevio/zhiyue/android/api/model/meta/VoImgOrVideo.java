/*
 * One media entry of a corporate page, where type decides which fields count: an image uses id,
 * and a video uses imageId and originalUrl.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** An image ("img") or a video of a corporate page. */
public class VoImgOrVideo {
    private String type;
    /** The image's id. */
    private String id;
    /** The video's cover image. */
    private String imageId;
    /** The video's own address. */
    private String originalUrl;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }
}
