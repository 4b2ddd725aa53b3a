package com.dormevio.zhiyue.android.image;

/** Loads images by URL into image views. */
public class ImageLoader {
}
