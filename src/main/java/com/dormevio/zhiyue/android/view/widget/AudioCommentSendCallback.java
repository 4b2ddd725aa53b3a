/*
 * Action-task callback for sending a recorded audio comment. execute uploads the draft's audio
 * with its metadata and wraps the outcome in an ActionMessage. onResult tells the bar's send
 * listener and then closes or hides the bar by its showType. Both methods reach the comment bar
 * and its fields through task.outer.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.utils.JsonHelper.ObjectSerializer;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import org.apache.http.HttpException;

class AudioCommentSendCallback implements ActionTask.Callback {

    AudioCommentSendCallback(CommentInputBar.AudioCommentTask task, AudioCommentDraft draft) {
        this.task = task;
        this.draft = draft;
    }

    @Override
    public void onResult(boolean ok, ActionMessage message) {
        if (task.outer.sendListener != null)
            task.outer.sendListener.onSent(message, ok);
        // The bar is closed whatever ok is: showType 1 collapses or hides it, 2 hides only the
        // input, and 3 or any other value leaves it as is.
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

    @Override
    public ActionMessage execute() throws HttpException, ApiException {
        // The area id comes from the bar itself, not from the draft.
        ArticleComment comment = task.outer.zhiyueModel.uploadAudio(draft.getAudioFile(), draft.getCommentType(), draft.getDuration(), draft.getArticleId(), draft.getCommentId(), draft.getPostText(), task.outer.areaId, draft.getEntry());
        ActionMessage message;
        if (comment == null) {
            message = new ActionMessage(-1, "上传失败");
        } else {
            message = new ActionMessage(0, "上传成功");
            try {
                message.setExtra(ObjectSerializer.toJson(comment));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    final CommentInputBar.AudioCommentTask task;
    final AudioCommentDraft draft;
}
