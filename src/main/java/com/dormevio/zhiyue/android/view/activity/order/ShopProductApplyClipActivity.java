/*
 * Launch helper: starts the clip application screen with the product id, the clip id and the group
 * flag. It asks for a result under the caller's request code, so the caller's onActivityResult
 * runs when the screen closes.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

/**
 * The shop's application to show a product in a clip (column) of the app.
 * Target of a screen outside this part: it is started with the extras productId, clipId, group, and shows nothing here.
 */
public class ShopProductApplyClipActivity extends Activity {

    public static void start(Activity activity, String productId, String clipId, int requestCode, boolean group) {
        Intent intent = new Intent(activity, ShopProductApplyClipActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("clipId", clipId);
        intent.putExtra("group", group);
        activity.startActivityForResult(intent, requestCode);
    }
}
