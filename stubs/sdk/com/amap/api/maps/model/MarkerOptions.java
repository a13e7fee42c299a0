/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): how a marker looks and where it stands. */
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    // SDK 默认锚点：图标底边中点
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private boolean draggable;
    private boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    MarkerOptions copy() {
        MarkerOptions o = new MarkerOptions();
        o.position = position;
        o.icon = icon;
        o.anchorU = anchorU;
        o.anchorV = anchorV;
        o.draggable = draggable;
        o.visible = visible;
        return o;
    }

    /**
     * Package-private here, while the SDK's MarkerOptions shows or hides a marker through its
     * public visible(boolean) builder method, which this stub does not offer.
     */
    void setVisible(boolean visible) {
        this.visible = visible;
    }
}
