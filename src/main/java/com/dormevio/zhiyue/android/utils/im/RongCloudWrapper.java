/*
 * One static entry point for blacklist changes on the Rong IM client. The add flag chooses between
 * addToBlacklist and removeFromBlacklist on the shared client, and the result reaches the caller
 * only through callback.
 */
package com.dormevio.zhiyue.android.utils.im;

import io.rong.imlib.RongIMClient;

/** The app's calls to the IM service. */
public final class RongCloudWrapper {
    private RongCloudWrapper() {
    }

    /** Puts userId on the IM blacklist (add) or takes it off. */
    public static void addBlack(String userId, boolean add, RongIMClient.OperationCallback callback) {
        if (add) {
            // The call is asynchronous; the result arrives through callback, not as a return
            // value.
            RongIMClient.getInstance().addToBlacklist(userId, callback);
        } else {
            RongIMClient.getInstance().removeFromBlacklist(userId, callback);
        }
    }
}
