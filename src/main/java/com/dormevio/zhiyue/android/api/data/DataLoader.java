/*
 * Only one policy exists; callers use the enum to name how they want a list fetched.
 */
package com.dormevio.zhiyue.android.api.data;

/** How a list is fetched: REMOTE_FIRST asks the server before any copy kept by the app. */
public class DataLoader {
    public enum FetchPolicy {
        REMOTE_FIRST
    }
}
