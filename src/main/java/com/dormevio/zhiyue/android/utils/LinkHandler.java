package com.dormevio.zhiyue.android.utils;

/** Opens what a link or an id points to. */
public class LinkHandler {
}
