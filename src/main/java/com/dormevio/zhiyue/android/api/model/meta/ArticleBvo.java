/*
 * Read-only data of a feed article: there are no setters, so its values are fixed once it is
 * built.
 */
package com.dormevio.zhiyue.android.api.model.meta;
import java.util.List;

/** An article as a feed shows it. */
public class ArticleBvo {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    private String itemId;

    private String summary;

    /** Seconds since the epoch. */
    private long articleTime;

    /**
     * imageId holds one image and imageIds a list; either may be null when not set.
     */
    private String imageId;

    private List<String> imageIds;

    private List<VideoBvo> videos;

    private boolean deleted;

    public String getItemId() {
        return itemId;
    }

    public String getSummary() {
        return summary;
    }

    public long getArticleTime() {
        return articleTime;
    }

    public String getImageId() {
        return imageId;
    }

    public List<String> getImageIds() {
        return imageIds;
    }

    public List<VideoBvo> getVideos() {
        return videos;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
