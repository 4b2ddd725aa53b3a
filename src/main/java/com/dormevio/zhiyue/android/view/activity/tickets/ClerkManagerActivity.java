/*
 * Shows the clerk management page with a back button and a help link. Every tap on the help link
 * builds a new dialog from dialog_clerk_help and shows it. The dialog's close icon and OK button
 * are wired to two separate listener classes, each of which gets this activity and that dialog.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;

/** The merchant's clerks page; its help dialog closes by its corner icon or its button. */
public class ClerkManagerActivity extends FrameActivityBase {

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clerk_manager);
        // Back is handled by ClerkManagerCloseListener, not by the default finish.
        findViewById(R.id.btn_back).setOnClickListener(new ClerkManagerCloseListener(this));
        ((TextView) findViewById(R.id.header_title)).setText("店员管理");
        findViewById(R.id.cm_tv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });
    }

    final void showHelpDialog() {
        // A fresh dialog is made on every call, so repeated taps while one is already open stack
        // new dialogs.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_clerk_help);
        dialog.findViewById(R.id.dch_iv_close).setOnClickListener(new ClerkDialogDismissListener(this, dialog));
        dialog.findViewById(R.id.dch_btn_ok).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }
}
