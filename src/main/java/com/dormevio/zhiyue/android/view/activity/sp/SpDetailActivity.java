/*
 * Opens the provider detail page with the provider's ids and display flags as intent extras. Both
 * start methods build the shared extras in intent(). Only start adds DETAIL_OPTIONS.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The detail page of a service provider, started with the provider and how it was reached.
 * Target of a screen outside this part: it shows nothing here. It is started with
 * the extras CAT_ID, ITEM_ID, DETAIL_EXTRA, MAP_MODE, TYPE_LIST, FROM_LIST, DETAIL_OPTIONS.
 */
public class SpDetailActivity extends ZhiyueActivity {

    /** From the list: fromList true; detailOptions tell the page what to show. */
    public static void start(Activity activity, String catId, String itemId, String detailExtra, boolean mapMode,
                             String typeList, boolean fromList, String detailOptions) {
        // Only this path adds DETAIL_OPTIONS on top of the shared extras.
        activity.startActivity(intent(activity, catId, itemId, detailExtra, mapMode, typeList, fromList)
                .putExtra("DETAIL_OPTIONS", detailOptions));
    }

    /** From the provider's map page (fromList false). */
    public static void startFromMap(Activity activity, String catId, String itemId, String detailExtra,
                                    boolean mapMode, String typeList, boolean fromList) {
        // fromList is passed through as given, and no DETAIL_OPTIONS extra is set.
        activity.startActivity(intent(activity, catId, itemId, detailExtra, mapMode, typeList, fromList));
    }

    /**
     * Builds the extras both start paths share, so their keys stay the same.
     */
    private static Intent intent(Activity activity, String catId, String itemId, String detailExtra,
                                 boolean mapMode, String typeList, boolean fromList) {
        return new Intent(activity, SpDetailActivity.class)
                .putExtra("CAT_ID", catId)
                .putExtra("ITEM_ID", itemId)
                .putExtra("DETAIL_EXTRA", detailExtra)
                .putExtra("MAP_MODE", mapMode)
                .putExtra("TYPE_LIST", typeList)
                .putExtra("FROM_LIST", fromList);
    }
}
