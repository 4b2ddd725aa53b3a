/*
 * Scrolls the app list to the first row of the letter picked on the side bar, using the positions
 * that buildIndex recorded.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.WaveSideBar;

class IndexSelectListener implements WaveSideBar.OnSelectIndexItemListener {
    final SelectAppListActivity activity;

    IndexSelectListener(SelectAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(String index) {
        // The side-bar letters come from the same set as the map keys written in buildIndex, so
        // each letter shown has an entry.
        Integer position = activity.letterPositions.get(index);
        LoadMoreListView listview = (LoadMoreListView) activity
                .findViewById(R.id.list_select_app);
        listview.setSelection(position + 1);
    }
}
