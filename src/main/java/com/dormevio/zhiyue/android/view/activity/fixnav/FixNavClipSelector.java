/*
 * Decides what happens when a fix-nav tab is picked. With a signed-in user, it either applies the
 * clip and confirms the switch through the given callback, or sends an anonymous user who picked
 * item "1013" to login. After a non-anonymous switch to a type-2 clip, it may show a
 * profile-completion guide dialog, gated by an activity flag and a per-user preference. Whenever a
 * user exists, it posts a fix-nav clip event, and a cancel is forwarded to the activity.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.text.TextUtils;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.AppPreferences;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.route.LoginRouteBuilder;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavBar.ClipOption;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavBar.ClipSelectListener;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavBar.SwitchCallback;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.stats.ClipEvent;

class FixNavClipSelector implements ClipSelectListener {

    final FixNavActivity activity;
    final ZhiyueApplication application;

    FixNavClipSelector(FixNavActivity activity, ZhiyueApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public void onClipSelected(int prevType, ClipOption clip, ClipMeta meta, SwitchCallback callback) {
        // The callback is stored on the activity before any branch runs. It may be null, since
        // NavClipClickListener passes null for message-center, post, more and type-11 clips.
        activity.switchCallback = callback;

        User user = application.getZhiyueModel().getUser();

        // With no user nothing happens: there is no switch, no login and no event.
        if (user != null) {
            // 匿名用户点击 "1013" 频道时跳转登录，否则直接切换
            if (meta == null || !StringUtils.equals(meta.getItemId(), "1013") ||
                    !application.getZhiyueModel().getUser().isAnonymous()) {
                // The callback fires only after applyClip, so the bar's highlight moves only once
                // the activity has switched. On the login branch it is never called, and the bar's
                // selection state is left as it was.
                activity.applyClip(prevType, clip, meta);
                if (activity.switchCallback != null) {
                    activity.switchCallback.onSwitchComplete();
                }

                // 仅在切换到类型为 2 的频道时显示完善资料
                if (false == activity.guideChecked && 2 == clip.getType() &&
                        !application.getZhiyueModel().getUser().isAnonymous()
                        ) {
                    final AppPreferences prefs = application.getPreferences();
                    if (application.getZhiyueModel() != null && user != null) {
                        // guideChecked is set before the profile checks below. Even when the
                        // profile looks complete, the guide is not considered again in this
                        // activity.
                        activity.guideChecked = true;

                        final String birthday = user.getBirth();
                        final String avatar = user.getAvatar();
                        final PortalRegion city = user.getRegion();

                        // 1. 判断是否需要完善资料
                        if ((city == null
                                || (city != null && TextUtils.isEmpty(city.getId()))
                                || TextUtils.isEmpty(birthday)
                                || TextUtils.isEmpty(avatar)
                                || avatar.endsWith(".png"))
                                ) {
                            // 2. 判断是否已经弹出过
                            if (null != prefs &&
                                    false == prefs.getUserBoolean(user.getId(), "guide_switch", false)
                                    && activity.guideDialog == null) {
                                // guideDialog is assigned before the finishing check, so a
                                // non-null value blocks later attempts even if nothing was shown.
                                // The per-user "guide_switch" flag is saved in both cases.
                                activity.guideDialog = new GuideDialog();
                                // 3. 展示完善资料弹窗
                                if (!activity.isFinishing()) {
                                    activity.guideDialog.show(activity.getSupportFragmentManager(), "guide");
                                }
                                // 4. 将弹窗弹出标志设置给持久化数据(默认不再弹出)
                                prefs.putUserBoolean(user.getId(), "guide_switch", true);
                            }
                        }
                    }
                }
            } else {
                // pendingType keeps the requested clip type while the login screen is open. That
                // screen is started for a result with loginRequestCode.
                activity.pendingType = clip.type;
                VipLoginActivity.startForResult(activity.getActivity(), true,
                        FixNavActivity.loginRequestCode,
                        LoginRouteBuilder.build("", LoginRouteBuilder.LoginSource.ME.getValue(), "", null,
                                String.valueOf(FixNavActivity.loginRequestCode)));
            }
            EventBus.post(new ClipEvent.ClipEventMessage(ClipEvent.ClipEventType.FIX_NAV, meta));
        }
    }

    @Override
    public void onFixNavCancel() {
        activity.cancelFixNav();
    }

}
