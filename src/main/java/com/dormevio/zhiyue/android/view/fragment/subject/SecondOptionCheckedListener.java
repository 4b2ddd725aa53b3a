/*
 * Reacts only when the second button turns on: it clears the other two buttons, then reports
 * secondOptionValue through selectOption.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.widget.CompoundButton;

/**
 * Makes the second option act as a radio choice: checking it unchecks the first and third and
 * selects secondOptionValue.
 */
class SecondOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ServiceProductEditFragment fragment;

    SecondOptionCheckedListener(final ServiceProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored, so clearing this button from another listener has no effect.
        if (isChecked) {
            this.fragment.firstOptionButton.setChecked(false);
            this.fragment.thirdOptionButton.setChecked(false);
            // The other buttons are cleared first, so selectOption runs with only this button
            // checked.
            this.fragment.selectOption(this.fragment.secondOptionValue);
        }
    }
}
