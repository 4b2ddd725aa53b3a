package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.activity.image.ImageViewerActivity;

import java.util.ArrayList;

/** Opens an article's images in the viewer at one of them. */
public final class ImageViewerLauncher {
    private ImageViewerLauncher() {
    }

    public static void start(Activity activity, Article article, int index, boolean isShare) {
        activity.startActivity(new Intent(activity, ImageViewerActivity.class)
                .putStringArrayListExtra("images", new ArrayList<String>(article.getContent().getImageUrls()))
                .putExtra("index", index)
                .putExtra("share", isShare));
    }
}
