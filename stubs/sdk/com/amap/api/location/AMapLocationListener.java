/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): receives positions from AMapLocationClient on the main thread. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
