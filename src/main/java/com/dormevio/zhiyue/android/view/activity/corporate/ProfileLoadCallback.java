/*
 * Applies a loaded corporate profile to CorporateHomeActivity. On success it sets the title, hides
 * the failure view, and creates and loads a new CorporateProfileView. On an error or a null
 * profile it shows a toast and the failure view.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.VoCorporateProfile;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.CorporateProfileTask;

class ProfileLoadCallback implements CorporateProfileTask.Callback {
    final CorporateHomeActivity activity;

    ProfileLoadCallback(CorporateHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginLoad() {
    }

    @Override
    public void onLoaded(Exception e, VoCorporateProfile profile) {
        if (e == null && profile != null) {
            // A successful profile must have a non-null getCorporate().
            activity.tvTitle.setText(profile.getCorporate().getName());
            activity.loadStateView.setVisibility(View.GONE, false);
            // Stored on the activity so finish and onPause can reach it; each success replaces the
            // previous view.
            activity.corporateProfileView = new CorporateProfileView(activity.getActivity(), activity.root,
                    activity.userId, profile);
            activity.corporateProfileView.load(true);
        } else {
            ToastUtils.show(activity.getActivity(), "加载失败");
            activity.loadStateView.setVisibility(View.VISIBLE, false);
        }
    }
}
