/*
 * Turns an article id, an item id or an article object into a launch of ArticleActivityView, and
 * every public opener ends in the private openArticle. That method packs into intent extras the
 * id, whether it is an article id, the entry of linkParam, showComments and source. The
 * constructor that was used fixes linkParam and finishActivity; with the boolean constructor, each
 * open also closes the screen that started it.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityView;

/** Opens what a link or an id points to. */
public class LinkHandler {
    /**
     * The screen that starts the article screen and, when finishActivity is set, is closed
     * afterwards; every constructor sets it.
     */
    protected final Activity activity;
    /** Where the link was opened from, for the statistics of what opens; may be null. */
    private CardMetaAtom.LinkParam linkParam;
    /** The opening screen closes once the link is open. */
    private boolean finishActivity;

    public LinkHandler(Activity activity) {
        this.activity = activity;
    }

    public LinkHandler(Activity activity, CardMetaAtom.LinkParam linkParam) {
        this.activity = activity;
        this.linkParam = linkParam;
    }

    public LinkHandler(Activity activity, boolean finishActivity) {
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    /** Opens the article of the id. */
    public void open(String articleId) {
        openArticle(articleId, false, 0);
    }

    /** Opens the article; showComments opens it at its comments; source tells where it was opened from. */
    public void openArticle(String articleId, boolean showComments, int source) {
        // Passing 1 marks articleId as an article id and not an item id.
        openArticle(articleId, 1, showComments, source);
    }

    /** Opens the article of an id, an article id when byArticleId is 1, else an item id. */
    private void openArticle(String id, int byArticleId, boolean showComments, int source) {
        // When linkParam is null, "entry" is still put, with a null value, so the extra is always
        // present.
        activity.startActivity(new Intent(activity, ArticleActivityView.class).putExtra("articleId", id)
                .putExtra("byArticleId", byArticleId).putExtra("entry", linkParam == null ? null : linkParam.entry)
                .putExtra("showComments", showComments).putExtra("source", source));
        // finish runs after startActivity, so the article screen has already been asked for when
        // this screen closes.
        if (finishActivity) {
            activity.finish();
        }
    }

    public void openArticle(VoArticleDetail article) {
        // Only the article's id is passed on, as an article id, with comments closed and source 0.
        openArticle(article.getId(), false, 0);
    }

    /** Opens the article, an item of the tabloid (a collection of articles). */
    public void openTabloidArticle(String tabloidItemId, String articleId) {
        // Opens by articleId alone, exactly as open does.
        open(articleId);
    }

    /** A handler for the links of a feed item; param is the link's entry, null from a feed. */
    public LinkHandler(Activity activity, MixFeedItemBvo feedItem,
            Object param) {
        // Sets only the activity, so linkParam stays null and finishActivity stays false.
        this.activity = activity;
    }

    /** Opens the post itemId; the flags and positions tell how it was reached. */
    public void open(String itemId, boolean fromFeed, int position, int offset, boolean fromPush) {
        // Opens itemId as an item id (byArticleId 0), with comments closed and source 0.
        openArticle(itemId, 0, false, 0);
    }
}
