/*
 * Turns the MatchAppQuery outcome into AutomateCallback calls. handle forwards to onMatchResult,
 * which treats an exception, a null result or a blank app id as failure and otherwise passes the
 * result to onMatched. Nothing is reported when the helper has no callback, and onBegin does
 * nothing.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

import com.dormevio.zhiyue.android.model.meta.selectApp.RecommendApp;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class MatchAppCallback implements AsyncQueryTask.QueryCallback<RecommendApp> {

    final AutomateHelper helper;

    MatchAppCallback(AutomateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onBegin() {

    }

    public void onMatchResult(Exception e,
                              RecommendApp result, int count) {
        if (helper.callback != null) {
            Logger.d("SelectAppAutomateHelp", "asyncGetMatchApp handle");
            // A result whose app id is "" or only spaces goes to onFailed even when no exception
            // occurred.
            if (e != null || result == null || !StringUtils.isNotBlank(result.getAppId())) {
                Logger.d("SelectAppAutomateHelp", "asyncGetMatchApp handle callback.onFailed");
                helper.callback.onFailed("");
            } else {
                Logger.d("SelectAppAutomateHelp", "asyncGetMatchApp handle callback.onSuccess result.getAppId()：" + result.getAppId());
                helper.callback.onMatched(result);
            }
        }
    }

    @Override
    public void handle(Exception e, RecommendApp result, int count) {
        onMatchResult(e, result, count);

    }
}
