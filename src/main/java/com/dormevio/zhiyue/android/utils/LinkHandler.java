package com.dormevio.zhiyue.android.utils;

/** Opens what a link or an id points to. */
public class LinkHandler {

    private android.app.Activity activity;
    private com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom.LinkParam linkParam;

    /** Opens links from where linkParam says, for the statistics of what opens. */
    public LinkHandler(android.app.Activity activity,
            com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom.LinkParam linkParam) {
        this.activity = activity;
        this.linkParam = linkParam;
    }

    public void open(String id) {
        openArticle(id, false, 0);
    }

    /** Opens the article's page on the server. */
    public void openArticle(String id, boolean fromPush, int source) {
        android.net.Uri.Builder uri = android.net.Uri.parse(com.dormevio.zhiyue.android.api.ApiUrls.getBaseUrl())
                .buildUpon().appendPath("article").appendPath(id);
        if (linkParam != null) {
            uri.appendQueryParameter("entry", linkParam.entry).appendQueryParameter("subEntry", linkParam.subEntry);
        }
        activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, uri.build()));
    }

    /** Opens the article as an item of the tabloid (a collection of articles). */
    public void openTabloidArticle(String tabloidItemId, String articleId) {
        activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(com.dormevio.zhiyue.android.api.ApiUrls.getBaseUrl()).buildUpon()
                        .appendPath("tabloid").appendPath(tabloidItemId).appendPath(articleId).build()));
    }
}
