/*
 * Registers the ticket list as an ActivityEntry under "ticketList" with the static source type 0,
 * and opens MyTicketListActivity from the stored activity. needLoginIn always returns true.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.ActivityEntry;

public class MyTicketListEntry extends ActivityEntry {
    static int sourceType = 0;
    Activity activity;//上下文
    public MyTicketListEntry(Activity activity) {//构造方法
        super("ticketList", sourceType);
        this.activity = activity;
    }
    //开启MyTicketListActivity
    @Override
    public void openTicketList() {
        MyTicketListActivity.start(activity);
    }

    @Override
    public boolean needLoginIn() {
        return true;
    }
}
