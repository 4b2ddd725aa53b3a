/* Stand-in for AMap's search SDK (a remote service, not served): the address of a point. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    public RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getBuilding() {
        // Always empty here; AMap fills it from the search.
        return "";
    }

    public String getNeighborhood() {
        return "";
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
