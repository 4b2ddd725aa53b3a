package com.dormevio.zhiyue.android.utils;

/** Opens what a link or an id points to. */
public class LinkHandler {
    /** The article screen, started by name with the article's id in "articleId". */
    static final String ARTICLE_SCREEN = "com.dormevio.zhiyue.android.view.activity.article.ArticleActivityView";

    private final android.app.Activity activity;
    private final boolean finishActivity;

    public LinkHandler(android.app.Activity activity) {
        this(activity, false);
    }

    /** finishActivity: the opening screen closes once the link is open. */
    public LinkHandler(android.app.Activity activity, boolean finishActivity) {
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    public void openArticle(com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail article) {
        openArticle(article.getId(), false, 0);
    }

    /** Opens the article; showComments opens it at its comments; source tells where it was opened from. */
    public void openArticle(String articleId, boolean showComments, int source) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, ARTICLE_SCREEN);
        intent.putExtra("articleId", articleId);
        intent.putExtra("showComments", showComments);
        intent.putExtra("source", source);
        activity.startActivity(intent);
        if (finishActivity) {
            activity.finish();
        }
    }
}
