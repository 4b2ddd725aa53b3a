/*
 * Stand-in for the IM service's client (io.rong.imlib.RongIMClient), which can't be had here: plain.
 * It keeps the blacklist in memory and answers each change with success at once.
 */
package io.rong.imlib;

import java.util.HashSet;
import java.util.Set;

public class RongIMClient {

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode code);
    }

    public enum ErrorCode {
        /**
         * This is the only code here; the real RongIMClient.ErrorCode defines many, each with its
         * own number.
         */
        UNKNOWN("unknown error");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private final Set<String> blacklist = new HashSet<String>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        blacklist.add(userId);
        callback.onSuccess();
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        blacklist.remove(userId);
        callback.onSuccess();
    }
}
