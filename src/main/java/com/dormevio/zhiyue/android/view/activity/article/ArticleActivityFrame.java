/*
 * Base of the article screen. It keeps the application and its ZhiyueModel for subclasses.
 * confirmRemoveItem shows a confirm dialog whose delete button goes to a RemoveItemClickListener
 * holding the item id and the caller's callback.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.action.ActionTask;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/** Base of the article screen: the user's own item can be deleted from it, after a confirm. */
public abstract class ArticleActivityFrame extends FrameActivity {
    ZhiyueApplication zhiyueApplication;
    ZhiyueModel zhiyueModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so they are ready inside it and for the
        // subclass's onCreate that follows.
        zhiyueApplication = (ZhiyueApplication) getApplication();
        zhiyueModel = zhiyueApplication.getZhiyueModel();
        super.onCreate(savedInstanceState);
    }

    /** Asks whether to delete the item; its ok button deletes it, and the callback hears the answer. */
    void confirmRemoveItem(String itemId, ActionTask.Callback callback) {
        // The dialog's texts are the remove title, the remove message and the delete label. The
        // remaining true is passed straight to DialogUtils.
        DialogUtils.showConfirmDialog(this, getLayoutInflater(), getString(R.string.remove_item_title),
                getString(R.string.remove_item_message), getString(R.string.btn_delete), true,
                new RemoveItemClickListener(this, itemId, callback));
    }
}
