/*
 * Drives a comment bar whose views the host supplies through root. The bar keeps the current reply
 * target, the typed text and the picked images, and turns them into drafts that go out through
 * ActionTask with callback classes that receive the task object. Before a text and image comment
 * goes out, the send button disables itself and shows progress. The grab button sends the same
 * draft as a grab request. Pressing and releasing the voice button records an AMR file into the
 * cache and sends it as a voice comment with the current text.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioRecorder;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The comment bar of an article (layout comment_input_bar, which the host includes): a text comment
 * with images, a grab request, or a voice comment recorded while the voice button is held (at most
 * 60 s). The target is the article (type "0") or a comment replied to. Showing: showType 1 collapses
 * (or hides, when not collapsible) after a send, 2 hides the keyboard, 3 stays.
 */
public class CommentInputBar {

    public interface CancelListener {
        void onCancel();
    }

    public interface AudioRecordListener {
        void onAudioRecorded(String file, long duration, String text);
    }

    public interface SendListener {
        void onSent(ActionMessage message, boolean ok);
    }

    public interface CommentListener {
        void onCommentPosted(String commentId);
    }

    final Activity activity;
    final ZhiyueModel zhiyueModel;
    final View root;
    final ViewHolder viewHolder;
    final View progressView;
    final View sendButton;
    /**
     * An inner class, so it clears this bar's own text and images.
     */
    final DraftEditor draftEditor = new DraftEditor();
    final String articleId;
    final String areaId;
    /**
     * Local image paths for the next text comment; draft copies them, so clearing this list leaves
     * a draft already sent intact.
     */
    final List<String> images = new ArrayList<String>();
    CancelListener cancelListener;
    AudioRecordListener audioRecordListener;
    SendListener sendListener;
    CommentListener commentListener;
    int showType = 1;
    boolean collapsible = true;
    /**
     * Counts grab requests started from this bar; only the grab button increments it here.
     */
    int sendingCount;
    String targetId;
    String targetName;
    String targetType;
    /**
     * The recording in progress, replaced on each press of the voice button; null until the first
     * press.
     */
    RecordTask recordTask;

