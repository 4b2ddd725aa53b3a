/*
 * Holds the build's fixed settings, handed in once by ZhiyueApplication.onCreate and read through
 * the getters. Only the icon is looked up again on each call, from the string resources, through
 * the application's single instance.
 */
package com.dormevio.zhiyue.android;

/** The app's build settings, read from res/values/config.xml. */
public class AppConfig {
    private final String appId;
    private final int startupType;
    private final int navType;

    public AppConfig(String appId, int startupType, int navType) {
        this.appId = appId;
        this.startupType = startupType;
        this.navType = navType;
    }

    public String getAppId() {
        return appId;
    }

    /** 5: the app belongs to a host program and lists the host's apps. */
    public int getStartupType() {
        return startupType;
    }

    /** The app's icon on the image server. */
    public String getIcon() {
        // Depends on ZhiyueApplication.onCreate having run, because getInstance returns null
        // before that.
        return ZhiyueApplication.getInstance().getString(R.string.app_icon);
    }

    /** The kind of navigation: 3 the app switches with the region's app, 4 guests pick freely, 5 VIP. */
    public int getNavType() {
        return navType;
    }
}
