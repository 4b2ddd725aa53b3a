/*
 * Bundles what sending one voice comment needs into an immutable object: the recorded file, its
 * length in ms, the comment type, the target article, the comment id when replying, any text and
 * the entry point.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.io.File;

/** A voice comment (or reply to commentId) as the comment bar sends it; duration in ms. */
public class AudioCommentDraft {
    private final File audioFile;
    private final int commentType;
    private final long duration;
    private final String articleId;
    private final String commentId;
    private final String postText;
    private final String entry;

    /**
     * Stores each argument as given, with no checks or copies, so nulls pass through and the File
     * still points at whatever is on disk.
     */
    public AudioCommentDraft(File audioFile, int commentType, long duration, String articleId, String commentId,
            String postText, String entry) {
        this.audioFile = audioFile;
        this.commentType = commentType;
        this.duration = duration;
        this.articleId = articleId;
        this.commentId = commentId;
        this.postText = postText;
        this.entry = entry;
    }

    public File getAudioFile() {
        return audioFile;
    }

    public int getCommentType() {
        return commentType;
    }

    public long getDuration() {
        return duration;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getPostText() {
        return postText;
    }

    public String getEntry() {
        return entry;
    }
}
