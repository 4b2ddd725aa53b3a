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

    public android.util.DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /** The app's one image loader. */
    public com.dormevio.zhiyue.android.image.ImageLoader getImageFetcher() {
        return com.dormevio.zhiyue.android.image.ImageLoader.getInstance();
    }

    /** The activity stack follows every activity of the app from its start. */
    {
        registerActivityLifecycleCallbacks(com.dormevio.zhiyue.android.view.ActivityStackManager.getInstance());
    }
}
