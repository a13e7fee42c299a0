/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): one match of a geocode request. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * This stub keeps only the address and point; the SDK's GeocodeAddress also gives province, city,
 * district and adcode.
 */
public class GeocodeAddress {
    private String formatAddress;
    private LatLonPoint latLonPoint;

    GeocodeAddress(String formatAddress, LatLonPoint latLonPoint) {
        this.formatAddress = formatAddress;
        this.latLonPoint = latLonPoint;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
