/*
 * Handles the reply to a call report by showing the item's call count on the map page. It reaches
 * the page and item through two parent links, first the confirm listener, then the dialog
 * listener.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.action.ArticleActionSender;

class SpCallCountCallback implements ArticleActionSender.Callback {
    final SpCallConfirmListener parentListener;

    SpCallCountCallback(SpCallConfirmListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void handle(Exception error, ActionMessage result) {
        // Nothing changes on an error or a null result, and the count shown is read from the item,
        // not from the reply.
        if (error == null && result != null) {
            ((TextView) this.parentListener.parentListener.activity.findViewById(R.id.text_callcount)).setText(String.format(this.parentListener.parentListener.activity.getString(R.string.called_count), this.parentListener.parentListener.item.getTimes()));
            this.parentListener.parentListener.activity.findViewById(R.id.text_callcount).setVisibility(View.VISIBLE);
        }
    }
}
