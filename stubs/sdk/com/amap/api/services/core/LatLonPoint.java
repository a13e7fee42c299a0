/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): a point of the search services (GCJ-02 degrees). */
package com.amap.api.services.core;

/**
 * Not Parcelable, unlike AMap's LatLonPoint.
 */
public class LatLonPoint {
    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
