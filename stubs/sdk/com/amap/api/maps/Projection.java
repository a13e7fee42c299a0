/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): turns lat/lng into screen pixels of the MapView (Web Mercator, 256-pixel tiles). */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final double centerX, centerY, worldSize;
    private final int width, height;

    /**
     * This stub takes no bearing or tilt, so points map as on a flat, north-up map, unlike the
     * SDK, whose projection follows a rotated or tilted camera.
     */
    Projection(LatLng target, float zoom, int width, int height) {
        this.worldSize = worldSize(zoom);
        this.centerX = worldX(target.longitude, worldSize);
        this.centerY = worldY(target.latitude, worldSize);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(screenX(latLng)), (int) Math.round(screenY(latLng)));
    }

    double screenX(LatLng latLng) {
        double dx = worldX(latLng.longitude, worldSize) - centerX;
        // 取绕地球最近的一侧
        if (dx > worldSize / 2) dx -= worldSize;
        if (dx < -worldSize / 2) dx += worldSize;
        return width / 2.0 + dx;
    }

    double screenY(LatLng latLng) {
        return height / 2.0 + worldY(latLng.latitude, worldSize) - centerY;
    }

    /** Ground metres covered by one pixel at the given latitude. */
    double metersPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137.0 / worldSize;
    }

    static double worldSize(double zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    static double worldX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    static double longitude(double worldX, double size) {
        return worldX / size * 360.0 - 180.0;
    }

    static double latitude(double worldY, double size) {
        double n = Math.PI - 2.0 * Math.PI * worldY / size;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
