/*
 * Serves as the Android application object: onCreate publishes it through getInstance and builds
 * the model, build config, stored settings and host manager, so their getters return null before
 * onCreate. The image file store, preferences and statistics are made on first request and then
 * reused, while storage, content cache and user preferences are new objects on each call.
 * Activities also keep shared screen state here: the open navigation host, the main activity and a
 * region-changed flag.
 */
package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.dormevio.zhiyue.android.data.cache.ContentCache;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppPreferences;
import com.dormevio.zhiyue.android.utils.Preferences;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.ImageFileStore;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.stats.DataStatistic;
import java.io.File;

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
        // Set before anything else, so the objects built below, and any code they trigger, can
        // already reach the application through getInstance.
        instance = this;
        zhiyueModel = new ZhiyueModel();
        // The app id comes from a string resource and the two type codes from integer resources of
        // the build.
        appConfig = new AppConfig(getString(R.string.app_id), getResources().getInteger(R.integer.startup_type),
                getResources().getInteger(R.integer.nav_type));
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
        // The stored pick wins unless it is blank: a stored "b2" gives "b2", while a blank one
        // gives the build's app_id resource.
        return StringUtils.isBlank(picked) ? appConfig.getAppId() : picked;
    }

    public String getHostAppId() {
        return getString(R.string.host_app_id);
    }

    public boolean hasHostApp() {
        // Decides from the string resources alone; a blank host_app_id means the app runs on its
        // own.
        return StringUtils.isNotBlank(getHostAppId());
    }

    public HostAppManager getHostAppManager() {
        return hostAppManager;
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /** The app's one image loader. */
    public ImageLoader getImageFetcher() {
        return ImageLoader.getInstance();
    }

    /** The activity stack follows every activity of the app from its start. */
    {
        // An instance initializer runs while the object is constructed, before onCreate, so the
        // callbacks are in place before the first activity starts.
        registerActivityLifecycleCallbacks(ActivityStack.start());
    }

    private ImageFileStore imageFileStore;

    /** The screen's size and density: getDisplayMetrics(). */
    public Resources getScreenInfo() {
        return getResources();
    }

    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public ImageFileStore getImageFileStore() {
        // Built on first use and reused afterwards, so every caller shares one store.
        if (imageFileStore == null) {
            imageFileStore = new ImageFileStore(this);
        }
        return imageFileStore;
    }

    /** The user's stored choices, kept with the app's. */
    public Preferences getUserSettings() {
        return new Preferences(this);
    }

    public boolean canViewImages() {
        return appSettings.canViewImages();
    }

    /** The article text size in sp that article pages start with. */
    public int getDisplaySetting() {
        return appSettings.getArticleFontSize();
    }

    private AppPreferences preferences;

    private DataStatistic dataStatistic;

    /** The main screen, once it has started. */
    private Activity mainActivity;

    public AppPreferences getPreferences() {
        if (preferences == null) {
            preferences = new AppPreferences(this);
        }
        return preferences;
    }

    public void attachActivity(Activity activity) {
        // Only stores the reference; it stays here until another activity replaces it.
        mainActivity = activity;
    }

    public DataStatistic getDataStatistic() {
        if (dataStatistic == null) {
            dataStatistic = new DataStatistic();
        }
        return dataStatistic;
    }

    /** The signed-in user and its id are the model's. */
    public ZhiyueModel getUserManager() {
        return zhiyueModel;
    }

    private ZhiyueActivityHost activityHost;

    private boolean regionChanged;

    public String getDeviceIdentifier() {
        String id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, so callers get an empty string instead and need no null check.
        return id == null ? "" : id;
    }

    /** The navigation screen that is open, null while there is none. */
    public ZhiyueActivityHost getActivityHost() {
        return activityHost;
    }

    public void setActivityHost(ZhiyueActivityHost activityHost) {
        this.activityHost = activityHost;
    }

    public boolean isInNavigation() {
        // True exactly while a host is set; setActivityHost(null) ends navigation.
        return activityHost != null;
    }

    public boolean isRegionChanged() {
        return regionChanged;
    }

    public void setRegionChanged(boolean regionChanged) {
        // Only a plain flag: nothing here clears it, so the code that reacts to the change must
        // reset it.
        this.regionChanged = regionChanged;
    }

    /** The channels are those of the current app. */
    public String getClipScope() {
        // Follows getAppId, so the user's pick of an app changes the channel scope too.
        return getAppId();
    }

    /** No channel is filtered out. */
    public String getClipFilter() {
        return "";
    }

    public StorageManager.AppStorage getAppStorage() {
        return new StorageManager.AppStorage(this);
    }

    public ContentCache getContentCache() {
        // Makes a new cache object on each call, rooted at the "content" directory under
        // getFilesDir().
        return new ContentCache(new File(getFilesDir(), "content"));
    }

    public AppSettings getSettings() {
        return appSettings;
    }
}
