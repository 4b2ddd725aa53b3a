/*
 * Listener for the third scope button: once it is checked, it clears the other two buttons and
 * stores the third value in the fragment.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.widget.CompoundButton;

/**
 * Makes the third option act as a radio choice: checking it unchecks the first and second and
 * selects thirdOptionValue.
 */
class ThirdOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ServiceProductEditFragment fragment;

    ThirdOptionCheckedListener(final ServiceProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored, so clearing this button from another listener has no effect.
        if (isChecked) {
            this.fragment.firstOptionButton.setChecked(false);
            this.fragment.secondOptionButton.setChecked(false);
            // Stored after both unchecks, so option ends as the third value whatever the other
            // listeners do when they are cleared.
            this.fragment.selectOption(this.fragment.thirdOptionValue);
        }
    }
}
