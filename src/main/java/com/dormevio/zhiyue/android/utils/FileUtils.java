/*
 * Deletes files and whole directory trees, emptying each directory first because a directory must
 * be empty before it can be deleted.
 */
package com.dormevio.zhiyue.android.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes, with all they hold, the entries of dir that the filter accepts. */
    public static void deleteFiles(File dir, FileFilter filter) throws IOException {
        File[] files = dir.listFiles(filter);
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    static void delete(File file) throws IOException {
        if (file.isDirectory()) {
            deleteFiles(file, null);
        }
        // A failed delete counts as an error only if the file still exists, so a file that is
        // already gone is fine. The exception stops all the deletions that remain.
        if (!file.delete() && file.exists()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
