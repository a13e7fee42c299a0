/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): a change of the map camera, made by CameraUpdateFactory. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** 新的中心点，null 表示不变 */
    final LatLng target;
    /** 新的缩放级别，NaN 表示不变 */
    final float zoom;
    /** 非 null 时：让 bounds 落在四边留白以内的区域 */
    final LatLngBounds bounds;
    final int paddingLeft, paddingRight, paddingTop, paddingBottom;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
    }
}
