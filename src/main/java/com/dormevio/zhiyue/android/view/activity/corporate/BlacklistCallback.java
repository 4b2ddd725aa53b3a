/*
 * Shows the result of a blocking request as a toast and, on success, updates the header. All
 * header access goes through the parent chain, so the header's activity, currentlyBlocked flag,
 * message button and block button must exist before a result arrives.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.UserRelationManager;

/**
 * Handles the server result of blocking. It reaches the header only through
 * parent.listener.header.
 */
class BlacklistCallback implements UserRelationManager.RelationCallback {

    final BlockCallback parent;

    BlacklistCallback(BlockCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(UserRelationManager.RelationResult relationResult) {
        // Failure is an error, a missing message or any nonzero code. For example, code 3 with a
        // blank message falls through to the fixed fallback text.
        if (relationResult.error != null || (relationResult.actionMessage == null || relationResult.actionMessage.getCode() != 0)) {
            if (relationResult.actionMessage != null && StringUtils.isNotBlank(relationResult.actionMessage.getMessage())) {
                ToastUtils.show(parent.listener.header.activity, relationResult.actionMessage.getMessage());
            } else {
                ToastUtils.show(parent.listener.header.activity, "屏蔽失败。请稍后重试。");
            }
        } else {
            ToastUtils.show(parent.listener.header.activity, "拉黑成功");
            // The flag is flipped, not set, so each success toggles it. The message button is
            // refreshed after the flip so it reads the new value, and the block button label
            // follows the same flag.
            parent.listener.header.currentlyBlocked = !parent.listener.header.currentlyBlocked;
            parent.listener.header.updateMessageButton();
            parent.listener.header.blockButton.setText(parent.listener.header.currentlyBlocked ? "取消黑名单" : "加入黑名单");
        }
    }
}
