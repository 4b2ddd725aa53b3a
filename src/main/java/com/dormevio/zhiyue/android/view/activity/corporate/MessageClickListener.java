/*
 * Message button handler with three outcomes. Anonymous users go to login, carrying the message
 * source and target user id. A user on their own page gets an error toast. Anyone else either
 * returns to the chat they came from or opens a new private chat and posts an event for it.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.route.LoginRouteBuilder;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingHelper;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MessageClickListener implements View.OnClickListener {

    final CorporateHomeHeaderView presenter;

    MessageClickListener(CorporateHomeHeaderView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (presenter.zhiyueModel.isUserAnonymous()) {
            // Unlike the plain login launch in the follow handlers, this one passes the message
            // source and target id along with request code 1.
            VipLoginActivity.launch(presenter.activity, 1, LoginRouteBuilder.LoginSource.MESSAGE, presenter.userId);
        } else {
            String myId = presenter.zhiyueModel.getUser().getId();
            // Compares the shown user's id with the signed-in user's id; equal ids stop a user
            // from messaging themselves.
            if (StringUtils.equals(presenter.userId, myId)) {
                ToastUtils.showRes(presenter.activity, R.string.error_dont_send_to_self);
            } else {
                // When the page was opened from a chat, finishing the activity returns to that
                // chat instead of stacking a second one.
                if (presenter.fromIntent) {
                    // from chat
                    presenter.activity.finish();
                } else {
                    ChattingHelper.startPrivateChatting(presenter.activity, presenter.userName, presenter.userId);
                    // Posted after the chat opens, with the shown user, the "corporate" tag and
                    // the item id.
                    EventBus.postEvent(presenter.userId, "corporate", presenter.itemId);
                }
            }
            // Runs for signed-in users on every branch, including the self-message error;
            // anonymous users skip it.
            IntentUtil.hideKeyboard(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
