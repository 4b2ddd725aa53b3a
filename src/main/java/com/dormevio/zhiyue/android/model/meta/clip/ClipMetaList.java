package com.dormevio.zhiyue.android.model.meta.clip;

/** The app's channels. */
public class ClipMetaList extends java.util.ArrayList<ClipMeta> {
}
