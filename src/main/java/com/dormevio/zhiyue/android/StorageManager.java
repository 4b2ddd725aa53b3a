/*
 * Groups the app's storage helpers; AppStorage wraps a Context and builds directory paths from it.
 */
package com.dormevio.zhiyue.android;

import android.content.Context;

import java.io.File;

/** Where the app keeps its files. */
public final class StorageManager {
    private StorageManager() {
    }

    public static class AppStorage {
        private final Context context;

        public AppStorage(Context context) {
            this.context = context;
        }

        /** The app's own data: clips, styles, logs, saved items. */
        public File getDataDirectory() {
            // Only builds the path under getFilesDir(); the directory itself is not created here.
            return new File(context.getFilesDir(), "data");
        }

        /** The external cache when asked for and present, else the internal one. */
        public File getCacheDirectory(Context context, boolean external) {
            // getExternalCacheDir() can return null when external storage is unavailable, so the
            // internal cache is the fallback.
            File dir = external ? context.getExternalCacheDir() : null;
            return dir != null ? dir : context.getCacheDir();
        }
    }
}
