package com.dormevio.zhiyue.android;

/** Holds the host program that this app runs in, once the host hands itself in. */
public class HostAppManager {
    private ZhiyueActivityHost hostApp;

    public ZhiyueActivityHost getHostApp() {
        return hostApp;
    }

    public void setHostApp(ZhiyueActivityHost hostApp) {
        this.hostApp = hostApp;
    }
}
