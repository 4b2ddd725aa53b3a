package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.content.Intent;

/** The user's tickets (started only here). */
public class MyTicketListActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyTicketListActivity.class));
    }
}
