/*
 * Runs the open-ticket request as an AsyncQueryTask for MyTicketManagerActivity: query passes the
 * stored ticketId and status to that activity's zhiyueModel.openTicket and keeps the
 * NormalResultCode it returns. All three fields are final and set in the constructor, so a
 * different ticket or status needs a new task.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class OpenTicketTask extends
        AsyncQueryTask<NormalResultCode> {
    final MyTicketManagerActivity managerActivity;
    final long ticketId;
    final int status;
//构造方法
    OpenTicketTask(MyTicketManagerActivity managerActivity,
                          long ticketId, int status) {
        this.managerActivity = managerActivity;
        this.ticketId = ticketId;
        this.status = status;
    }

    @Override
    protected void query(
            AsyncQueryTask<NormalResultCode>.QueryResult holder)
            throws Exception {
        // The result is stored in holder.result for the task's callback to read; errors
        // propagate from query.
        holder.result = managerActivity.zhiyueModel.openTicket(ticketId,
                status);
    }
}
