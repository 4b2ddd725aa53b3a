package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityView;

/** Opens what a link or an id points to. */
public class LinkHandler {
    protected final Activity activity;

    public LinkHandler(Activity activity) {
        this.activity = activity;
    }

    /** Opens the article of the id, telling it where the link was opened from. */
    public void open(String articleId) {
        ArticleActivityView.start(activity, articleId, linkParam == null ? null : linkParam.entry);
    }

    private com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom.LinkParam linkParam;

    /** Opens links from where linkParam says, for the statistics of what opens. */
    public LinkHandler(android.app.Activity activity,
            com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom.LinkParam linkParam) {
        this.activity = activity;
        this.linkParam = linkParam;
    }

    public void openArticle(String id, boolean fromPush, int source) {
        open(id);
    }

    /** Opens the article, an item of the tabloid (a collection of articles). */
    public void openTabloidArticle(String tabloidItemId, String articleId) {
        open(articleId);
    }
}
