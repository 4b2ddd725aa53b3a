/*
 * Describes one channel as the server sends it, so that the navigation code can place it.
 * ClipMetaList reads fixCollection to split clips between the bar and the "more" sheet. Apart from
 * id and the Tag fields, every field is read-only.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.List;
import java.util.Map;

/**
 * A channel (clip) of the app: what its page shows (template, tags, sort), its name and image,
 * and where the fixed navigation puts it: the bar, or the "more" sheet (fixCollection) at lnkPos.
 */
public class ClipMeta {
    private String id;
    private String itemId;
    private String name;
    private String image;
    private String template;
    private Map<String, String> params;
    private String firstTag;
    private String sort;
    private String sub;
    private boolean lbs;
    private int columnType;
    /**
     * Null unless filled in; getTags hands out this same list, so edits to it change the clip.
     */
    private List<Tag> tags;
    private int lnkPos;
    /**
     * Read by ClipMetaList.getFixCollectionClip: true sends the clip to the "more" sheet, and
     * false leaves it on the bar.
     */
    private boolean fixCollection;
    private boolean noneAll;

    /** A tag of the clip's posts. */
    public static class Tag {
        /**
         * Unlike the clip, a Tag has setters, so code can build it or change it.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public String getId() {
        return id;
    }

    /**
     * The clip's only setter, so id can be replaced after the clip is built while the other fields
     * stay as the server sent them.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTemplate() {
        return template;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getFirstTag() {
        return firstTag;
    }

    public String getSort() {
        return sort;
    }

    public String getSub() {
        return sub;
    }

    public boolean isLbs() {
        return lbs;
    }

    public int getColumnType() {
        return columnType;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public int getLnkPos() {
        return lnkPos;
    }

    public boolean isFixCollection() {
        return fixCollection;
    }

    /** Whether the clip stands for "none or all" rather than one channel. */
    public boolean isNoneAll() {
        return noneAll;
    }
}
