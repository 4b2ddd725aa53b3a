/*
 * Deletes the files under the directory given at construction; unlike CacheCleaner, an IOException
 * reaches the caller.
 */
package com.dormevio.zhiyue.android.data.cache;

import com.dormevio.zhiyue.android.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/** Content kept for reading offline, under its own directory. */
public class ContentCache {
    private final File dir;

    public ContentCache(File dir) {
        this.dir = dir;
    }

    public void clearCache() throws IOException {
        FileUtils.deleteFiles(dir, null);
    }
}
