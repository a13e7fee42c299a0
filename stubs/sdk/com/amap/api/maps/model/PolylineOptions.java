/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): the points and stroke of a polyline. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xFF000000;
    private float width = 10f;
    private boolean visible = true;
    private final List<Integer> colorValues = new ArrayList<>();
    private boolean useGradient;
    private boolean geodesic;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        if (latLngs != null) {
            for (LatLng p : latLngs) {
                points.add(p);
            }
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /** Colour of each segment: segment i (points i..i+1) takes entry i, or the last entry. */
    public PolylineOptions colorValues(List<Integer> colors) {
        colorValues.clear();
        if (colors != null) {
            colorValues.addAll(colors);
        }
        return this;
    }

    /** Blend each segment from its colour into the next one's. */
    public PolylineOptions useGradient(boolean useGradient) {
        this.useGradient = useGradient;
        return this;
    }

    /**
     * Only stored: Polyline never reads it, so lines stay straight, unlike AMap, which draws a
     * great-circle line when set.
     */
    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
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

    public List<Integer> getColorValues() {
        return colorValues;
    }

    public boolean isUseGradient() {
        return useGradient;
    }

    public boolean isVisible() {
        return visible;
    }
}
