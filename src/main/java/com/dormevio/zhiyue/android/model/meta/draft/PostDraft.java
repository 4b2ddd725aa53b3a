/*
 * Keeps a draft post's images in a mutable list that is always present; callers edit it in place
 * through getImages.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.util.ArrayList;
import java.util.List;

/** A post being written: its images in order. */
public class PostDraft {
    private List<ImageDraftImpl> images = new ArrayList<ImageDraftImpl>();

    public List<ImageDraftImpl> getImages() {
        return images;
    }
}
