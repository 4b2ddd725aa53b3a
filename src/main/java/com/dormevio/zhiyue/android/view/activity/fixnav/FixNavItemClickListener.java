/*
 * Routes a tapped clip by its card-link type. For post-type clips, anonymous users are sent to
 * login with the clip id, and signed-in users get the clip feed through ClipNavigator with an
 * extra "+" parameter. Every other type is opened by id through the activity.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.route.LoginRouteBuilder;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavBar.ClipClickListener;
import com.dormevio.zhiyue.android.view.activity.main.feed.FeedType;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;

import java.util.Map;
import java.util.TreeMap;

class FixNavItemClickListener implements ClipClickListener {

    final FixNavActivity activity;
    final ZhiyueApplication application;

    FixNavItemClickListener(FixNavActivity activity, ZhiyueApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public void onClipClicked(ClipMeta meta) {
        // The template is resolved to a card-link type against the app config. Only CardLink.POST
        // takes the login-or-open path.
        if (CardLink.getType(meta.getTemplate(), application.getAppConfig()) == CardLink.POST) {
            if (application.getZhiyueModel().getUser().isAnonymous()) {
                VipLoginActivity.startWithSource(activity.getActivity(), LoginRouteBuilder.LoginSource.POST, meta.getId());
            } else {
                Map<String, String> extras = meta.getParams();
                // The params are copied into a new map so that adding "+" leaves meta's own map
                // unchanged. Null params simply give a map holding only "+".
                Map<String, String> moreExtras = new TreeMap<>();
                if (extras != null) {
                    moreExtras.putAll(extras);
                }
                moreExtras.put("+", "1");
                // The type is resolved again from the same template and config. The column-type
                // flag is true only when getColumnType() is 11, and the feed type is always
                // CLIP_FEED.
                new ClipNavigator(activity.getActivity())
                        .openClip(CardLink.getType(meta.getTemplate(), application.getAppConfig()),
                                meta.getName(),
                                FeedType.CLIP_FEED,
                                meta.getId(),
                                meta.getFirstTag(),
                                meta.getSort(),
                                meta.getSub(),
                                meta.isLbs(),
                                meta.getColumnType() == 11,
                                true,
                                meta.getTags(),
                                false,
                                moreExtras
                        );
            }
        } else {
            activity.openClipById(meta.getId());
        }
    }

}
