/*
 * For each URL, maps it to its file in the image store and, on the platform's shared AsyncTask
 * thread pool, reuses that file if present or fetches the URL with OkHttp and writes the body
 * there. Each result is posted to the main thread, one callback per URL, in whatever order the
 * tasks finish.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.dormevio.zhiyue.android.utils.bitmap.ImageFileStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads images to their files of the store in the background; a file there already counts as downloaded. */
class ImageDownloader {
    interface ImageDownloadListener {
        /** On the main thread, for each URL: whether its file is there. */
        void onDownloaded(boolean ok, String url, File file);
    }

    private final ImageFileStore store;
    private final OkHttpClient http = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ImageDownloader(ImageFileStore store) {
        this.store = store;
    }

    void download(List<String> urls, final ImageDownloadListener listener) {
        // Each URL is its own task; an empty list gives no callbacks.
        for (final String url : urls) {
            final File file = new File(store.getLocalImageFileName(url));
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // An existing file skips the network; ok is false only when a needed fetch
                    // fails.
                    final boolean ok = file.exists() || fetch(url, file);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloaded(ok, url, file);
                        }
                    });
                }
            });
        }
    }

    private boolean fetch(String url, File file) {
        // try-with-resources closes the response on every path.
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx answer writes nothing and reports false.
            if (!response.isSuccessful()) {
                return false;
            }
            // The whole body is read into memory, then written to the file.
            Files.write(file.toPath(), response.body().bytes());
            return true;
        } catch (IOException e) {
            // Network and write errors both land here and report false.
            return false;
        }
    }
}
