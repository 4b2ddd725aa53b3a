/*
 * Keeps the cache under a size limit. It gathers every file below the cache directory, adds up
 * their sizes, then deletes the oldest files first until the total fits.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CacheUtils {
    private CacheUtils() {
    }

    public static final class CacheTrimmer {
        private CacheTrimmer() {
        }

        /** Deletes the oldest files of the external cache until it holds at most maxBytes. */
        public static void trimToSize(Context context, long maxBytes) {
            List<File> files = new ArrayList<File>();
            collect(ZhiyueApplication.getInstance().getAppStorage().getCacheDirectory(context, true), files);
            long total = 0;
            for (File file : files) {
                total += file.length();
            }
            // Sorts oldest lastModified first. With files of 3, 5 and 4 bytes in that age order
            // and maxBytes 8, the total of 12 drops to 9, then to 4, and the 4-byte file stays.
            files.sort(Comparator.comparingLong(File::lastModified));
            for (int i = 0; total > maxBytes && i < files.size(); i++) {
                total -= files.get(i).length();
                files.get(i).delete();
            }
        }

        static void collect(File dir, List<File> files) {
            File[] children = dir.listFiles();
            // listFiles returns null for a non-directory or on an I/O error, and that is treated
            // as no children. Directories themselves are never added to the list, so they are
            // never deleted.
            for (File child : children == null ? new File[0] : children) {
                if (child.isDirectory()) {
                    collect(child, files);
                } else {
                    files.add(child);
                }
            }
        }
    }
}
