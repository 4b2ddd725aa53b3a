/*
 * Keeps the image hint text on OrderDetailEditActivity current each time the image selector
 * reports a new count.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.ImageSelectView;

class ImageCountListener implements ImageSelectView.ImageCountCallback {
    final OrderDetailEditActivity activity;

    ImageCountListener(OrderDetailEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The format gets the current count first and the maximum second; for example, 2 of 9 fills
     * the placeholders with 2 and then 9.
     */
    @Override
    public void onImageCountChanged(int maxCount, int currentCount) {
        ((TextView) activity.findViewById(R.id.text_image_hint)).setText(
                String.format(activity.getString(R.string.image_count_hint), currentCount, maxCount));
    }
}
