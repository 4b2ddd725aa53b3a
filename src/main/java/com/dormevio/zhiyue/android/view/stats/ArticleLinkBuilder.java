package com.dormevio.zhiyue.android.view.stats;

/** Builds the statistics records of opened articles and notices. */
public class ArticleLinkBuilder {
}
