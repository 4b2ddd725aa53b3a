/*
 * AsyncQueryTask that fetches a ClipMetaList with model.getClips(scope, filter) and adapts the
 * base callback to the two-argument ClipListCallback.
 */
package com.dormevio.zhiyue.android.view.stats;

import com.dormevio.zhiyue.android.api.data.DataLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

/** Loads the app's channels (clips) of a scope from the server, e.g. again after a region change. */
public class ClipListTask extends AsyncQueryTask<ClipMetaList> {

    public interface ClipListCallback {
        void onClipsLoaded(Exception e, ClipMetaList clips);
    }

    final ZhiyueModel model;
    final DataLoader.FetchPolicy policy;
    final String scope;
    final String filter;
    final boolean refresh;

    public ClipListTask(ZhiyueModel model, DataLoader.FetchPolicy policy, String scope, String filter,
                        boolean refresh) {
        this.model = model;
        this.policy = policy;
        this.scope = scope;
        this.filter = filter;
        this.refresh = refresh;
    }

    /**
     * Wraps the ClipListCallback in a QueryCallback whose onBegin does nothing and whose handle
     * drops count, then returns this as ClipListTask so execute can be chained.
     */
    public ClipListTask setCallback(final ClipListCallback callback) {
        super.setCallback(new QueryCallback<ClipMetaList>() {
            @Override
            public void handle(Exception e, ClipMetaList clips, int count) {
                // When getClips threw, e is set and clips is null.
                callback.onClipsLoaded(e, clips);
            }

            @Override
            public void onBegin() {
            }
        });
        return this;
    }

    @Override
    protected void query(AsyncQueryTask<ClipMetaList>.QueryResult result) throws Exception {
        // Runs inside doInBackground, so it is off the main thread; the base class catches its
        // exceptions.
        result.result = model.getClips(scope, filter);
    }
}
