/*
 * Shows a long toast summing up the experience and points earned, built from the application
 * context. It reports its hiding to an optional listener.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.widget.Toast;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * Tells the points an action earned, such as "分享成功 经验+10 积分+5". It is a toast, so it stays
 * when the screen that showed it closes; the listener (may be null) hears when it is gone.
 */
public class RewardPopup {
    private final Activity activity;
    private final DialogUtils.PopupDismissListener dismissListener;

    public RewardPopup(Activity activity, DialogUtils.PopupDismissListener dismissListener) {
        this.activity = activity;
        this.dismissListener = dismissListener;
    }

    public void show(String title, String expLabel, int exp, String scoreLabel, int score) {
        // Parts are joined with single spaces, and each label sits directly before its number. For
        // example, "分享成功", "经验+", 10, "积分+", 5 gives "分享成功 经验+10 积分+5".
        Toast toast = Toast.makeText(activity.getApplicationContext(),
                title + " " + expLabel + exp + " " + scoreLabel + score, Toast.LENGTH_LONG);
        if (dismissListener != null) {
            toast.addCallback(new Toast.Callback() {
                @Override
                public void onToastHidden() {
                    dismissListener.onDismiss();
                }
            });
        }
        toast.show();
    }
}
