/*
 * Read-only data of a corporate page: its owner both as an id and as a User, its media list, and
 * what a share of it says.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.user.User;

import java.util.List;

/** A corporate page: its owner, what it tells and where it is. */
public class VoCorporate {
    private String id;
    private String ownerId;
    private User ownerInfo;
    private String name;
    private String logo;
    private String desc;
    private String address;
    /** "lng,lat". */
    private String lbs;
    private String telephone;
    /** 1: authenticated. */
    private int corporateAuth;
    /**
     * Each entry is an image or a video, told apart by VoImgOrVideo's type.
     */
    private List<VoImgOrVideo> imgOrVideo;
    private SocialShare socialShare;

    public String getId() {
        return id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public User getOwnerInfo() {
        return ownerInfo;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }

    public String getAddress() {
        return address;
    }

    public String getLbs() {
        return lbs;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getCorporateAuth() {
        return corporateAuth;
    }

    public List<VoImgOrVideo> getImgOrVideo() {
        return imgOrVideo;
    }

    public SocialShare getSocialShare() {
        return socialShare;
    }
}
