/*
 * Deletes the files under the app's cache directory through FileUtils.deleteFiles. An IOException
 * becomes an unchecked IllegalStateException, so clear() declares no checked exception.
 */
package com.dormevio.zhiyue.android.data.cache;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.FileUtils;

import java.io.IOException;

/** Empties the app's internal cache. */
public class CacheCleaner {
    private final ZhiyueApplication application;

    public CacheCleaner(ZhiyueApplication application) {
        this.application = application;
    }

    public void clear() {
        try {
            FileUtils.deleteFiles(application.getCacheDir(), null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
