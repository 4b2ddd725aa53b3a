/*
 * Shows the header progress while the contact for a contribution is being saved. Afterwards it
 * either reports the failure or lets HelpTougaoActivity continue with onContactSaved, which posts
 * the draft.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.ContactSaveTask;

/**
 * 投稿联系方式保存回调
 * 
 */
class TougaoContactSaveCallback implements ContactSaveTask.Callback {
	final HelpTougaoActivity activity;
	
	TougaoContactSaveCallback(HelpTougaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBegin() {
		activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onEnd(Exception exception, Contact contact) {
		// The progress indicator is hidden before any check, so it disappears on error, on a null
		// contact and on success. onContactSaved() runs only when there is no exception and
		// contact is non-null.
		activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
		if (exception != null) {
			ToastUtils.showError(activity.getActivity(), exception);
			return;
		}
		if (contact == null) {
			activity.showMessage(activity
					.getString(R.string.save_contact_failed));
			return;
		}
		activity.onContactSaved();
	}
}
