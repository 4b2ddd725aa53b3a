package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.UserRelationManager;

/**
 * Handles the result of a blacklist toggle. It reaches the presenter only through
 * parent.presenterHolder.
 */
class BlacklistCallback implements UserRelationManager.RelationCallback {

    final CorporateHomeViewHolder parent;

    BlacklistCallback(CorporateHomeViewHolder parent) {
        this.parent = parent;
    }

    @Override
    public void onRelationResult(UserRelationManager.RelationResult relationResult) {
        // A failure is an error, a missing action message or any nonzero code. A non-blank server
        // message replaces the fixed text.
        if (relationResult.error != null || (relationResult.actionMessage == null || relationResult.actionMessage.getCode() != 0)) {
            if (relationResult.actionMessage != null && StringUtils.isNotBlank(relationResult.actionMessage.getMessage())) {
                ToastUtils.show(parent.presenterHolder.presenter.activity, relationResult.actionMessage.getMessage());
            } else {
                ToastUtils.show(parent.presenterHolder.presenter.activity, "屏蔽失败。请稍后重试。");
            }
        } else {
            ToastUtils.show(parent.presenterHolder.presenter.activity, "拉黑成功");
            // Local state flips only on success; the view and the button label are then rebuilt
            // from the new value.
            parent.presenterHolder.presenter.isBlacklisted = !parent.presenterHolder.presenter.isBlacklisted;
            parent.presenterHolder.presenter.updateBlacklistView();
            parent.presenterHolder.presenter.blacklistButton.setText(parent.presenterHolder.presenter.isBlacklisted ? "取消黑名单" : "加入黑名单");
        }
    }
}
