package com.dormevio.zhiyue.android.view.commen;

/** Binds one item to its row view. */
public class SimpleBindingAdapter<T> {
}
