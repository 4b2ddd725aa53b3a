/*
 * Feed kinds; the clip feed is the only one.
 */
package com.dormevio.zhiyue.android.view.activity.main.feed;

/** The kinds of feed a page can show. */
public enum FeedType {
    CLIP_FEED
}
