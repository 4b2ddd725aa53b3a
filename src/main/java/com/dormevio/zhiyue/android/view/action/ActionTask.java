/*
 * Only a holder for the Callback type of background actions, with no instances of its own.
 */
package com.dormevio.zhiyue.android.view.action;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/** An action sent to the server in the background. */
public final class ActionTask {
    private ActionTask() {
    }

    /** Hears the action's answer: e is set when it was not sent or the server refused it. */
    public interface Callback {
        void handle(Exception e, ActionMessage message);
    }
}
