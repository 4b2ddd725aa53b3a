/*
 * Builds a vertical list. setArticle puts the article row at the top, and each addComment appends
 * one text row; a click on that row opens a dialog with the full comment text and a confirm
 * button.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;

/**
 * The comments of an article under the article's own row: a tap on the article opens it, a tap on
 * a comment shows it whole in a dialog.
 */
public class CommentAreaView extends LinearLayout {
    final Activity activity;

    public CommentAreaView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
    }

    public void setArticle(ArticleBvo article) {
        // Inflating with attachToRoot false gives the row this layout's parameters without adding
        // it, so the code can choose the index itself.
        View row = activity.getLayoutInflater().inflate(R.layout.comment_area_article, this, false);
        new ArticleItemHolder(this, row).bind(article);
        // Index 0 keeps the article above any comments that were added before it.
        addView(row, 0);
    }

    public void addComment(ArticleComment comment) {
        // A voice comment shows its duration divided by 1000 and truncated, so 12500 becomes 12,
        // together with any text.
        final String text = comment.getAudio() != null
                ? activity.getString(R.string.comment_voice_row, comment.getDuration() / 1000, comment.getText())
                : comment.getText();
        TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.comment_area_item, this, false);
        row.setText(text);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDialog(activity, activity.getLayoutInflater(), activity.getString(R.string.comment_title),
                        text, activity.getString(R.string.help_confirm), true, false, new CommentAreaClickListener(
                                CommentAreaView.this));
            }
        });
        addView(row);
    }
}
