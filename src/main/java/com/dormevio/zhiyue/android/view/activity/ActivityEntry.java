package com.dormevio.zhiyue.android.view.activity;

/** An entry that a link or a web page opens. */
public abstract class ActivityEntry {
}
