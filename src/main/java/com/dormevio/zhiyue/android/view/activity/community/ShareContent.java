/*
 * Base of shares: title, description, link and images are fixed at construction, while imageUrl
 * alone can be set later. parseImageInfos turns a JSON array into the kind of image list a
 * subclass passes in.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

/** What a share sends: title, text, link and images. */
public abstract class ShareContent {
    private final String title;
    private final String desc;
    private final String url;
    private final List<ImageInfo> images;
    private String imageUrl;

    protected ShareContent(String title, String desc, String url, List<ImageInfo> images) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.images = images;
    }

    /** The images of a JSON array such as [{"imageId":"a"}]; null when blank or not such an array. */
    public static List<ImageInfo> parseImageInfos(String json) {
        // Blank input returns null without parsing.
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            // Arrays.asList gives a fixed-size list backed by the parsed array, so callers cannot
            // add or remove images.
            return Arrays.asList(JsonHelper.parse(json, ImageInfo[].class));
        } catch (Exception e) {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
