/*
 * Action-task callback for sending a text-and-image comment. execute uploads the draft's images
 * first and posts the comment only when the upload returns no message. onResult restores the send
 * button and progress view and reports the outcome. On success it also resets the draft, notifies
 * listeners, re-applies the target and closes the bar by showType.
 */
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

    TextImageCommentSendCallback(CommentInputBar.TextImageCommentTask task, TextImageCommentDraft draft) {
        this.task = task;
        this.draft = draft;
    }

    @Override
    public void onResult(boolean ok, ActionMessage message) {
        // These steps run for every result, so a failed send still leaves the button enabled and
        // the progress view hidden.
        task.outer.setSendEnabled(true);
        if (task.outer.progressView != null)
            task.outer.progressView.setVisibility(View.INVISIBLE);
        task.outer.onSendFinished(ok);
        if (ok) {
            task.outer.draftEditor.setChanged(false);
            if (task.outer.commentListener != null) {
                // The comment listener is told only when the target type is "0", and always with
                // an empty string.
                if (StringUtils.equals(task.outer.getTargetType(), "0"))
                    task.outer.commentListener.onCommentPosted("");
            } 
            // Both branches make the same setTarget call with the bar's current id, name and type.
            if (task.outer.activity instanceof VipMessageCenterActivity) {
                task.outer.setTarget(task.outer.getTargetId(), task.outer.getTargetName(), task.outer.getTargetType());
            } else {
                task.outer.setTarget(task.outer.getTargetId(), task.outer.getTargetName(), task.outer.getTargetType());
            }
            if (task.outer.showType == 1) {
                if (task.outer.collapsible) {
                    task.outer.collapse();
                } else {
                    task.outer.setVisible(false);
                }
            } else if (task.outer.showType == 2) {
                task.outer.hideInput();
            } else if (task.outer.showType == 3) {
            }
        }
        // The send listener runs last, for failures too, after any collapse or hide.
        if (task.outer.sendListener != null)
            task.outer.sendListener.onSent(message, ok);
    }

    @Override
    public ActionMessage execute() throws HttpException, ApiException {
        ImageUploader uploader = new ImageUploader();
        ActionMessage message = uploader.upload(task.outer.zhiyueModel, draft.getImages());
        // A non-null upload message is returned as the result and no comment is posted; the
        // comment call passes the uploaded images and the draft's own area id.
        if (message == null)
            message = task.outer.zhiyueModel.commentArticle(draft.getArticleId(), draft.getArticleItemId(), draft.getCommentId(), draft.getPostText(), false, uploader.uploadedImages, draft.getCommentType(), draft.getAreaId(), draft.getEntry(), draft.getAtUserIds());
        return message;
    }

    final CommentInputBar.TextImageCommentTask task;
    final TextImageCommentDraft draft;
}
