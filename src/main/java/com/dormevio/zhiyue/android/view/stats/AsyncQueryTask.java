package com.dormevio.zhiyue.android.view.stats;

import android.os.AsyncTask;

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

    public class QueryResult {
        public T result;
        public int count;
        public Exception e;
    }

    private QueryCallback<T> callback;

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
            query(result);
        } catch (Exception e) {
            result.e = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(QueryResult result) {
        if (callback != null) {
            callback.handle(result.e, result.result, result.count);
        }
    }
}
