package com.dormevio.zhiyue.android.model.meta.clip;

/** A channel (clip) of the app. */
public class ClipMeta {
}
