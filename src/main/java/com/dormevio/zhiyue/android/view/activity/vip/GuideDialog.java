/*
 * Builds the guide's view from vip_guide_dialog and keeps the region label. It fills that label
 * from region when the view is created and on each setRegion, and the close button dismisses the
 * dialog.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * The guide shown over the main screen: asks the user to complete the profile (region, birthday,
 * avatar). A region picked meanwhile shows in it.
 */
public class GuideDialog extends DialogFragment {
    String region;
    TextView regionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_guide_dialog, container, false);
        regionView = (TextView) view.findViewById(R.id.tv_guide_region);
        showRegion();
        view.findViewById(R.id.btn_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * May be called before the view exists: the id is kept and shown when onCreateView runs.
     */
    public void setRegion(String regionId) {
        region = regionId;
        showRegion();
    }

    private void showRegion() {
        // regionView is null until onCreateView. A null region shows guide_region_none; otherwise
        // guide_region_picked is shown with the id formatted in.
        if (regionView != null) {
            regionView.setText(region == null ? getString(R.string.guide_region_none)
                    : getString(R.string.guide_region_picked, region));
        }
    }
}
