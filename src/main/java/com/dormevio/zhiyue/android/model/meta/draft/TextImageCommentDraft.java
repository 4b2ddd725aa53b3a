/*
 * Bundles what sending one text comment with images needs into an immutable object: the image
 * paths, the article and item ids, the replied comment id, the text, the type, the area, the entry
 * point and the mentioned user ids.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.util.List;

/** A text comment (or a reply to commentId) with local image files, as the comment bar sends it. */
public class TextImageCommentDraft {
    private final List<String> images;
    private final String articleId;
    private final String articleItemId;
    private final String commentId;
    private final String postText;
    private final int commentType;
    private final String areaId;
    private final String entry;
    /**
     * One String, not a list; it holds whatever format the caller passes in.
     */
    private final String atUserIds;

    /**
     * Stores the arguments as given; the images list is kept by reference, so later edits to the
     * caller's list show through getImages.
     */
    public TextImageCommentDraft(List<String> images, String articleId, String articleItemId, String commentId,
            String postText, int commentType, String areaId, String entry, String atUserIds) {
        this.images = images;
        this.articleId = articleId;
        this.articleItemId = articleItemId;
        this.commentId = commentId;
        this.postText = postText;
        this.commentType = commentType;
        this.areaId = areaId;
        this.entry = entry;
        this.atUserIds = atUserIds;
    }

    public List<String> getImages() {
        return images;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleItemId() {
        return articleItemId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getPostText() {
        return postText;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getEntry() {
        return entry;
    }

    public String getAtUserIds() {
        return atUserIds;
    }
}
