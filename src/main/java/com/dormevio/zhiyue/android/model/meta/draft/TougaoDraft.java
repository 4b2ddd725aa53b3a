/*
 * Holds a contribution draft that callers fill in step by step through setters. Its image paths
 * sit in a list that callers edit in place.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.util.ArrayList;
import java.util.List;

/** A contribution being written: its text, place and local image files. */
public class TougaoDraft {
    private String title;
    private String description;
    private String address;
    private String latLng;
    /**
     * Final and created up front, so getImages never returns null and the list changes only
     * through the returned reference.
     */
    private final List<String> images = new ArrayList<String>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatLng() {
        return latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }

    public List<String> getImages() {
        return images;
    }
}
