/*
 * Adds the article's clip id to everything ArticleBvo carries.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** An article with its detail. */
public class VoArticleDetail extends ArticleBvo {
    private String clipId;

    public String getClipId() {
        return clipId;
    }
}
