/*
 * Keeps three option buttons exclusive from the first button's side and passes its value to the
 * fragment's selectOption.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.widget.CompoundButton;

/**
 * Makes the first option act as a radio choice, as SecondOptionCheckedListener does for the second:
 * checking it unchecks the others and selects firstOptionValue.
 */
class FirstOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ServiceProductEditFragment fragment;

    FirstOptionCheckedListener(final ServiceProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check acts; unchecking this button leaves the others alone and makes no
        // selectOption call.
        if (isChecked) {
            this.fragment.secondOptionButton.setChecked(false);
            this.fragment.thirdOptionButton.setChecked(false);
            this.fragment.selectOption(this.fragment.firstOptionValue);
        }
    }
}
