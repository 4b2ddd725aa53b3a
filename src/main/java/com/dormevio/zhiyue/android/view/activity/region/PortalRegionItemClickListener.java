/*
 * Handles a tap on one region row in the portal region list. After the blank app id check, it
 * picks one of four confirm listeners from the nav type, the navigation state, guest status and
 * whether the region's app id equals the app's own. For example, nav type 4 in navigation with a
 * guest user takes the default branch, while nav type 3 in navigation with a signed-in user and a
 * matching app id takes the same-app branch. Each branch shows the same title and button text.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivityHost;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.stats.RegionQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Region row click. It picks the confirm message and model from the nav type, navigation state and
 * guest status; the region query runs only after the user confirms.
 */
@NBSInstrumented
class PortalRegionItemClickListener implements View.OnClickListener {
    /**
     * Through holder.adapter the click reaches the app, the activity and the inflater used in
     * every branch.
     */
    final PortalRegionAdapter.RegionViewHolder holder;
    final PortalRegion region;
    final RegionQueryTask.RegionSelectListener selectListener;

    PortalRegionItemClickListener(PortalRegionAdapter.RegionViewHolder holder,
                             PortalRegion region, RegionQueryTask.RegionSelectListener selectListener) {
        this.holder = holder;
        this.region = region;
        this.selectListener = selectListener;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A region with a blank app id cannot be picked. Exit is still reported before returning,
        // so enter and exit stay paired.
        if (StringUtils.isBlank(this.region.getAppId())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Nav type 5 is checked first and always uses the app's own model with the named-region
        // message.
        if (holder.adapter.app.getAppConfig().getNavType() == 5) {
            // Each branch builds its own RegionQueryTask on the model it chose and passes it,
            // together with this listener, to a branch-specific confirm listener.
            final RegionQueryTask queryTask = new RegionQueryTask(
                    holder.adapter.app.getZhiyueModel(), holder.adapter.app);
            DialogUtils.showConfirmDialog(
                    holder.adapter.activity,
                    holder.adapter.inflater,
                    holder.adapter.activity.getString(R.string.region_confirm_title),
                    String.format(holder.adapter.activity.getString(R.string.region_confirm), region.getName()),
                    holder.adapter.activity.getString(R.string.region_confirm_btn), true,
                    new ConfirmRegionVipClickListener(
                            this, queryTask));
        } else if (holder.adapter.app.isInNavigation()
                && (holder.adapter.app.getAppConfig().getNavType() != 4 || !holder.adapter.app
                .getUserManager().isGuest())) {
            // Reached when in navigation, unless the nav type is 4 and the user is a guest. With
            // the same app id, the message names the region.
            if (StringUtils.equals(holder.adapter.app.getAppId(),
                    region.getAppId())) {
                // The parent host's model is used when one exists; otherwise the app's model.
                final ZhiyueActivityHost navigationActivity = holder.adapter.app.getActivityHost()
                        .getParentHost();
                final ZhiyueModel model = navigationActivity == null ? holder.adapter.app
                        .getZhiyueModel() : navigationActivity.getZhiyueModel();
                final RegionQueryTask queryTask = new RegionQueryTask(
                        model, holder.adapter.app);

                DialogUtils.showConfirmDialog(
                        holder.adapter.activity,
                        holder.adapter.inflater,
                        holder.adapter.activity.getString(R.string.region_confirm_title),
                        String.format(holder.adapter.activity.getString(R.string.region_confirm), region.getName()),
                        holder.adapter.activity.getString(R.string.region_confirm_btn), true,
                        new ConfirmRegionSameAppClickListener(
                                this, queryTask));
            } else {
                // With a different app id, the message is the app-change text, without the region
                // name.
                final ZhiyueActivityHost navigationActivity = holder.adapter.app.getActivityHost()
                        .getParentHost();
                final ZhiyueModel model = navigationActivity == null ? holder.adapter.app
                        .getZhiyueModel() : navigationActivity.getZhiyueModel();
                final RegionQueryTask queryTask = new RegionQueryTask(
                        model, holder.adapter.app);

                // This is the only branch whose message does not include the region name, so
                // region_app_change_confirm is used without formatting.
                DialogUtils.showConfirmDialog(
                        holder.adapter.activity,
                        holder.adapter.inflater,
                        holder.adapter.activity.getString(R.string.region_confirm_title),
                        holder.adapter.activity
                                .getString(R.string.region_app_change_confirm),
                        holder.adapter.activity.getString(R.string.region_confirm_btn), true,
                        new ConfirmRegionAppChangeClickListener(
                                this, queryTask));
            }
        } else {
            // Remaining cases (not in navigation, or a guest with nav type 4) use the app's model.
            final RegionQueryTask queryTask = new RegionQueryTask(
                    holder.adapter.app.getZhiyueModel(), holder.adapter.app);
            // ConfirmRegionDefaultClickListener gets a task on the app's own model, as in the nav
            // type 5 branch.
            DialogUtils.showConfirmDialog(
                    holder.adapter.activity,
                    holder.adapter.inflater,
                    holder.adapter.activity.getString(R.string.region_confirm_title),
                    String.format(holder.adapter.activity.getString(R.string.region_confirm), region.getName()),
                    holder.adapter.activity.getString(R.string.region_confirm_btn), true,
                    new ConfirmRegionDefaultClickListener(
                            this, queryTask));
        }
        // Only a dialog is shown here; the query starts from its confirm listener.
        NBSActionInstrumentation.onClickEventExit();
    }
}
