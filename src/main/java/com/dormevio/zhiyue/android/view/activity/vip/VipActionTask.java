/*
 * Sends a user action to the server's vipAction call under the enum constant's name, so SHARE_APP
 * goes as "SHARE_APP". The reply decides whether a completion dialog is shown. The callback runs
 * exactly once per check either way, so callers can continue after it.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * Counts a user's action towards the VIP tasks on the server. A task that the action completes is
 * shown in a dialog; the callback runs when it closes, or at once when no task was completed.
 */
public class VipActionTask {

    public enum ActionType {
        SHARE_ARTICLE, SHARE_APP, SHARE_COUPON, SHARE_SHOP
    }

    public interface Callback {
        void onChecked();
    }

    private final Activity activity;
    private final ActionType actionType;
    private final Callback callback;

    public VipActionTask(Activity activity, ActionType actionType, Callback callback) {
        this.activity = activity;
        this.actionType = actionType;
        this.callback = callback;
    }

    /** Starts the check for the action on targetId (may be null); true: the caller waits for the callback. */
    public boolean check(final String targetId, final String extra) {
        new AsyncQueryTask<ActionMessage>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                // targetId and extra go to the server as given, null included.
                result.result = ZhiyueApplication.getInstance().getZhiyueModel()
                        .vipAction(actionType.name(), targetId, extra);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ActionMessage>() {
            @Override
            public void handle(Exception e, ActionMessage message, int count) {
                // Any failure, a null reply, a non-zero code or a finishing activity skips the
                // dialog and lets the caller go on at once, so no dialog is attached to a closing
                // screen.
                if (e != null || message == null || message.getCode() != 0 || activity.isFinishing()) {
                    callback.onChecked();
                    return;
                }
                Dialog dialog = DialogUtils.showDialog(activity, activity.getLayoutInflater(),
                        activity.getString(R.string.vip_task_done), message.getMessage(),
                        activity.getString(R.string.vip_confirm), true, false, null);
                // The callback waits for the dialog to close, however it closes, so the caller
                // continues after the user has seen the message.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        callback.onChecked();
                    }
                });
            }

            @Override
            public void onBegin() {
            }
        }).execute();
        return true;
    }
}
