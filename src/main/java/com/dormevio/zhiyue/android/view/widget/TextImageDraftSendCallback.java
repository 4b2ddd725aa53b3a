/*
 * Action-task callback that sends a draft. execute uploads the draft's images and, when the upload
 * returns no message, calls commentGrab with only the article id. onResult updates the bar much
 * like the comment path but never collapses or hides it.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.service.draft.ImageUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import org.apache.http.HttpException;

class TextImageDraftSendCallback implements ActionTask.Callback {

    TextImageDraftSendCallback(CommentInputBar.TextImageCommentTask task, TextImageCommentDraft draft) {
        this.task = task;
        this.draft = draft;
    }

    @Override
    public void onResult(boolean ok, ActionMessage message) {
        // sendingCount drops by one for every result, failed or not, before onSendFinished runs.
        task.outer.sendingCount--;
        task.outer.onSendFinished(ok);
        if (ok) {
            task.outer.draftEditor.setChanged(false);
            if (task.outer.commentListener != null) {
                // Only a target type of "0" triggers the comment listener, with an empty string.
                if (StringUtils.equals(task.outer.getTargetType(), "0"))
                    task.outer.commentListener.onCommentPosted("");
             } 
            if (task.outer.activity instanceof VipMessageCenterActivity) {
                task.outer.setTarget(task.outer.getTargetId(), task.outer.getTargetName(), task.outer.getTargetType());
            } else {
                task.outer.setTarget(task.outer.getTargetId(), task.outer.getTargetName(), task.outer.getTargetType());
            }
        }
        // sendListener is told last, whatever ok is.
        if (task.outer.sendListener != null)
            task.outer.sendListener.onSent(message, ok);
    }

    @Override
    public ActionMessage execute() throws HttpException, ApiException {
        ImageUploader uploader = new ImageUploader();
        ActionMessage message = uploader.upload(task.outer.zhiyueModel, draft.getImages());
        // A non-null upload message is returned as is, so commentGrab runs only after the upload
        // yields null.
        if (message == null)
            message = task.outer.zhiyueModel.commentGrab(draft.getArticleId());
        return message;
    }

    final CommentInputBar.TextImageCommentTask task;
    final TextImageCommentDraft draft;
}
