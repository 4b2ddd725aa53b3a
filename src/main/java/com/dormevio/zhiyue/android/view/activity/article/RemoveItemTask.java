package com.dormevio.zhiyue.android.view.activity.article;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * 删除发布项目的执行者.
 */
class RemoveItemTask extends AsyncTask<Void, Void, ActionMessage> {
	
	final RemoveItemClickListener listener;
	/**
	 * This is set on the background thread and read in onPostExecute. AsyncTask makes that write
	 * visible on the main thread.
	 */
	Exception error;
	
	RemoveItemTask(RemoveItemClickListener listener){
		this.listener = listener;
	}

	@Override
	protected ActionMessage doInBackground(Void... params) {
		return removeItem(params);
	}

	@Override
	protected void onPostExecute(ActionMessage result) {
		handleResult(result);
	}
	
	/**
	 * This runs off the main thread. Any exception becomes a result with code -1 and the
	 * exception's message, so the callback always receives a non-null-built result.
	 */
	protected ActionMessage removeItem(Void... params) {
		ActionMessage result = new ActionMessage();
		try {
			result = listener.activityFrame.zhiyueModel.userRemoveItem(listener.itemId);
		} catch (Exception e) {
			result.setMessage(e.getMessage());
			result.setCode(-1);
			e.printStackTrace();
			error = e;
		}
		return result;
	}
	
	/**
	 * The exception is passed along with the result, so the callback can tell a thrown failure (error
	 * non-null) from a server reply.
	 */
	protected void handleResult(ActionMessage result) {
		super.onPostExecute(result);
		if (listener.callback != null) {
			listener.callback.handle(error, result);
		}
	}

}
