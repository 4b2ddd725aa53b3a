package com.dormevio.zhiyue.android.api.model.meta;

/** One item of a mixed feed. */
public class MixFeedItemBvo {
}
