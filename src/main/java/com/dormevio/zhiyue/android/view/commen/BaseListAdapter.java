package com.dormevio.zhiyue.android.view.commen;

/** A list adapter that builds its rows through holders. */
public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {
}
