/*
 * Read-only provider details. Coordinates and hours are text, so parse lat and lng before any
 * distance maths, and compare times only while both keep the "HH:mm" form.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * A service provider: where it is (lat, lng as text), its service hours ("HH:mm"), its service
 * scope (option "1" at the customer's, "2" at the provider's, "3" either) and how often it was called.
 */
public class ProviderMeta {
    private String id;
    private String name;
    private String tel;
    private String address;
    private String lat;
    private String lng;
    private String startTime;
    private String endTime;
    /**
     * option is text, so compare it with "1", "2" or "3" using equals; a null option matches none
     * of them.
     */
    private String option;
    /**
     * An int as it was filled in; nothing here counts calls.
     */
    private int callCount;
    private double distance;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOption() {
        return option;
    }

    public int getCallCount() {
        return callCount;
    }

    /** Metres from where the list was asked for; negative when unknown. */
    public double getDistance() {
        return distance;
    }
}
