package com.dormevio.zhiyue.android.model.meta.region;

/** A region of an app (an area of a city); distance in metres from the user, 0 when unknown. */
public class PortalRegion {
    private String id;
    private String name;
    private String appId;
    private long distance;

    public PortalRegion() {
    }

    public PortalRegion(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAppId() {
        return appId;
    }

    public long getDistance() {
        return distance;
    }
}
