/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): a marker on the map; it keeps its position, icon, visibility and object tag. */
package com.amap.api.maps.model;

public final class Marker {
    private final OverlayHost host;
    private final MarkerOptions options;
    private Object object;
    private boolean infoWindowEnable = true;
    private boolean removed;

    public Marker(OverlayHost host, MarkerOptions options) {
        this.host = host;
        this.options = options == null ? new MarkerOptions() : options.copy();
    }

    /** The marker's current state (position, icon, anchor, visibility). */
    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        host.onOverlayChanged();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        host.onOverlayChanged();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setVisible(boolean visible) {
        options.setVisible(visible);
        if (!visible) {
            host.hideInfoWindow(this);
        }
        host.onOverlayChanged();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setToTop() {
        host.setToTop(this);
    }

    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        if (!enable) {
            host.hideInfoWindow(this);
        }
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public void showInfoWindow() {
        if (!removed && infoWindowEnable) {
            host.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.onOverlayRemoved(this);
        }
    }

    /** Removes the marker and lets go of its icon. */
    public void destroy() {
        remove();
        object = null;
    }

    public boolean isRemoved() {
        return removed;
    }
}
