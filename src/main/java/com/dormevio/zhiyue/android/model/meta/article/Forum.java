/*
 * Describes a forum for display: its names, its icon, its follower count and whether the user
 * follows it, all read-only through getters.
 */
package com.dormevio.zhiyue.android.model.meta.article;

/** A forum (a clip of articles) and whether the user follows it. */
public class Forum {
    private String clipId;
    /**
     * name, title and subtitle are kept apart, and no getter falls back from one of them to
     * another.
     */
    private String name;
    private String title;
    private String subtitle;
    /** The forum's icon on the image server; blank when it has none. */
    private String icon;
    private int followers;
    private boolean followed;

    public String getClipId() {
        return clipId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public int getFollowers() {
        return followers;
    }

    public boolean isFollowed() {
        return followed;
    }
}
