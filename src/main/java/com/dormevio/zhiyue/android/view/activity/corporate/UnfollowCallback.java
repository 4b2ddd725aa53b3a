/*
 * Unfollow counterpart of the follow callback. It disables the follow button while the request
 * runs and enables it when a result arrives. It then either toggles the presenter's following flag
 * and redraws the button, or shows an error toast. It reaches the presenter through the confirm
 * listener and that listener's click listener, so the chain must stay intact.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.FollowManager;

class UnfollowCallback extends FollowManager.FollowCallback {

    final UnfollowConfirmListener dialogListener;

    UnfollowCallback(UnfollowConfirmListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onBegin() {
        dialogListener.clickListener.presenter.followButton.setClickable(false);
    }

    @Override
    public void handle(Exception ex, ActionMessage actionMsg) {
        dialogListener.clickListener.presenter.followButton.setClickable(true);

        // A null message counts as failure here, so getCode is never called on null.
        if (ex != null || actionMsg == null || actionMsg.getCode() != 0) {
            // The error text is chosen by precedence: the generic string, then a non-blank
            // exception message, then a non-blank server message. For example, an exception with
            // an empty message and no server message keeps the generic text.
            String errorText = dialogListener.clickListener.presenter.activity.getString(R.string.error_unknown);
            if (ex != null && StringUtils.isNotBlank(ex.getMessage())) {
                errorText = ex.getMessage();
            }
            if (actionMsg != null && StringUtils.isNotBlank(actionMsg.getMessage())) {
                errorText = actionMsg.getMessage();
            }
            ToastUtils.show(dialogListener.clickListener.presenter.activity, errorText);
        } else {
            // Toggled rather than set, and redrawn before the success toast.
            dialogListener.clickListener.presenter.following = !dialogListener.clickListener.presenter.following;
            dialogListener.clickListener.presenter.updateFollowButton();
            ToastUtils.show(dialogListener.clickListener.presenter.activity, "取消关注成功");
        }
    }
}
