package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.utils.JsonHelper.ObjectSerializer;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import org.apache.http.HttpException;

class AudioCommentSendCallback implements ActionTask.Callback {

    AudioCommentSendCallback(CommentInputBar.AudioCommentTask bar, AudioCommentDraft draft) {
        this.bar = bar;
        this.draft = draft;
    }

    @Override
    public void onResult(boolean ok, ActionMessage message) {
        // Unlike the text path, the send listener runs first and the bar collapses or hides
        // whatever the result.
        if (bar.outer.sendListener != null)
            bar.outer.sendListener.onSent(message, ok);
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

    @Override
    public ActionMessage execute() throws HttpException, ApiException {
        // The area id comes from the bar, not the draft.
        ArticleComment articlecomment = bar.outer.zhiyueModel.uploadAudio(draft.getAudioFile(), draft.getCommentType(), draft.getDuration(), draft.getArticleId(), draft.getCommentId(), draft.getPostText(), bar.outer.areaId, draft.getEntry());
        ActionMessage actionmessage;
        // A null comment maps to code -1; otherwise the code is 0 and the comment is serialized
        // into the extra.
        if (articlecomment == null) {
            actionmessage = new ActionMessage(-1, "上传失败");
        } else {
            actionmessage = new ActionMessage(0, "上传成功");
            try {
                actionmessage.setExtra(ObjectSerializer.toJson(articlecomment));
            } catch (Exception exception) {
                // A failed serialization is only logged; the message still reports success, just
                // without an extra.
                exception.printStackTrace();
            }
        }
        return actionmessage;
    }

    final CommentInputBar.AudioCommentTask bar;
    final AudioCommentDraft draft;
}
