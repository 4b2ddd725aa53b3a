/*
 * Tracks live activities through the application's lifecycle callbacks: each created activity is
 * appended and each destroyed one removed, so the list ends with the newest screen still alive.
 * Only create and destroy matter; the other callbacks do nothing. A static instance makes the list
 * reachable from anywhere, and start replaces it with an empty one.
 */
package com.dormevio.zhiyue.android.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, newest last; the application registers it for the screens' lifecycle. A slide
 * screen is a sheet over the screen that opened it, not a screen of its own, so it is left out.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * Created eagerly, so getInstance does not return null even before start is called.
     */
    private static ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        return instance;
    }

    /** A new, empty stack for the application that starts. */
    public static ActivityStack start() {
        // A stack registered earlier keeps its own list, while getInstance returns only the new
        // one.
        instance = new ActivityStack();
        return instance;
    }

    /** The newest open screen, or null when none is open. */
    public Activity getTopActivity() {
        // "Newest" means created last, not resumed last: going back to an older screen does not
        // move it to the top.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!(activity instanceof ZhiyueSlideActivity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // For slide screens, which were never added, remove does nothing.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
