package com.dormevio.zhiyue.android.view.activity.vip;

/** The guide shown over the main screen. */
public class GuideDialog extends android.support.v4.app.DialogFragment {

    String regionId;

    public void setRegion(String regionId) {
        this.regionId = regionId;
    }
}
