package com.dormevio.zhiyue.android.api.model.meta;

/** One item of a mixed feed: its type tells which part holds the article. */
public class MixFeedItemBvo {
    /** "article" or "subjectArticle" for the two kinds that carry an article. */
    private String type;
    private VoArticleDetail article;
    private Subject subject;

    public String getType() {
        return type;
    }

    public VoArticleDetail getArticle() {
        return article;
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
