package com.dormevio.zhiyue.android.view.stats;

/** Builds the statistics records of opened articles and notices. */
public class ArticleLinkBuilder {

    /** Where the user came to an item from. */
    public enum NoticeSource {
        UNKNOW
    }

    /** The record of an opened item: "catId/itemId" and where it was opened from. */
    public static String build(String catId, String itemId, NoticeSource source) {
        return catId + "/" + itemId + "?source=" + source;
    }
}
