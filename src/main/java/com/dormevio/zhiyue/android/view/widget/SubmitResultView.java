/*
 * Shows a spinner and a "submitting" text, then runs one ActionTask that uploads the draft's
 * images and submits the contribution with the uploaded ones. When the task reports back, the
 * spinner goes away and the server's message replaces the text. On success the Callback receives
 * the result's extra value.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.service.draft.ImageUploader;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import org.apache.http.HttpException;

/**
 * Submits a contribution with its images and shows how it went: progress, then the server's
 * message. Once submitted, the callback gets the new article's id.
 */
public class SubmitResultView extends LinearLayout {

    public interface Callback {
        void onSubmitted(String articleId);
    }

    final ProgressBar progress;
    final TextView message;

    public SubmitResultView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 24 dp in pixels; on a screen with density 2 that is 48.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setText(R.string.help_submitting);
        addView(progress);
        addView(message);
    }

    public void submit(final TougaoDraft draft, final Callback callback) {
        final ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        new ActionTask(new ActionTask.Callback() {
            @Override
            public ActionMessage execute() throws HttpException, ApiException {
                ImageUploader uploader = new ImageUploader();
                ActionMessage failed = uploader.upload(model, draft.getImages());
                // uploadedImages is read only after upload returns, so it holds what that upload
                // produced.
                return failed != null ? failed : model.submitTougao(draft, uploader.uploadedImages);
            }

            @Override
            public void onResult(boolean ok, ActionMessage result) {
                progress.setVisibility(View.GONE);
                message.setText(result.getMessage());
                if (ok) {
                    // Only a successful result passes its extra value on as the new article's id.
                    callback.onSubmitted(result.getExtra());
                }
            }
        }).execute();
    }
}
