/*
 * Holds an article's enrollment link and whether the user has applied, both read-only.
 */
package com.dormevio.zhiyue.android.model.meta.article;

/** What one can enroll in through an article, and whether the user has applied already. */
public class ArticleMeta {
    private String enrollUrl;
    private boolean applied;

    public String getEnrollUrl() {
        return enrollUrl;
    }

    public boolean isApplied() {
        return applied;
    }
}
