/*
 * Made once in ZhiyueApplication.onCreate and shared through getHostAppManager.
 */
package com.dormevio.zhiyue.android;

/** Holds the host program that this app runs in; no host hands itself in here. */
public class HostAppManager {
    private ZhiyueActivityHost hostApp;

    public ZhiyueActivityHost getHostApp() {
        return hostApp;
    }
}
