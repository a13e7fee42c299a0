/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): a polyline on the map. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final OverlayHost host;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final boolean visible;
    private final List<Integer> colorValues;
    private final boolean useGradient;
    private boolean removed;

    public Polyline(OverlayHost host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.visible = options.isVisible();
        this.colorValues = new ArrayList<>(options.getColorValues());
        this.useGradient = options.isUseGradient();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    /** Per-segment colours; empty when the line has the one color(). */
    public List<Integer> getColorValues() {
        return colorValues;
    }

    public boolean isUseGradient() {
        return useGradient;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.onOverlayRemoved(this);
        }
    }
}
