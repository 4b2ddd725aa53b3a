package com.dormevio.zhiyue.android.view.activity.image;

import android.app.Activity;

import com.dormevio.zhiyue.android.utils.IntentUtil;

import java.util.List;

/** Shows images full size: the one at index, with the device's viewer. */
public final class ImageViewerLauncher {
    private ImageViewerLauncher() {
    }

    public static void launch(Activity activity, List<String> urls, int index, Object article, Object imageInfos,
            Object listener, boolean share) {
        IntentUtil.openUri(activity, urls.get(index));
    }
}
