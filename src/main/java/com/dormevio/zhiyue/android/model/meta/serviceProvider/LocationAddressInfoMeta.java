/*
 * Read-only place. The constructor takes longitude before latitude, so a call passes (name, lng,
 * lat); the empty constructor leaves the name null and both coordinates 0.0.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/** A place picked on the map: its name and coordinates. */
public class LocationAddressInfoMeta {
    private String name;
    private double lng;
    private double lat;

    public LocationAddressInfoMeta() {
    }

    public LocationAddressInfoMeta(String name, double lng, double lat) {
        this.name = name;
        this.lng = lng;
        this.lat = lat;
    }

    public String getName() {
        return name;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}
