/*
 * Opens the share dialog for the corporate home when the header's share button is tapped, using
 * the content built by the owner and the default channels. When the owner returns no content, only
 * a toast is shown.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.share.ShareChannel;
import com.dormevio.zhiyue.android.utils.share.ShareChannelProvider;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ShareClickListener implements View.OnClickListener {
    final CorporateHomeHeaderView owner;

    ShareClickListener(CorporateHomeHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // getShareContent is called on every tap, so each dialog uses the owner's data at the time
        // of the tap.
        ShareContent content = owner.getShareContent();
        // The Weibo text falls back to "" when the corporate has no social share data. owner.corporate
        // itself must be non-null.
        if (content != null) {
            // 获取默认的分享頻道
            List<ShareChannel> channels = new ShareChannelProvider(owner.activity)
                    .getChannels();

            // 弹出分享窗口
            DialogUtils.showShareDialog(v.getRootView(),
                    owner.activity,
                    owner.activity.getLayoutInflater(),
                    channels, content, 4,
                    null, null,
                    1, false, "",
                    owner.corporate.getSocialShare() != null ? owner.corporate
                            .getSocialShare().getWeiboDesc() : "");
        } else {
            // No dialog opens on this branch, so the click ends with only the message.
            ToastUtils.show(owner.activity, "未获取到分享信息");
        }
        // Exit is reached on both branches, closing the span opened on enter.
        NBSActionInstrumentation.onClickEventExit();
    }
}
