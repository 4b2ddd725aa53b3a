/*
 * Lists thank notes in a plain dialog under the thanks title. Each item becomes one row of name
 * and content joined by a full-width colon, and a single OK button closes the dialog.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankItem;

import java.util.List;

/** The thanks other users sent for the user's help. */
public final class MutualThankUtils {
    private MutualThankUtils() {
    }

    /** Shows the thanks, one line each ("name：content"), and returns the dialog. */
    public static Dialog showThankDialog(Activity activity, List<MutualNewThankItem> items) {
        String[] lines = new String[items.size()];
        for (int i = 0; i < lines.length; i++) {
            // For a user named A who wrote B the row reads "A：B"; a null name or null content
            // shows as "null".
            lines[i] = items.get(i).getUserName() + "：" + items.get(i).getContent();
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.fix_nav_thanks_title)
                .setItems(lines, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }
}
