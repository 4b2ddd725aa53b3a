/*
 * Adapters call the three-argument form; by default it forwards to the plain one, so overriding
 * either suffices.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/** Binds one item to its row view; override either form. */
public class SimpleBindingAdapter<T> {

    public void bindView(View view, T item) {
    }

    public void bindView(View view, T item, BaseListAdapter.ItemHolder holder) {
        bindView(view, item);
    }
}
