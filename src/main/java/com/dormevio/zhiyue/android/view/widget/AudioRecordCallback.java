/*
 * Recorder callback for a comment bar: errors go to the bar's onRecordError, and hitting the
 * length limit ends the recording, hiding the recording views and handing the file on.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioRecorder;

class AudioRecordCallback implements AudioRecorder.RecordCallback {
    AudioRecordCallback(CommentInputBar.RecordTask task, CommentInputBar bar) {
        this.recordTask = task;
        this.bar = bar;
    }

    @Override
    public void onError(String message) {
        bar.onRecordError(recordTask, message);
    }

    @Override
    public void onRecordLimitReached() {
        ToastUtils.show(bar.activity, "达到最大录音长度" + AudioRecorder.MAX_SECONDS + "s");
        bar.viewHolder.recordingView.setVisibility(View.INVISIBLE);
        bar.viewHolder.recordingTipView.setVisibility(View.INVISIBLE);
        // Only a task not yet stopped is handed on and finished. The listener gets the file name,
        // the duration and the trimmed input text, and the text box is cleared only when a
        // listener is set.
        if (!recordTask.isStop()) {
            long duration = recordTask.getDuration();
            if (bar.audioRecordListener != null) {
                String text = bar.viewHolder.inputEdit.getText().toString().trim();
                bar.audioRecordListener.onAudioRecorded(recordTask.mFileName, duration, text);
                bar.setText("");
            }
            recordTask.finish();
        }
    }

    final CommentInputBar.RecordTask recordTask;
    final CommentInputBar bar;
}
