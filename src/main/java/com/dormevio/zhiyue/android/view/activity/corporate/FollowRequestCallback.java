/*
 * Keeps the follow button in step with one follow request. The button is disabled when the request
 * begins and enabled again when any result arrives. On success the presenter's following flag is
 * toggled and the button redrawn; on failure a toast gives the reason.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.FollowManager;

class FollowRequestCallback extends FollowManager.FollowCallback {

    final FollowClickListener followClickListener;

    FollowRequestCallback(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    @Override
    public void onBegin() {
        followClickListener.presenter.followButton.setClickable(false);
    }

    @Override
    public void handle(Exception ex, ActionMessage actionMsg) {
        followClickListener.presenter.followButton.setClickable(true);

        // Any exception or nonzero code counts as failure.
        if (ex != null
                || actionMsg.getCode() != 0) {
            // The error text is chosen by precedence: the generic string, replaced by the
            // exception message, replaced again by a non-blank server message. For example, an
            // exception plus a server message "busy" shows "busy".
            String errorText = followClickListener.presenter.activity.getString(R.string.error_unknown);
            if (ex != null) {
                errorText = ex.getMessage();
            }
            if (actionMsg != null && StringUtils.isNotBlank(actionMsg.getMessage())) {
                errorText = actionMsg.getMessage();
            }
            ToastUtils.show(followClickListener.presenter.activity, errorText);
        } else {
            // The flag is toggled rather than set, so the new state depends on the flag's value
            // before the request.
            followClickListener.presenter.following = !followClickListener.presenter.following;
            followClickListener.presenter.updateFollowButton();
            ToastUtils.show(followClickListener.presenter.activity, "关注成功");
        }
    }
}
