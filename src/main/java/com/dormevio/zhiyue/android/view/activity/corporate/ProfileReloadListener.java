/*
 * Retry hook for the corporate profile screen's load-failure view. Each retry tap asks the
 * activity to load the profile again, with no attempt count or delay.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.view.activity.article.LoadFailedHelper;

/** A tap on the failed view loads the profile again. */
class ProfileReloadListener implements LoadFailedHelper.LoadFailedListener {
    final CorporateHomeActivity activity;

    ProfileReloadListener(CorporateHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadCorporateProfile();
    }
}
