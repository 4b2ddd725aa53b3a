package com.dormevio.zhiyue.android.api.model.meta;

/** An article as a feed shows it. */
public class ArticleBvo {
}
