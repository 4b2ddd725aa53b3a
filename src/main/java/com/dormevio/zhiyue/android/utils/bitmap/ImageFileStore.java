/*
 * Maps an image URL to a file path under cache/images, named by the MD5 of the URL, so the same
 * URL always gets the same path.
 */
package com.dormevio.zhiyue.android.utils.bitmap;

import android.content.Context;

import com.dormevio.zhiyue.android.utils.Md5Utils;

import java.io.File;

/** Where a downloaded image is kept: one file per URL in the app's cache. */
public class ImageFileStore {
    private final File dir;

    public ImageFileStore(Context context) {
        dir = new File(context.getCacheDir(), "images");
    }

    public String getLocalImageFileName(String url) {
        // Makes sure the folder exists on every call; its result can be ignored because an
        // existing folder also returns false.
        dir.mkdirs();
        // Only the path is returned; no file is created here.
        return new File(dir, Md5Utils.getMD5(url)).getAbsolutePath();
    }
}
