/*
 * Fetches a VoCorporateProfile for a user and location in an AsyncQueryTask and maps the base
 * callback's two events onto Callback.
 */
package com.dormevio.zhiyue.android.view.stats;

import com.dormevio.zhiyue.android.api.model.meta.VoCorporateProfile;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/** Loads the corporate page of a user off the main thread. */
public class CorporateProfileTask extends AsyncQueryTask<VoCorporateProfile> {

    public interface Callback {
        void onBeginLoad();

        void onLoaded(Exception e, VoCorporateProfile profile);
    }

    private final ZhiyueModel model;
    private final String userId;
    private final String lbs;

    public CorporateProfileTask(ZhiyueModel model, String userId, String lbs) {
        this.model = model;
        this.userId = userId;
        this.lbs = lbs;
    }

    /**
     * Forwards onBegin to onBeginLoad and handle to onLoaded without the count. Call it before
     * execute, or onBeginLoad is missed.
     */
    public CorporateProfileTask setCallback(final Callback callback) {
        super.setCallback(new QueryCallback<VoCorporateProfile>() {
            @Override
            public void handle(Exception e, VoCorporateProfile result, int count) {
                callback.onLoaded(e, result);
            }

            @Override
            public void onBegin() {
                callback.onBeginLoad();
            }
        });
        return this;
    }

    @Override
    protected void query(QueryResult result) throws Exception {
        // userId and lbs are passed as given, without checks.
        result.result = model.getCorporateProfile(userId, lbs);
    }
}
