/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): locates the device from Android's LocationManager (last known GPS/network fix, converted to GCJ-02), adds the address by reverse geocoding through the AMap REST backend, and delivers on the main thread. */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.RestApi;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * Never asks for a new fix, unlike the SDK, which runs its own GPS, Wi-Fi and cell positioning:
 * each round only reads what the providers last cached, so repeated rounds on a phone that has not
 * moved return the same point, and a phone with nothing cached gets error 13.
 */
public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    /** 每次 start/stop 加一，用来丢弃停止前发出的结果 */
    private int generation;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            locate(generation);
        }
    };

    /** Throws when the privacy terms were not shown and agreed to (updatePrivacyShow/updatePrivacyAgree). */
    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("请先调用 updatePrivacyShow 与 updatePrivacyAgree 确认隐私合规");
        }
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.copy();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Locates now, then every interval unless the option is once-only. */
    public void startLocation() {
        stopLocation();
        started = true;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        generation++;
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate(final int gen) {
        final AMapLocation location = readDevicePosition();
        final AMapLocationClientOption opt = option;
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS || !opt.isNeedAddress()) {
            deliver(gen, location, opt);
            return;
        }
        RestApi.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RegeocodeQuery query = new RegeocodeQuery(
                            new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP);
                    RegeocodeAddress address = new GeocodeSearch(context).getFromLocation(query);
                    if (address != null) {
                        location.setProvince(address.getProvince());
                        // 直辖市的逆地理编码城市为空，定位结果与 SDK 一样以省名作城市
                        location.setCity(TextUtils.isEmpty(address.getCity()) ? address.getProvince() : address.getCity());
                        location.setAddress(address.getFormatAddress());
                    }
                } catch (AMapException e) {
                    // 逆地理失败：仍给出位置，地址为空
                    location.setErrorInfo("success, but address unavailable: " + e.getErrorMessage());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(gen, location, opt);
                    }
                });
            }
        });
    }

    private void deliver(int gen, AMapLocation location, AMapLocationClientOption opt) {
        if (gen != generation || !started) {
            return;
        }
        if (opt.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(locateTask, opt.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private AMapLocation readDevicePosition() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // With gps-first set, a cached GPS fix is taken even when the network fix is
                // newer, and no new GPS fix is waited for.
                if (gps != null && (option.isGpsFirst() || network == null || gps.getTime() >= network.getTime())) {
                    best = gps;
                } else {
                    best = network;
                }
            }
        } catch (SecurityException e) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (best == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用");
        }
        AMapLocation location = new AMapLocation(best);
        LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(best.getLatitude(), best.getLongitude())).convert();
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        return location;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
