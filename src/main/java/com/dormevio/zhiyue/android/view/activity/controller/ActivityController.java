/*
 * Base for a page living inside a host activity's view tree. It keeps the host and a root view and
 * looks views up under root only. Its lifecycle hooks do nothing (init returns true, canRefresh
 * false); the host calls them and subclasses override them.
 */
package com.dormevio.zhiyue.android.view.activity.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

/** A page embedded in a host activity: its views live under root, the host hands on its lifecycle. */
public abstract class ActivityController {
    private final Activity activity;
    private final View root;

    public ActivityController(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public boolean init(Bundle savedInstanceState, Object param) {
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean canRefresh() {
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void finish() {
    }

    public void onPageShown(Object param, boolean isFirstShown) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Searches only under root, so the host's views outside this page are not found.
     */
    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public Activity getActivity() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }
}
