/*
 * ArrayAdapter of strings for an admin form spinner. It uses the platform's simple drop-down row
 * for the open list. With selectEnable set, isEnabled reports row 0 as disabled, so that row can't
 * be chosen from the drop-down.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/** The rows of an admin form's spinner; with selectEnable, row 0 (the placeholder) can't be picked. */
public class AdminSpinnerAdapter extends ArrayAdapter<String> {
    private final boolean selectEnable;

    public AdminSpinnerAdapter(Activity activity, int layout, String[] items, LayoutInflater inflater,
            Resources resources, Spinner spinner, boolean selectEnable) {
        super(activity, layout, items);
        this.selectEnable = selectEnable;
        // The closed spinner uses the given layout; the open list uses the platform's row.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public boolean isEnabled(int position) {
        // For example, with selectEnable true, row 0 gives false and row 1 gives true. With
        // selectEnable false, every row is enabled.
        return !(selectEnable && position == 0);
    }
}
