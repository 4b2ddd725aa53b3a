package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;

import java.util.List;

/** Shows the profile's photos side by side over the card; a tap on one closes them. */
class JiaoyouPhotoClickListener implements View.OnClickListener {
    final JiaoyouCardDialog dialog;
    final Activity activity;
    final List<String> images;

    JiaoyouPhotoClickListener(JiaoyouCardDialog dialog, Activity activity, List<String> images) {
        this.dialog = dialog;
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        if (images.isEmpty()) {
            return;
        }
        final Dialog photos = new Dialog(activity, R.style.normal_dialog);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        LinearLayout row = new LinearLayout(activity);
        for (String image : images) {
            ImageView view = new ImageView(activity);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().display(view, image, width, width);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View photo) {
                    photos.dismiss();
                }
            });
            row.addView(view, new LinearLayout.LayoutParams(width, width));
        }
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.addView(row);
        photos.setContentView(scroll);
        photos.show();
    }
}
