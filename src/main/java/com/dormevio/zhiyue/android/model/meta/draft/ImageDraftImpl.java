/*
 * Wraps the local path of one picked image; the no-argument constructor leaves path null.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/** A local image picked for a draft. */
public class ImageDraftImpl {
    private String path;

    public ImageDraftImpl() {
    }

    public ImageDraftImpl(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
