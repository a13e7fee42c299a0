/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): what an overlay asks of the map that holds it (the real SDK's internal delegate). */
package com.amap.api.maps.model;

public interface OverlayHost {
    /** Something drawn changed: redraw. */
    void onOverlayChanged();

    /** The overlay left the map (remove/destroy). */
    void onOverlayRemoved(Object overlay);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);

    /** Moves the marker above every other marker. */
    void setToTop(Marker marker);
}
