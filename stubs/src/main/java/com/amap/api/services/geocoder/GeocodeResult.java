/* Stand-in for AMap's search SDK (a remote service, not served): a geocode's answer. */
package com.amap.api.services.geocoder;

/**
 * Empty, unlike AMap's, which holds the query and addresses.
 */
public class GeocodeResult {
}
