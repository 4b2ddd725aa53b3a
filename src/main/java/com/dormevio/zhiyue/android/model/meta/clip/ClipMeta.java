package com.dormevio.zhiyue.android.model.meta.clip;

/** A channel (clip) of the app. */
public class ClipMeta {
    private String id;
    private String name;
    /** The "all" entry that stands for no clip in particular. */
    private boolean noneAll;
    private java.util.List<Tag> tags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isNoneAll() {
        return noneAll;
    }

    public java.util.List<Tag> getTags() {
        return tags;
    }

    /** A tag of the clip. */
    public static class Tag {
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
}
