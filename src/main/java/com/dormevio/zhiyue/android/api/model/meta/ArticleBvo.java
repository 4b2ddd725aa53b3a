package com.dormevio.zhiyue.android.api.model.meta;

import java.util.List;

/** An article as a feed shows it. */
public class ArticleBvo {
    private String itemId;
    private String title;
    private String summary;
    /** Seconds since the epoch. */
    private long articleTime;
    private String imageId;
    private List<String> imageIds;
    private List<VideoBvo> videos;
    private boolean deleted;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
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
