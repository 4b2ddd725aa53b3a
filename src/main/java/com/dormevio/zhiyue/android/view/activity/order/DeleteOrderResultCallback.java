/*
 * Updates OrderDeleteActivity with the outcome of an order-deletion query. onBegin shows the
 * header spinner. handle casts the result to OrderRemoveMeta and passes it to onDeleteResult,
 * which hides the spinner and then either shows the exception as an error toast or acts on the
 * server's result code.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderRemoveMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

class DeleteOrderResultCallback implements AsyncQueryTask.QueryCallback {
    final OrderDeleteActivity activity;

    DeleteOrderResultCallback(OrderDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception e, Object object, int what) {
        // The cast assumes the query delivers an OrderRemoveMeta or null; a result of any other
        // type throws ClassCastException here.
        onDeleteResult(e, (OrderRemoveMeta) object, what);
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    public void onDeleteResult(Exception e, OrderRemoveMeta action, int what) {
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // When there is no exception, the meta is read without a null check, so a query that
        // succeeds must supply a non-null OrderRemoveMeta.
        if (e != null) {
            ToastUtils.showError(activity.getActivity(), e);
        } else {
            switch (action.getResult()) {
                // Result 0 shows success, sets RESULT_OK and finishes. Any other value keeps
                // the screen open and shows the server message in a dialog.
                case 0:
                    activity.showNotice(R.string.action_success);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
                default:
                    // The dialog's only button gets an EmptyDialogClickListener, which does no
                    // work of its own beyond the instrumentation calls.
                    DialogUtils.showDialog(activity.getActivity(), activity.getLayoutInflater(), action.getMessage(),
                            null, activity.getString(R.string.msg_ok), false, true, new EmptyDialogClickListener(this));
                    break;
            }
        }

    }
}
