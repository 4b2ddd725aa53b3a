package com.dormevio.zhiyue.android.api.model.meta;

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
}
