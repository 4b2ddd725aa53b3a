/*
 * Base for one-shot background queries built on AsyncTask. A subclass fills a QueryResult in
 * query. The optional callback gets onBegin and then handle, both on the main thread. Exceptions
 * from query are caught and carried in the result, so they never escape doInBackground.
 * uploadImages is a helper for query bodies, since it reads streams and calls the server and so
 * must run off the main thread.
 */
package com.dormevio.zhiyue.android.view.stats;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Runs query off the main thread, then hands its result to the callback on the main thread:
 * onBegin before the query, handle after it with the exception (thrown or stored), the result and
 * the count.
 */
public abstract class AsyncQueryTask<T> extends AsyncTask<Void, Void, AsyncQueryTask<T>.QueryResult> {

    public interface QueryCallback<T> {
        void handle(Exception e, T result, int count);

        void onBegin();
    }

    /**
     * Inner, non-static class tied to its task's T; count stays 0 unless query sets it.
     */
    public class QueryResult {
        public T result;
        public int count;
        public Exception e;
    }

    private QueryCallback<T> callback;

    /**
     * Takes a raw QueryCallback, so no type check is made on its T. It returns this so execute()
     * can be chained, and it must be called before execute for onBegin to be seen.
     */
    public AsyncQueryTask<T> setCallback(QueryCallback callback) {
        this.callback = callback;
        return this;
    }

    protected abstract void query(QueryResult result) throws Exception;

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onBegin();
        }
    }

    @Override
    protected QueryResult doInBackground(Void... voids) {
        QueryResult result = new QueryResult();
        try {
            // Whatever query set before it threw stays in the result, beside the exception.
            query(result);
        } catch (Exception e) {
            result.e = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(QueryResult result) {
        // With no callback the result is dropped.
        if (callback != null) {
            callback.handle(result.e, result.result, result.count);
        }
    }

    /**
     * Uploads the images that are still on the device (content: or file: uri) and returns the
     * addresses of all of them, in their order, joined by the separator.
     */
    protected String uploadImages(List<ImageInfo> images,
            String separator) throws Exception {
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        StringBuilder joined = new StringBuilder();
        for (ImageInfo image : images) {
            Uri uri = Uri.parse(image.getUrl());
            // Other schemes, such as http, are kept as they are and only joined.
            if ("content".equals(uri.getScheme()) || "file".equals(uri.getScheme())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    // Reads the whole file into memory; try-with-resources closes the stream even
                    // when reading fails.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                // The uploaded url replaces the local one on the caller's own ImageInfo. A failure
                // stops the loop with earlier images already replaced and nothing returned.
                image.setUrl(app.getZhiyueModel().uploadImage(
                        Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).getUrl());
            }
            // Separator only between items: urls a and b with "," give "a,b"; an empty list gives
            // "".
            if (joined.length() > 0) {
                joined.append(separator);
            }
            joined.append(image.getUrl());
        }
        return joined.toString();
    }
}
