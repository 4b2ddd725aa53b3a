/*
 * Shows a one-item menu for following a forum clip and runs the follow request, reporting back
 * through ForumActionListener.
 */
package com.dormevio.zhiyue.android.view.activity.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** The forum's actions menu: follow or stop following; the listener refreshes the forum after it. */
public class ForumActions {
    public interface ForumActionListener {
        void onRefresh();
    }

    final Activity activity;
    final String clipId;
    final ForumActionListener listener;

    public ForumActions(Activity activity, String clipId, ForumActionListener listener) {
        this.activity = activity;
        this.clipId = clipId;
        this.listener = listener;
    }

    public AlertDialog show(boolean followed, DialogInterface.OnDismissListener dismissListener) {
        // The item's label depends on followed, but a tap always runs follow(), which sends
        // followForum(clipId) in either case.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(new CharSequence[] {activity.getString(followed ? R.string.forum_unfollow : R.string.forum_follow)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                follow();
                            }
                        })
                .create();
        // The caller's dismiss listener is set before show, so it fires however the menu closes.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        // Returned so the caller can keep the menu or dismiss it itself.
        return dialog;
    }

    /** Signed in, follows or stops following the forum; else asks to sign in. */
    void follow() {
        // Anonymous users only get the sign-in screen. Nothing is sent, and the action is not
        // repeated after they sign in.
        if (ZhiyueApplication.getInstance().getZhiyueModel().isUserAnonymous()) {
            VipLoginActivity.start(activity);
            return;
        }
        new AsyncQueryTask<ActionMessage>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = ZhiyueApplication.getInstance().getZhiyueModel().followForum(clipId);
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ActionMessage>() {
            @Override
            public void handle(Exception e, ActionMessage message, int count) {
                // The toast shows the exception's message on failure, else the server's message
                // text.
                ToastUtils.show(activity, e != null ? e.getMessage() : message.getMessage());
                // The refresh runs whenever no exception occurred, without checking the message's
                // code.
                if (e == null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }
}
