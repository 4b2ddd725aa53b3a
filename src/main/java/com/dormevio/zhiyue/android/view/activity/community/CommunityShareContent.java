/*
 * Adds an owner id, an integer type and an app id to the common share fields, all fixed at
 * construction; title, description, url and images go to ShareContent.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

import java.util.List;

/** A share of a page of a user (ownerId) in the app appId. */
public class CommunityShareContent extends ShareContent {
    private final String ownerId;
    private final int type;
    private final String appId;

    /**
     * Mind the order: ownerId sits between title and desc, unlike ShareContent's constructor.
     */
    public CommunityShareContent(String title, String ownerId, String desc, int type, String url,
            List<ImageInfo> images, String appId) {
        super(title, desc, url, images);
        this.ownerId = ownerId;
        this.type = type;
        this.appId = appId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }
}
