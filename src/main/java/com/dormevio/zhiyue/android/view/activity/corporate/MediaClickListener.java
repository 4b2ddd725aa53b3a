/*
 * Opens one header media item full screen: images go to the image viewer and videos to the video
 * preview. The isImage flag, the item and the target width are fixed when the listener is built,
 * so each tile needs its own instance.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.VoImgOrVideo;
import com.dormevio.zhiyue.android.view.activity.image.ImageViewerLauncher;
import com.dormevio.zhiyue.android.view.activity.video.VideoPreviewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class MediaClickListener implements View.OnClickListener {

    final CorporateHomeHeaderView presenter;
    /**
     * Read only in onClick, to choose between the image viewer and the video preview.
     */
    final boolean isImage;
    final VoImgOrVideo media;
    /**
     * Width passed to the image URL builder; only the image path uses it.
     */
    final int width;

    MediaClickListener(CorporateHomeHeaderView presenter, boolean isImage, VoImgOrVideo media, int width) {
        this.presenter = presenter;
        this.isImage = isImage;
        this.media = media;
        this.width = width;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isImage) {
            List<String> urls = new ArrayList<>();
            // The viewer gets a one-item list, so index 0 is always this image. A height of 0 keeps
            // the image's own height.
            String mediaUrl = ImageUrlBuilder.build(media.getId(), width, 0);
            urls.add(mediaUrl);
            // Index 0 opens the only item; the three null arguments and false are passed as given.
            ImageViewerLauncher.launch(presenter.activity, urls, 0, null, null, null, false);
        } else {
            // Videos use the item's original URL rather than a built one, so width plays no part
            // here.
            VideoPreviewActivity.start(presenter.activity, media.getOriginalUrl(),true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
