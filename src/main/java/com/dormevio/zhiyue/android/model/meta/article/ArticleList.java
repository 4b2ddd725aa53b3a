/*
 * Holds one page of a paged article list.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import java.util.List;

/** One page of articles; next is the offset of the next page, null after the last. */
public class ArticleList {
    private List<Article> items;
    /**
     * Integer rather than int, so a missing offset comes through as null.
     */
    private Integer next;

    public List<Article> getItems() {
        return items;
    }

    public Integer getNext() {
        return next;
    }
}
