package com.dormevio.zhiyue.android.view.activity.fixnav;

/** The main screen with a fixed navigation bar. */
public class FixNavActivity extends android.support.v4.app.FragmentActivity {

    /** The guide dialog while it is shown under its tag "guide", else null. */
    public com.dormevio.zhiyue.android.view.activity.vip.GuideDialog getGuideDialog() {
        return (com.dormevio.zhiyue.android.view.activity.vip.GuideDialog) getSupportFragmentManager()
                .findFragmentByTag("guide");
    }
}
