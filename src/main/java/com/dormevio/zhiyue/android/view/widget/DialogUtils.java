package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

public final class DialogUtils {

    public interface DialogClickListener {
        void onClick(View view);
    }

    public interface PopupDismissListener {
        void onDismiss();
    }

    private DialogUtils() {
    }
}
