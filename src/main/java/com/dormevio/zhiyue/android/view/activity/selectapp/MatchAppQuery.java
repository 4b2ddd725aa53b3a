/*
 * Runs the recommended-app lookup as an AsyncQueryTask: location, category and age go to
 * ZhiyueModel.getMatchApp together with the host app id. The outcome is stored in the QueryResult
 * as either result or e, which MatchAppCallback reads afterwards.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.selectApp.RecommendApp;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class MatchAppQuery extends AsyncQueryTask<RecommendApp> {

    final AutomateHelper helper;
    final String location;
    final String category;
    final String age;

    MatchAppQuery(AutomateHelper helper,String location,String category,String age) {
        this.helper = helper;
        this.location = location;
        this.category = category;
        this.age = age;
    }

    @Override
    protected void query(AsyncQueryTask<RecommendApp>.QueryResult result) {
        try {
            // The host app id is read from the activity's application object, not from the
            // helper's own application field.
            result.result = helper.zhiyueModel.getMatchApp(location,
                    category,
                    age,
                    ((ZhiyueApplication) helper.activity.getApplication()).getHostAppId());
        } catch (Exception e) {
            e.printStackTrace();
            result.e = e;
            Logger.e("SelectAppAutomateHelp", "asyncGetMatchApp error ", e);
        }
    }
}
