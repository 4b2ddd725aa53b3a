package com.dormevio.zhiyue.android.view.stats;

/** Builds the statistics records of opened articles and notices. */
public class ArticleLinkBuilder {
    /** The record of an article opened from a feed: "clipId|articleId|position|extra". */
    public static String build(String clipId, String articleId, int position, String extra) {
        return clipId + "|" + articleId + "|" + position + "|" + extra;
    }

    /** What a feed record tells of the article beside its ids: its title. */
    public static String extraOf(com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail article) {
        return article.getTitle();
    }
}
