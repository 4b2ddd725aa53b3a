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

    TextImageDraftSendCallback(CommentInputBar.TextImageCommentTask bar, TextImageCommentDraft draft) {
        this.bar = bar;
        this.draft = draft;
    }

    @Override
    public void onResult(boolean ok, ActionMessage message) {
        // The counter drops before onSendFinished, so that call already sees this send as done.
        bar.outer.sendingCount--;
        bar.outer.onSendFinished(ok);
        if (ok) {
            bar.outer.draftEditor.setChanged(false);
            if (bar.outer.commentListener != null) {
                // The comment listener hears of success only for target type "0".
                if (StringUtils.equals(bar.outer.getTargetType(), "0"))
                    bar.outer.commentListener.onCommentPosted("");
             } 
            if (bar.outer.activity instanceof VipMessageCenterActivity) {
                bar.outer.setTarget(bar.outer.getTargetId(), bar.outer.getTargetName(), bar.outer.getTargetType());
            } else {
                bar.outer.setTarget(bar.outer.getTargetId(), bar.outer.getTargetName(), bar.outer.getTargetType());
            }
        }
        // The send listener is told on failure too, after the bar has been updated.
        if (bar.outer.sendListener != null)
            bar.outer.sendListener.onSent(message, ok);
    }

    @Override
    public ActionMessage execute() throws HttpException, ApiException {
        ImageUploader uploadservice = new ImageUploader();
        ActionMessage actionmessage = uploadservice.upload(bar.outer.zhiyueModel, draft.getImages());
        // A non-null message from the uploader ends the send; the grab request runs only after a
        // null result.
        if (actionmessage == null)
            actionmessage = bar.outer.zhiyueModel.commentGrab(draft.getArticleId());
        return actionmessage;
    }

    final CommentInputBar.TextImageCommentTask bar;
    final TextImageCommentDraft draft;
}
