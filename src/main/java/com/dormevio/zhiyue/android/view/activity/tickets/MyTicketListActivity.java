/*
 * Opens the user's ticket list screen. The activity itself sets no content.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.content.Intent;

/**
 * The user's tickets.
 * Target of a screen outside this part: it is started with no extras, and shows nothing here.
 */
public class MyTicketListActivity extends Activity {

    public static void start(Activity activity) {
        // No extras are added to the intent.
        activity.startActivity(new Intent(activity, MyTicketListActivity.class));
    }
}
