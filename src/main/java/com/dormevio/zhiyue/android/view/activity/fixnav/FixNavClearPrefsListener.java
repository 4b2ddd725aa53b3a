/*
 * Handles a dialog's confirm click for FixNavActivity. It records the click as a fix-nav dialog
 * confirm, clears the app preferences and then opens the settings screen.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ActivityUtils;
import com.dormevio.zhiyue.android.utils.AppPreferences;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FixNavClearPrefsListener implements DialogUtils.DialogClickListener {

    final FixNavActivity activity;
    final AppPreferences prefs;

    FixNavClearPrefsListener(FixNavActivity activity, AppPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the whole handler body and must stay
        // paired around it.
        NBSActionInstrumentation.onClickEventEnter(view, this);

        new ClickTracker().track(ClickTracker.ClickPage.FIX_NAV, "", "", ClickTracker.ClickArea.DIALOG, ClickTracker.ClickElement.CONFIRM, "", "");
        // Unlike FixNavSettingsClickListener, which sends the same tracking arguments, this path
        // calls prefs.clear() before openSettings.
        prefs.clear();
        ActivityUtils.openSettings(activity);

        NBSActionInstrumentation.onClickEventExit();
    }

}
