package com.dormevio.zhiyue.android.view.commen;

/** Binds one item to its row view. */
public class SimpleBindingAdapter<T> {

    /** Shows item in its row view; holder tells the row's position. */
    public void bindView(android.view.View view, T item, BaseListAdapter.ItemHolder holder) {
    }
}
