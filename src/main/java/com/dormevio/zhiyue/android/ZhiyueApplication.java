package com.dormevio.zhiyue.android;

import android.app.Application;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;

public class ZhiyueApplication extends Application {
    private static ZhiyueApplication instance;

    private ZhiyueModel zhiyueModel;
    private AppConfig appConfig;
    private AppSettings appSettings;
    private HostAppManager hostAppManager;

    public static ZhiyueApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        zhiyueModel = new ZhiyueModel();
        appConfig = new AppConfig(getString(R.string.app_id), getResources().getInteger(R.integer.startup_type));
        appSettings = new AppSettings(this);
        hostAppManager = new HostAppManager();
    }

    public ZhiyueModel getZhiyueModel() {
        return zhiyueModel;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    /** The app the user picked, else the one this build is for. */
    public String getAppId() {
        String picked = appSettings.getAppId();
        return StringUtils.isBlank(picked) ? appConfig.getAppId() : picked;
    }

    public String getHostAppId() {
        return getString(R.string.host_app_id);
    }

    public boolean hasHostApp() {
        return StringUtils.isNotBlank(getHostAppId());
    }

    public HostAppManager getHostAppManager() {
        return hostAppManager;
    }

    private ZhiyueActivityHost activityHost;
    private boolean regionChanged;

    /** The answers kept for the users of this device. */
    public com.dormevio.zhiyue.android.utils.Preferences getUserSettings() {
        return new com.dormevio.zhiyue.android.utils.Preferences(this);
    }

    public String getDeviceIdentifier() {
        String id = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Who the user is: the model keeps the signed-in user. */
    public ZhiyueModel getUserManager() {
        return getZhiyueModel();
    }

    /** The navigation screen that is open, null while there is none. */
    public ZhiyueActivityHost getActivityHost() {
        return activityHost;
    }

    public void setActivityHost(ZhiyueActivityHost activityHost) {
        this.activityHost = activityHost;
    }

    public boolean isInNavigation() {
        return activityHost != null;
    }

    public boolean isRegionChanged() {
        return regionChanged;
    }

    public void setRegionChanged(boolean regionChanged) {
        this.regionChanged = regionChanged;
    }

    /** The channels are those of the current app. */
    public String getClipScope() {
        return getAppId();
    }

    /** No channel is filtered out. */
    public String getClipFilter() {
        return "";
    }
}
