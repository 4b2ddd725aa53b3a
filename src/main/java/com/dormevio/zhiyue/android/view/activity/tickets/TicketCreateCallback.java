/*
 * Handles the create or edit request for TicketCreateActivity. onBegin shows a loading dialog,
 * which is created on first use and reused on later submits. handleCreateResult hides it and then
 * either finishes the activity with RESULT_OK or shows an error and re-enables the next button so
 * the user can retry. Any non-null result counts as success, whatever it contains.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.NormalResultCode;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

class TicketCreateCallback implements AsyncQueryTask.QueryCallback {
	final TicketCreateActivity activity;

	TicketCreateCallback(TicketCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handle(Exception e, Object result, int count) {
		handleCreateResult(e, (NormalResultCode) result, count);
	}

	@Override
	public void onBegin() {
		if (activity.loadingDialog == null)
			activity.loadingDialog = DialogUtils.createLoadingDialog(activity.getActivity(), activity.getActivity().getLayoutInflater(),
					R.string.post_status_uploading);
		activity.loadingDialog.show();
	}

	public void handleCreateResult(Exception e, NormalResultCode result, int count) {
		// The dialog is dismissed only while it is showing and the activity is not finishing.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && !activity.getActivity().isFinishing())
			activity.loadingDialog.dismiss();
		if (e == null && result != null) {
			// Edit type 0 reports the new ticket and shows the plain success text; any other type
			// shows the success text that mentions auditing.
			if (activity.editType == 0) {
				// 上报购物券
				activity.reportResult();
				ToastUtils.show(activity.getActivity(),
						activity.getActivity().getString(R.string.post_status_success));
			} else {
				ToastUtils.show(activity.getActivity(),
						activity.getActivity().getString(R.string.post_status_success_auditing));
			}
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtils.show(activity.getActivity(),
					activity.getActivity().getString(R.string.post_status_fail) + (e != null ? e.getMessage() : ""));
			activity.nextButton.setEnabled(true);
		}
	}
}
