/*
 * Forms a recursive tag tree: each node carries an id and a name and lists child nodes of the same
 * type; children stays null unless filled in.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.List;

/** A node of a clip's tag tree: a group of tags, or a tag. */
public class ClipTagFilterMeta {
    private String tagId;
    private String name;
    private List<ClipTagFilterMeta> children;

    public String getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public List<ClipTagFilterMeta> getChildren() {
        return children;
    }
}
