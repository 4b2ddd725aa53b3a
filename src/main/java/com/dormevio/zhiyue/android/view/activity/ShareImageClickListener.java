/*
 * Cycles ShareActivity's chosen share image through its shareImages list on each tap. The listener
 * records its holder view, finds the current shareImageId in the list, moves to the next entry
 * with wraparound, and has the activity load that image into the ImageView.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.utils.StringUtils;

/** A tap on the preview shares the next of the given images instead and shows it. */
class ShareImageClickListener implements View.OnClickListener {
    final ShareActivity activity;
    final View shareHolder;
    final ImageView imageView;

    ShareImageClickListener(ShareActivity activity, View shareHolder, ImageView imageView) {
        this.activity = activity;
        this.shareHolder = shareHolder;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The holder is recorded even when there is nothing to cycle through.
        activity.holderView = shareHolder;
        // With no list, or fewer than two images, the current image stays.
        if (activity.shareImages == null || activity.shareImages.size() < 2) {
            return;
        }
        int next = 0;
        for (int i = 0; i < activity.shareImages.size(); i++) {
            if (StringUtils.equals(activity.shareImages.get(i).getImageId(), activity.shareImageId)) {
                // The index wraps around. For example, with 3 images, the one at index 2 is
                // followed by index 0.
                next = (i + 1) % activity.shareImages.size();
                break;
            }
        }
        // When the current id is not found, next stays 0 and the first image is chosen.
        activity.shareImageId = activity.shareImages.get(next).getImageId();
        activity.loadShareImage(imageView, activity.shareImageId);
    }
}
