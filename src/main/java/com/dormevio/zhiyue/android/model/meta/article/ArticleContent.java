/*
 * Holds an article's text and image list, and turns the image list into URLs for display.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/** An article's text (paragraphs, links as they are) and its images. */
public class ArticleContent {
    private String text;
    private List<ImageInfo> imageInfos;

    public String getText() {
        return text;
    }

    public List<ImageInfo> getImageInfos() {
        return imageInfos;
    }

    /** The URLs of the images, in their order. */
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<String>();
        // A missing image list gives an empty list rather than null, so callers can loop over the
        // result directly.
        if (imageInfos != null) {
            for (ImageInfo info : imageInfos) {
                // Builds one URL per ImageInfo, in list order, from its image id, with both
                // numeric arguments set to 0.
                urls.add(ImageUrlBuilder.build(info.getImageId(), 0, 0));
            }
        }
        return urls;
    }
}
