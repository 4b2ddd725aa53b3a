/*
 * Adds the owning app's id and a distance to the id and name that IdNameMeta keeps. The
 * two-argument constructor fills only id and name, leaving appId null and distance 0.
 */
package com.dormevio.zhiyue.android.model.meta.region;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;

/** A region of an app (an area of a city); distance in metres from the user, 0 when unknown. */
public class PortalRegion extends IdNameMeta {
    private String appId;
    private long distance;

    public PortalRegion() {
    }

    public PortalRegion(String id, String name) {
        super(id, name);
    }

    public String getAppId() {
        return appId;
    }

    public long getDistance() {
        return distance;
    }
}
