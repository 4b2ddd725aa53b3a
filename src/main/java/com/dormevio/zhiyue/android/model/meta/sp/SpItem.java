/*
 * Read-only provider, except that times has a setter, so code can overwrite the count locally.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

/** A service provider: its telephones (comma separated), where it is, and how often it was called. */
public class SpItem {
    private String id;
    private String name;
    private String tel;
    private String address;
    private double lat;
    private double lng;
    private int times;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** All the numbers, as the provider gave them. */
    public String getTel() {
        return tel;
    }

    public String getFirstTel() {
        // Splits on any run of commas, semicolons or whitespace and keeps the first piece. "123,
        // 456" gives "123", null gives "", and an empty tel also gives "".
        return tel == null ? "" : tel.split("[,;\\s]+")[0];
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
