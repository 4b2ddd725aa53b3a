/*
 * Carries one comment read from the server: a text comment fills text, and a voice comment fills
 * audio and duration. The getters hand these values back unchanged.
 */
package com.dormevio.zhiyue.android.model.meta.article;

/** A comment on an article: text, or a voice recording (audio id, duration in ms); its JSON is its fields. */
public class ArticleComment {
    private String id;
    private String articleId;
    private String commentId;
    private String userId;
    private String text;
    private String audio;
    private long duration;

    public String getText() {
        return text;
    }

    public String getAudio() {
        return audio;
    }

    public long getDuration() {
        return duration;
    }
}
