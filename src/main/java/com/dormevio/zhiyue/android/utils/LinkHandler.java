package com.dormevio.zhiyue.android.utils;

/** Opens what a link or an id points to. */
public class LinkHandler {

    private android.app.Activity feedActivity;
    private com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo feedItem;

    /** Opens the posts of a feed item; param is the link's entry, null from a feed. */
    public LinkHandler(android.app.Activity activity, com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo feedItem,
            Object param) {
        this.feedActivity = activity;
        this.feedItem = feedItem;
    }

    /** Opens the post itemId (its page on the server); the flags and positions tell how it was reached. */
    public void open(String itemId, boolean fromFeed, int position, int offset, boolean fromPush) {
        IntentUtil.openUri(feedActivity, com.dormevio.zhiyue.android.api.ApiUrls.getBaseUrl() + "article/" + itemId);
    }
}
