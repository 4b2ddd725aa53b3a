/*
 * Handles the result of a region selection made from a region row. A null region only produces a
 * toast. Otherwise, when the nav type is 3 and the region has a different app id, the app id is
 * stored and the app switched; in every other case the region is returned as JSON and clip data is
 * refreshed. Both branches then either update a FixNavActivity's guide dialog or finish the
 * activity.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivityHost;
import com.dormevio.zhiyue.android.api.data.DataLoader.FetchPolicy;
import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.launch.AppLauncher;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.dormevio.zhiyue.android.view.stats.ClipListTask;
import com.dormevio.zhiyue.android.view.stats.RegionQueryTask;

class RegionSwitchCallback implements RegionQueryTask.RegionSelectListener {
    final PortalRegionAdapter.RegionViewHolder holder;

    RegionSwitchCallback(PortalRegionAdapter.RegionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRegionSelected(PortalRegion region) {
        if (region == null) {
            ToastUtils.showToast(holder.adapter.activity, R.string.set_region_failed);
        } else {
            // Nav type 3 with the same app id as the region takes the else branch, like any other
            // nav type.
            boolean isVIP = holder.adapter.app.getAppConfig().getNavType() == 3;
            if (isVIP && !StringUtils.equals(holder.adapter.app.getAppId(),
                    region.getAppId())) {
                // 切换地区了
                holder.adapter.app.getAppSettings().setAppId(
                        region.getAppId());

                // The host and the navigation flag are read before switchApp runs; the host is
                // terminated and finished only when the app was in navigation.
                ZhiyueActivityHost activityHost = holder.adapter.app.getActivityHost();
                // 判断是否要结束导航及关闭 rootActivity
                boolean terminateActivity = holder.adapter.app.isInNavigation();
                AppLauncher.switchApp(
                        holder.adapter.activity, region.getAppId());

                // Result code 10 lets the caller tell an app switch apart from the RESULT_OK path.
                holder.adapter.activity.setResult(10);

                if (terminateActivity) {
                    activityHost.onTerminate();
                    activityHost.finish();
                }
            } else {
                Intent data = new Intent();
                // If serialization fails the extra still holds the empty string, so the caller
                // gets an extra that is present but empty.
                String regionJson = "";
                try {
                    regionJson = JsonHelper.ObjectSerializer
                            .toJson(region);
                } catch (SerializeException e) {
                    e.printStackTrace();
                }
                data.putExtra("PORTAL_REGION", regionJson);
                holder.adapter.activity.setResult(Activity.RESULT_OK, data);

                holder.adapter.app.setRegionChanged(true);

                // The clip refresh is fire and forget: EmptyClipCallback discards its result, and
                // any exception thrown while building or starting the task is swallowed.
                try {
                    new ClipListTask(holder.adapter.app.getZhiyueModel(),
                            FetchPolicy.REMOTE_FIRST, holder.adapter.app.getClipScope(),
                            holder.adapter.app.getClipFilter(), true)
                            .setCallback(new EmptyClipCallback(this))
                            .execute();

                } catch (Exception e) {
                }
            }


            // Both branches reach this point; a FixNavActivity stays open, any other activity
            // closes with the result set above.
            if (holder.adapter.activity instanceof FixNavActivity) {
                if (holder.adapter.loadingDialog != null) {
                    holder.adapter.loadingDialog.dismiss();
                }
                GuideDialog fragment = ((FixNavActivity) holder.adapter.activity).getGuideDialog();
                // The guide dialog gets the region id only when it exists and is added.
                if (fragment == null
                        || !fragment.isAdded()) {
                } else {
                    fragment.setRegion(region.getId());
                }
            } else {
                holder.adapter.activity.finish();
            }
        }
    }
}
