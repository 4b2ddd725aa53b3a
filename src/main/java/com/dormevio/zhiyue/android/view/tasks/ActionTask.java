package com.dormevio.zhiyue.android.view.tasks;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** An action sent to the server off the main thread; its ActionMessage goes to the callback. */
public abstract class ActionTask extends AsyncQueryTask<ActionMessage> {

    /** handle gets the exception, the ActionMessage and a count; onBegin runs before the send. */
    public interface Callback extends AsyncQueryTask.QueryCallback {
    }
}
