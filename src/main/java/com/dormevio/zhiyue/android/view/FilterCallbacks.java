/*
 * Holds the listener that a filter widget calls with the chosen type and text.
 */
package com.dormevio.zhiyue.android.view;

/** The callbacks of the app's filter widgets. */
public class FilterCallbacks {
    public interface OnFilterSelectListener {
        void onSelect(int type, String text);
    }
}
