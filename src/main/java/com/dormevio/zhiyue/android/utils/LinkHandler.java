package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityView;

/** Opens what a link or an id points to. */
public class LinkHandler {
    protected final Activity activity;

    public LinkHandler(Activity activity) {
        this.activity = activity;
    }

    /** Opens the article of the id. */
    public void open(String articleId) {
        ArticleActivityView.start(activity, articleId, null);
    }
}
