/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): the map controller of a MapView; it keeps the overlays, the camera, the flags and the listeners, and MapView draws from it. */
package com.amap.api.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera as only a target and a zoom level clamped to 3..20. A bounds update that
 * arrives before the MapView has a size is held in pendingUpdate and applied in onSizeChanged.
 * My-location positions come from this package's AMapLocationClient, so they are the device's last
 * cached fixes, not fresh fixes as in the SDK.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NIGHT = 3;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    public interface OnMarkerClickListener {
        /** true: the click is handled; false: the map also shows the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMultiPointClickListener {
        boolean onPointClick(MultiPointItem item);
    }

    public interface InfoWindowAdapter {
        /** The whole window; null lets the map frame getInfoContents instead. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final MapView mapView;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    final List<MultiPointOverlay> multiPointOverlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();

    // SDK 默认视角：北京天安门，级别 10
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10f;
    private CameraUpdate pendingUpdate;

    int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;

    private boolean myLocationEnabled;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    /** 最近一次定位点（GCJ-02）及精度（米） */
    LatLng myLocation;
    float myLocationAccuracy;
    private boolean locatedOnce;
    private AMapLocationClient locationClient;
    private boolean resumed;

    OnMarkerClickListener onMarkerClickListener;
    OnMultiPointClickListener onMultiPointClickListener;
    private OnMapLoadedListener onMapLoadedListener;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean loaded;

    Marker infoWindowMarker;
    View infoWindowView;

    final OverlayHost host = new OverlayHost() {
        @Override
        public void onOverlayChanged() {
            mapView.postInvalidate();
            if (infoWindowView != null) {
                // 信息窗口跟随标记重新定位
                mapView.postRequestLayout();
            }
        }

        @Override
        public void onOverlayRemoved(Object overlay) {
            if (overlay == infoWindowMarker) {
                hideInfoWindow(infoWindowMarker);
            }
            markers.remove(overlay);
            polylines.remove(overlay);
            polygons.remove(overlay);
            multiPointOverlays.remove(overlay);
            mapView.postInvalidate();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            AMap.this.showInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker != null && marker == infoWindowMarker) {
                mapView.removeView(infoWindowView);
                infoWindowMarker = null;
                infoWindowView = null;
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker != null && marker == infoWindowMarker;
        }

        @Override
        public void setToTop(Marker marker) {
            if (markers.remove(marker)) {
                markers.add(marker);
                mapView.postInvalidate();
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        mapView.postInvalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(host, options);
        polylines.add(polyline);
        mapView.postInvalidate();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(host, options);
        polygons.add(polygon);
        mapView.postInvalidate();
        return polygon;
    }

    public MultiPointOverlay addMultiPointOverlay(MultiPointOverlayOptions options) {
        MultiPointOverlay overlay = new MultiPointOverlay(host, options);
        multiPointOverlays.add(overlay);
        return overlay;
    }

    /** Removes every marker and overlay (the my-location dot stays). */
    public void clear() {
        for (Marker m : new ArrayList<>(markers)) {
            m.remove();
        }
        for (Polyline p : new ArrayList<>(polylines)) {
            p.remove();
        }
        for (Polygon p : new ArrayList<>(polygons)) {
            p.remove();
        }
        for (MultiPointOverlay o : new ArrayList<>(multiPointOverlays)) {
            o.remove();
        }
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Applies the update at once (the stand-in does not animate). */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public CameraPosition getCameraPosition() {
        // Tilt and bearing are always 0 because this map keeps neither, whereas the SDK's camera
        // can be tilted and rotated.
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, mapView.getWidth(), mapView.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
        mapView.postInvalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style == null ? new MyLocationStyle() : style;
        if (myLocationEnabled && locationClient != null) {
            stopLocating();
            startLocating();
        }
    }

    /** Shows the device position (read like AMapLocationClient does) while the MapView is resumed. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocating();
        } else {
            stopLocating();
            myLocation = null;
            mapView.postInvalidate();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMultiPointClickListener(OnMultiPointClickListener listener) {
        onMultiPointClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Called once, when the map has first been laid out; a listener set later is not called. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    // ---- 以下由 MapView 调用 ----

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (onMapLoadedListener != null) {
                onMapLoadedListener.onMapLoaded();
            }
        }
    }

    void onSizeChanged() {
        if (pendingUpdate != null && mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            CameraUpdate update = pendingUpdate;
            pendingUpdate = null;
            applyCamera(update);
        }
    }

    void onResume() {
        resumed = true;
        if (myLocationEnabled) {
            startLocating();
        }
    }

    void onPause() {
        resumed = false;
        stopLocating();
    }

    void onDestroy() {
        resumed = false;
        stopLocating();
    }

    /** Default handling of a tap on a marker that no listener consumed. */
    void onMarkerTapped(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
    }

    private void applyCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.bounds != null) {
            int w = mapView.getWidth(), h = mapView.getHeight();
            if (w <= 0 || h <= 0) {
                // 地图尚未布局：等有尺寸后再套用
                pendingUpdate = update;
                return;
            }
            fitBounds(update, w, h);
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = clampZoom(update.zoom);
            }
        }
        mapView.postInvalidate();
        if (infoWindowView != null) {
            mapView.requestLayout();
        }
    }

    private void fitBounds(CameraUpdate u, int w, int h) {
        LatLngBounds b = u.bounds;
        double x1 = Projection.worldX(b.southwest.longitude, 256), x2 = Projection.worldX(b.northeast.longitude, 256);
        if (x2 < x1) {
            x2 += 256; // 跨 180 度经线
        }
        double y1 = Projection.worldY(b.northeast.latitude, 256), y2 = Projection.worldY(b.southwest.latitude, 256);
        double availW = w - u.paddingLeft - u.paddingRight, availH = h - u.paddingTop - u.paddingBottom;
        double z = MAX_ZOOM;
        if (availW > 0 && x2 - x1 > 0) {
            z = Math.min(z, Math.log(availW / (x2 - x1)) / Math.log(2));
        }
        if (availH > 0 && y2 - y1 > 0) {
            z = Math.min(z, Math.log(availH / (y2 - y1)) / Math.log(2));
        }
        zoom = clampZoom((float) z);
        double size = Projection.worldSize(zoom), scale = size / 256;
        // bounds 的中心落在留白后区域的中心
        double cx = (x1 + x2) / 2 * scale - ((u.paddingLeft + w - u.paddingRight) / 2.0 - w / 2.0);
        double cy = (y1 + y2) / 2 * scale - ((u.paddingTop + h - u.paddingBottom) / 2.0 - h / 2.0);
        target = new LatLng(Projection.latitude(cy, size), Projection.longitude(cx, size));
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    private void showInfoWindow(Marker marker) {
        View view = null;
        // Without an adapter, view stays null and no window opens, even for a marker with a title;
        // the SDK instead shows a default window with the title and snippet.
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    view = mapView.frameInfoContents(contents);
                }
            }
        }
        host.hideInfoWindow(infoWindowMarker);
        if (view == null) {
            // 没有可显示的内容（标题与片段均未设置），不弹窗
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        infoWindowMarker = marker;
        infoWindowView = view;
        mapView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void startLocating() {
        if (locationClient != null || !resumed || !myLocationEnabled) {
            return;
        }
        try {
            locationClient = new AMapLocationClient(mapView.getContext().getApplicationContext());
        } catch (Exception e) {
            // 未同意隐私政策等：不显示定位点
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(false);
        option.setOnceLocation(false);
        option.setInterval(Math.max(1000L, myLocationStyle.getInterval()));
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location == null || location.getErrorCode() != 0) {
                    return;
                }
                myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                myLocationAccuracy = location.getAccuracy();
                int type = myLocationStyle.getMyLocationType();
                // 1 定位一次居中；2/3/4 每次居中；0 与 5/6/7 不移动地图
                if ((type == 1 && !locatedOnce) || type == 2 || type == 3 || type == 4) {
                    applyCamera(CameraUpdateFactory.changeLatLng(myLocation));
                }
                locatedOnce = true;
                mapView.postInvalidate();
            }
        });
        locationClient.startLocation();
    }

    private void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
