package com.dormevio.zhiyue.android.view.commen;

/** A list adapter that builds its rows through holders. */
public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {

    /** Where an item sits in its list. */
    public static class ItemHolder {
        private final int position;

        public ItemHolder(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