    public CommentInputBar(Activity activity, View root, String articleId, String areaId) {
        this.activity = activity;
        this.root = root;
        this.articleId = articleId;
        this.areaId = areaId;
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        // Must come after root is set, because the field initializers of ViewHolder look their
        // views up in root.
        viewHolder = new ViewHolder();
        progressView = root.findViewById(R.id.pb_cib);
        sendButton = root.findViewById(R.id.btn_cib_send);
        // Needs viewHolder, because setTarget writes the hint into the input field; the bar starts
        // out replying to the article itself.
        setTarget(articleId, "", "0");
        // By default a cancel collapses the bar back to its prompt.
        cancelListener = new CancelListener() {
            @Override
            public void onCancel() {
                collapse();
            }
        };
        audioRecordListener = new AudioRecordListener() {
            @Override
            public void onAudioRecorded(String file, long duration, String text) {
                // The draft carries the recorded file, its duration, the reply target (null for
                // the article), the typed text and the class name of the host screen.
                new AudioCommentTask(new AudioCommentDraft(new File(file), 1, duration, CommentInputBar.this.articleId,
                        replyTo(), text, entry())).send();
            }
        };
        root.findViewById(R.id.tv_cib_prompt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                root.findViewById(R.id.ll_cib_input).setVisibility(View.VISIBLE);
            }
        });
        root.findViewById(R.id.tv_cib_cancel).setOnClickListener(new CommentCancelListener(this));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled button ignores further taps, so the same draft is not sent twice
                // while the first send is on its way.
                setSendEnabled(false);
                progressView.setVisibility(View.VISIBLE);
                new TextImageCommentTask(draft()).send(false);
            }
        });
        root.findViewById(R.id.btn_cib_grab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendingCount++;
                new TextImageCommentTask(draft()).send(true);
            }
        });
        root.findViewById(R.id.btn_cib_voice).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    recordTask = new RecordTask();
                    recordTask.start();
                } else if (event.getAction() == MotionEvent.ACTION_UP && recordTask != null && !recordTask.isStop()) {
                    // The duration is read while the recorder still runs; then the recording stops
                    // and its file is handed on.
                    long duration = recordTask.getDuration();
                    recordTask.finish();
                    audioRecordListener.onAudioRecorded(recordTask.mFileName, duration, inputText());
                    // The typed text went out with the voice comment, so the field is cleared.
                    setText("");
                }
                // Returning true for every event keeps the gesture on this view, so the ACTION_UP
                // that ends the recording arrives here.
                return true;
            }
        });
    }

    public void setSendListener(SendListener listener) {
        sendListener = listener;
    }

    public void setCommentListener(CommentListener listener) {
        commentListener = listener;
    }

    /** A grab button shows for articles that offer something to take on. */
    public void setGrabEnabled(boolean enabled) {
        root.findViewById(R.id.btn_cib_grab).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** A local image file to send with the next text comment. */
    public void addImage(String path) {
        // Each path raises the count shown in the images label; a third image makes it show 3.
        images.add(path);
        ((TextView) root.findViewById(R.id.tv_cib_images)).setText(
                activity.getString(R.string.comment_images, images.size()));
    }

    /** Replies go to the comment id (type other than "0"), named in the hint; type "0" is the article. */
    public void setTarget(String id, String name, String type) {
        targetId = id;
        targetName = name;
        targetType = type;
        // Type "0" shows the plain hint; any other type names the one replied to through the reply
        // hint.
        viewHolder.inputEdit.setHint("0".equals(type) ? activity.getString(R.string.comment_hint)
                : activity.getString(R.string.comment_reply_hint, name));
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setText(String text) {
        viewHolder.inputEdit.setText(text);
    }

    public void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void collapse() {
        hideInput();
        root.findViewById(R.id.ll_cib_input).setVisibility(View.GONE);
        root.findViewById(R.id.tv_cib_prompt).setVisibility(View.VISIBLE);
    }

    public void hideInput() {
        IntentUtil.hideSoftInput(viewHolder.inputEdit, activity, true);
    }

    void onSendFinished(boolean ok) {
        // Only failures are reported; a success shows nothing here.
        if (!ok) {
            ToastUtils.show(activity, activity.getString(R.string.comment_send_failed));
        }
    }

    void onRecordError(RecordTask task, String message) {
        ToastUtils.show(activity, message);
        // Finishing sets the stop flag, so the pending ACTION_UP sends nothing.
        task.finish();
    }

    String inputText() {
        return viewHolder.inputEdit.getText().toString().trim();
    }

    String replyTo() {
        // Replies to the article send no parent id; replies to a comment send that comment's id.
        return "0".equals(targetType) ? null : targetId;
    }

    /** Where the comment was written: the host screen. */
    String entry() {
        // For example, a bar hosted in a class named ArticleActivity reports "ArticleActivity".
        return activity.getClass().getSimpleName();
    }

    TextImageCommentDraft draft() {
        // The image list is copied, so later changes to images don't reach this draft; inputText
        // has already trimmed the text.
        return new TextImageCommentDraft(new ArrayList<String>(images), articleId, null, replyTo(), inputText(), 0,
                areaId, entry(), null);
    }

    class ViewHolder {
        final EditText inputEdit = (EditText) root.findViewById(R.id.et_cib_input);
        final View recordingView = root.findViewById(R.id.tv_cib_recording);
        final View recordingTipView = root.findViewById(R.id.tv_cib_recording_tip);
    }

    /** What the bar holds unsent; once sent (changed false) the text and images are cleared. */
    class DraftEditor {
        void setChanged(boolean changed) {
            // Only false clears anything; true leaves the bar as it is.
            if (!changed) {
                setText("");
                images.clear();
                ((TextView) root.findViewById(R.id.tv_cib_images)).setText("");
            }
        }
    }

    /** One recording into the app's cache, while the voice button is held. */
    class RecordTask {
        /**
         * The uptimeMillis value taken at creation gives each press its own file name in the cache
         * directory.
         */
        final String mFileName = new File(activity.getCacheDir(), "comment_" + SystemClock.uptimeMillis() + ".amr")
                .getPath();
        final AudioRecorder recorder = new AudioRecorder();
        boolean stop;

        void start() {
            viewHolder.recordingView.setVisibility(View.VISIBLE);
            viewHolder.recordingTipView.setVisibility(View.VISIBLE);
            // The callback gets this task and the bar, so a recorder error can reach onRecordError
            // with the right task.
            recorder.start(mFileName, new AudioRecordCallback(this, CommentInputBar.this));
        }

        boolean isStop() {
            return stop;
        }

        long getDuration() {
            return recorder.getDuration();
        }

        void finish() {
            // Both the error path and the release path call finish; the flag makes the release
            // skip a task that the error path already ended.
            stop = true;
            recorder.stop();
            viewHolder.recordingView.setVisibility(View.GONE);
            viewHolder.recordingTipView.setVisibility(View.GONE);
        }
    }

    class AudioCommentTask {
        /**
         * The send callbacks can reach the bar through this field.
         */
        final CommentInputBar outer = CommentInputBar.this;
        final AudioCommentDraft draft;

        AudioCommentTask(AudioCommentDraft draft) {
            this.draft = draft;
        }

        void send() {
            // AudioCommentSendCallback gets this task and its draft, so the result can be tied
            // back to this bar.
            new ActionTask(new AudioCommentSendCallback(this, draft)).execute();
        }
    }

    class TextImageCommentTask {
        final CommentInputBar outer = CommentInputBar.this;
        final TextImageCommentDraft draft;

        TextImageCommentTask(TextImageCommentDraft draft) {
            this.draft = draft;
        }

        /** The comment, or, for grab, the grab request. */
        void send(boolean grab) {
            // The flag only picks the callback class; both classes get this task and the same
            // draft.
            new ActionTask(grab ? new TextImageDraftSendCallback(this, draft)
                    : new TextImageCommentSendCallback(this, draft)).execute();
        }
    }
}
