/*
 * Plain data for a user, read through getters. Only region can be changed, and anonymous() builds
 * the user the app keeps before sign-in.
 */
package com.dormevio.zhiyue.android.model.meta.user;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

/** A user as the server knows it; before sign-in the app's user is anonymous. */
public class User {
    private String id;
    private String name;
    private String avatar;
    private String phone;
    private boolean anonymous;
    private PortalRegion region;

    /**
     * Sets only id "0" and the anonymous flag. Name, avatar, phone, region and vendors stay null,
     * so callers must handle nulls on the result.
     */
    public static User anonymous() {
        User user = new User();
        user.id = "0";
        user.anonymous = true;
        return user;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public PortalRegion getRegion() {
        return region;
    }

    /**
     * Changes only this object; nothing here stores the new region or sends it anywhere.
     */
    public void setRegion(PortalRegion region) {
        this.region = region;
    }

    /** The share platforms the user has bound; null for the anonymous user. */
    private Vendors vendors;

    public Vendors getVendors() {
        return vendors;
    }

    private String birth;

    /** Whether the user is on the code black list (contributions open restricted). */
    private boolean codeBlackList;

    public String getBirth() {
        return birth;
    }

    /**
     * The getter is named getCodeBlackList rather than isCodeBlackList, so look for it under that
     * name.
     */
    public boolean getCodeBlackList() {
        return codeBlackList;
    }

    /** The verification badge's icon and link. */
    private String vIcon;

    private String vLink;

    /** 1: the role title shows. */
    private int role;

    private String roleTitle;

    /** Whether the signed-in user has blocked / follows this user. */
    private boolean block;

    /**
     * Both flags are false on the user that anonymous() builds, because nothing there sets them.
     */
    private boolean following;

    public String getvIcon() {
        return vIcon;
    }

    public String getvLink() {
        return vLink;
    }

    public int getRole() {
        return role;
    }

    public String getRoleTitle() {
        return roleTitle;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isFollowing() {
        return following;
    }
}
