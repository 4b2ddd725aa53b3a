package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.service.draft.ImageUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import org.apache.http.HttpException;

class TextImageCommentSendCallback implements ActionTask.Callback {

    TextImageCommentSendCallback(CommentInputBar.TextImageCommentTask bar, TextImageCommentDraft draft) {
        this.bar = bar;
        this.draft = draft;
    }

    @Override
    public void onResult(boolean ok, ActionMessage message) {
        // Runs on success and failure alike, so the send button is always usable again.
        bar.outer.setSendEnabled(true);
        if (bar.outer.progressView != null)
            bar.outer.progressView.setVisibility(View.INVISIBLE);
        bar.outer.onSendFinished(ok);
        if (ok) {
            bar.outer.draftEditor.setChanged(false);
            // Only target type "0" reports the post to the comment listener.
            if (bar.outer.commentListener != null) {
                if (StringUtils.equals(bar.outer.getTargetType(), "0"))
                    bar.outer.commentListener.onCommentPosted("");
            } 
            if (bar.outer.activity instanceof VipMessageCenterActivity) {
                bar.outer.setTarget(bar.outer.getTargetId(), bar.outer.getTargetName(), bar.outer.getTargetType());
            } else {
                bar.outer.setTarget(bar.outer.getTargetId(), bar.outer.getTargetName(), bar.outer.getTargetType());
            }
            // Layout changes follow only a successful send: showType 1 collapses or hides the bar,
            // and 2 hides the input.
            if (bar.outer.showType == 1) {
                if (bar.outer.collapsible) {
                    bar.outer.collapse();
                } else {
                    bar.outer.setVisible(false);
                }
            } else if (bar.outer.showType == 2) {
                bar.outer.hideInput();
            } else if (bar.outer.showType == 3) {
            }
        }
        // Notified last, on failure too, once the bar state is settled.
        if (bar.outer.sendListener != null)
            bar.outer.sendListener.onSent(message, ok);
    }

    @Override
    public ActionMessage execute() throws HttpException, ApiException {
        ImageUploader uploadservice = new ImageUploader();
        ActionMessage actionmessage = uploadservice.upload(bar.outer.zhiyueModel, draft.getImages());
        // Images upload first; a non-null uploader message is returned instead of posting,
        // otherwise the comment goes out with the uploaded images.
        if (actionmessage == null)
            actionmessage = bar.outer.zhiyueModel.commentArticle(draft.getArticleId(), draft.getArticleItemId(), draft.getCommentId(), draft.getPostText(), false, uploadservice.uploadedImages, draft.getCommentType(), draft.getAreaId(), draft.getEntry(), draft.getAtUserIds());
        return actionmessage;
    }

    final CommentInputBar.TextImageCommentTask bar;
    final TextImageCommentDraft draft;
}
