package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavBar.ClipHolder;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavBar.ClipOption;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavBar.SwitchCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NavClipClickListener implements View.OnClickListener {

    final ClipHolder navHost;
    final ClipMeta meta;
    final ClipOption clip;

    NavClipClickListener(ClipHolder navHost, ClipOption clip, ClipMeta meta) {

        this.navHost = navHost;
        this.clip = clip;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        if (((FixNavActivity) navHost.owner.context).getNavPanel().isPanelShown()) {
            ((FixNavActivity) navHost.owner.context).getNavPanel().setVisible(false);
        }

        if (navHost.owner.currentClip != null && navHost.owner.currentClip.type == clip.type) {
            if (navHost.owner.selectListener != null)
                navHost.owner.selectListener.onFixNavCancel();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int type = navHost.owner.currentClip != null ? navHost.owner.currentClip.type : 26;
        switch (clip.type) {
            case FixNavActivity.MESSAGE_CENTER:
            case CardLink.POST:
            case FixNavBar.MORE:
            case 11:
                // 直接切换，不需要回调
                if (navHost.owner.selectListener != null)
                    navHost.owner.selectListener.onClipSelected(type, clip, meta, null);
                break;

            default:
                if (navHost.owner.selectListener != null) {
                    navHost.owner.selectListener.onClipSelected(type, clip, meta, new SwitchCallback() {

                        @Override
                        public void onSwitchComplete() {
                            assert (navHost.owner.focusView != null);

                            navHost.owner.setLastType(type);
                            navHost.owner.setSelectedType(clip.type);

                            // 修复上一个选中的元素
                            navHost.owner.highlighter.unselect(navHost.owner.new ClipHolder(navHost.owner.focusView));
                            navHost.owner.inputManager.hideSoftInputFromWindow(navHost.view.getWindowToken(), 0);

                            // 修复当前选中的元素
                            navHost.owner.highlighter.select(navHost.owner.new ClipHolder(navHost.view));
                            navHost.owner.currentClip = clip;
                        }
                    });
                }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
