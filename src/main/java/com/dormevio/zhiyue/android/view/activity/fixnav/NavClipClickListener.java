/*
 * Handles a click on one fix-nav tab. It hides the nav panel if it is shown and treats a tap on
 * the current type as a cancel. Otherwise it asks the bar's select listener to switch. For most
 * types it passes a callback that moves the bar's highlight and current clip once the switch
 * completes; four types switch without one.
 */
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

    final ClipHolder tab;
    final ClipMeta meta;
    final ClipOption clip;

    NavClipClickListener(ClipHolder tab, ClipOption clip, ClipMeta meta) {

        this.tab = tab;
        this.clip = clip;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // The bar's context must be a FixNavActivity, or this cast throws.
        if (((FixNavActivity) tab.owner.context).getNavPanel().isPanelShown()) {
            ((FixNavActivity) tab.owner.context).getNavPanel().setVisible(false);
        }

        // Matching is by type only, so any clip of the current type counts as a re-tap. The exit
        // call before return keeps the instrumentation paired.
        if (tab.owner.currentClip != null && tab.owner.currentClip.type == clip.type) {
            if (tab.owner.selectListener != null)
                tab.owner.selectListener.onFixNavCancel();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // When there is no current clip, the previous type passed on is 26.
        int type = tab.owner.currentClip != null ? tab.owner.currentClip.type : 26;
        switch (clip.type) {
            // For these types, this listener never updates the bar's lastType, selectedType,
            // highlight or currentClip.
            case FixNavActivity.MESSAGE_CENTER:
            case CardLink.POST:
            case FixNavBar.MORE:
            case 11:
                // 直接切换，不需要回调
                if (tab.owner.selectListener != null)
                    tab.owner.selectListener.onClipSelected(type, clip, meta, null);
                break;

            default:
                if (tab.owner.selectListener != null) {
                    tab.owner.selectListener.onClipSelected(type, clip, meta, new SwitchCallback() {

                        @Override
                        public void onSwitchComplete() {
                            // The assert only runs when Java assertions are enabled.
                            assert (tab.owner.focusView != null);

                            // type is the value captured before the switch and is recorded as the
                            // last type. The old focus view is unselected before the new one is
                            // selected, and the soft keyboard is hidden in between.
                            tab.owner.setLastType(type);
                            tab.owner.setSelectedType(clip.type);

                            // 修复上一个选中的元素
                            tab.owner.highlighter.unselect(tab.owner.new ClipHolder(tab.owner.focusView));
                            tab.owner.inputManager.hideSoftInputFromWindow(tab.view.getWindowToken(), 0);

                            // 修复当前选中的元素
                            tab.owner.highlighter.select(tab.owner.new ClipHolder(tab.view));
                            tab.owner.currentClip = clip;
                        }
                    });
                }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
