/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): one point of a MultiPointOverlay, with an object tag. */
package com.amap.api.maps.model;

public class MultiPointItem {
    private LatLng latLng;
    private Object object;

    public MultiPointItem(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
