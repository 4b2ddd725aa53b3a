/*
 * When the view it is attached to is clicked, opens the given photo list in the image viewer,
 * starting at the first photo.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.image.ImageViewerLauncher;

import java.util.List;

/** Opens the profile's photos in the image viewer. */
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
        // An empty list opens nothing, since there is no first photo to start at.
        if (images.isEmpty()) {
            return;
        }
        ImageViewerLauncher.launch(activity, images, 0, null, null, null, false);
    }
}
