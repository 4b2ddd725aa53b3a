/*
 * Submits the ticket held by the activity in the background. Edit type 2 sends it as an edit; any
 * other type first uploads any selected images and then creates it. When postTicket is null,
 * nothing is assigned to the holder.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class CreateTicketTask extends AsyncQueryTask<NormalResultCode> {
	final TicketCreateActivity activity;

	CreateTicketTask(TicketCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void query(AsyncQueryTask<NormalResultCode>.QueryResult holder) throws Exception {
		if (activity.postTicket != null) {
			if (activity.editType == 2) {
				holder.result = activity.zhiyueModel.ticketEditInfo(activity.postTicket);
			} else {
				if (activity.postTicket.getSelectedImageInfos() != null
						&& activity.postTicket.getSelectedImageInfos().size() > 0) {
					// uploadImages is given a comma as separator, so the images field is replaced
					// with the comma-joined upload result before createTicket sends the ticket.
					activity.postTicket.setImages(uploadImages(activity.postTicket.getSelectedImageInfos(), ","));
				}
				holder.result = activity.zhiyueModel.createTicket(activity.postTicket);
			}
		}
	}
}
