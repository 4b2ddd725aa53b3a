/*
 * Static helpers that start ImageViewerActivity with a list of image URLs, a start index and a
 * share flag.
 */
package com.dormevio.zhiyue.android.view.activity.image;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.article.Article;

import java.util.ArrayList;
import java.util.List;

/** Opens images full size in the viewer, at one of them. */
public final class ImageViewerLauncher {
    private ImageViewerLauncher() {
    }

    public static void launch(Activity activity, List<String> urls, int index, Object article, Object imageInfos,
            Object listener, boolean share) {
        // The URL list is copied into an ArrayList for the extra, so urls must not be null.
        activity.startActivity(new Intent(activity, ImageViewerActivity.class)
                .putStringArrayListExtra("images", new ArrayList<String>(urls))
                .putExtra("index", index)
                .putExtra("share", share));
    }

    public static void start(Activity activity, Article article, int index, boolean isShare) {
        // The URLs are taken from the article's content.
        launch(activity, article.getContent().getImageUrls(), index, article, null, null, isShare);
    }
}
