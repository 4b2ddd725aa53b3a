/*
 * Background save of the corporate page's edited fields, whose reply is handled by SubmitCallback.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** Sends the edited description, address, lbs and telephone of the page; publish waits meanwhile. */
class SubmitTask extends AsyncQueryTask<ActionMessage> {
    final CorporateHomeEditActivity activity;

    SubmitTask(CorporateHomeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The button is disabled before super runs, so a second tap cannot start another save
        // while this one is pending. The callback turns it back on.
        activity.publishButton.setEnabled(false);
        super.onPreExecute();
    }

    @Override
    protected void query(QueryResult result) throws Exception {
        // The activity's fields are read when query runs, not when the task is built, so they must
        // hold the edited values by then.
        result.result = ZhiyueApplication.getInstance().getZhiyueModel().updateCorporate(activity.id, activity.desc,
                activity.address, activity.lbs, activity.telephone);
    }
}
