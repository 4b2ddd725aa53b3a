/*
 * Binds one article to a row that a CommentAreaView inflated: the title goes into the row's text
 * view, and the row gets a click listener that carries this holder and the article.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;

/** The row of an article in a comment area; a tap on it opens the article. */
public class ArticleItemHolder {
    final CommentAreaView owner;
    final View row;

    ArticleItemHolder(CommentAreaView owner, View row) {
        this.owner = owner;
        this.row = row;
    }

    void bind(ArticleBvo article) {
        ((TextView) row.findViewById(R.id.tv_caa_title)).setText(article.getTitle());
        row.setOnClickListener(new ArticleActionListener(this, article));
    }
}
