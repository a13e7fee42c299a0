/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): how the map shows and follows the device position. */
package com.amap.api.maps.model;

/**
 * Unlike the SDK's MyLocationStyle, this stub declares no LOCATION_TYPE_* constants, so callers
 * pass the plain type numbers to myLocationType, and it has no showMyLocation(boolean).
 */
public class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private int radiusFillColor = 0x180A9BF0;
    private int strokeColor = 0xFF0A9BF0;
    private float strokeWidth = 1f;
    // 定位蓝点类型（SDK 取值）：0 只显示，1 定位一次并居中，2 跟随居中，3/4 旋转并居中，
    // 5/6/7 同 4/2/3 但不移动到地图中心。SDK 默认 4
    private int myLocationType = 4;
    private long interval = 1000;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public long getInterval() {
        return interval;
    }
}
