/*
 * Normalises a price as it is typed by editing the Editable in place after each change.
 */
package com.dormevio.zhiyue.android.view.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps a price field a price: a leading "." becomes "0." and at most two decimals stay. */
public class PriceTextWatcher implements TextWatcher {
    private final EditText editText;

    public PriceTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            // Editing s here fires afterTextChanged again; on that pass the dot sits at index 1
            // and the decimals rule applies.
            s.insert(0, "0");
        } else if (dot > 0 && text.length() - dot - 1 > 2) {
            // For "1.234" the dot is at 1 and three digits follow, so delete(4, 5) leaves "1.23",
            // and the cursor then goes to the end.
            s.delete(dot + 3, text.length());
            editText.setSelection(s.length());
        }
    }
}
