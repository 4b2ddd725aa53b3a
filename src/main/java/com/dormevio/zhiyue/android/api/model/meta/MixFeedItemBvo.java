/*
 * Feed entry that carries either an article directly or a subject wrapping an article, with type
 * telling which. Subject gives its article as an ArticleBvo, while article is the fuller
 * VoArticleDetail.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** One item of a mixed feed. */
public class MixFeedItemBvo {
    private VoArticleDetail article;
    /** The item's place in its feed. */
    private int postion;
    /** The item's own text, e.g. the user's reply. */
    private String text;

    public VoArticleDetail getArticle() {
        return article;
    }

    public int getPostion() {
        return postion;
    }

    public String getText() {
        return text;
    }

    /** "article" or "subjectArticle" for the two kinds that carry an article. */
    private String type;

    private Subject subject;

    public String getType() {
        return type;
    }

    public Subject getSubject() {
        return subject;
    }

    /** A subject item: the article it is about. */
    public static class Subject {
        private ArticleBvo articleBvo;

        public ArticleBvo getArticleBvo() {
            return articleBvo;
        }
    }
}
