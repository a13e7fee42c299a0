/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): geocoding and reverse geocoding through the web-service REST paths /v3/geocode/geo and /v3/geocode/regeo; the async calls answer on the main thread with code 1000 on success. */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.RestApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeocodeSearch {
    /** The query point is already in AMap's GCJ-02. */
    public static final String AMAP = "autonavi";
    /** The query point is WGS-84 and is converted first. */
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException", 1901);
        }
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Blocking reverse geocode (not on the main thread). */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException", 1901);
        }
        LatLonPoint p = query.getPoint();
        if (GPS.equals(query.getLatLonType())) {
            LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                    .coord(new LatLng(p.getLatitude(), p.getLongitude())).convert();
            p = new LatLonPoint(gcj.latitude, gcj.longitude);
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("location", RestApi.lngLat(p));
        params.put("radius", String.valueOf((int) query.getRadius()));
        params.put("extensions", "base");
        JSONObject json = RestApi.get(context, "/v3/geocode/regeo", params);
        JSONObject regeocode = json.optJSONObject("regeocode");
        if (regeocode == null) {
            throw new AMapException("引擎返回数据异常", 1101);
        }
        JSONObject component = regeocode.optJSONObject("addressComponent");
        // Only the formatted address, province, city and district are filled in this stub, and
        // extensions is always sent as base. The SDK's RegeocodeAddress also carries township,
        // neighbourhood, street number, nearby POIs and more, which stay unset here.
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress(RestApi.text(regeocode, "formatted_address"));
        address.setProvince(RestApi.text(component, "province"));
        address.setCity(RestApi.text(component, "city"));
        address.setDistrict(RestApi.text(component, "district"));
        return address;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        RestApi.execute(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    result = new RegeocodeResult(query, getFromLocation(query));
                } catch (AMapException e) {
                    code = e.getErrorCode();
                }
                final RegeocodeResult r = result;
                final int c = code;
                RestApi.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(r, c);
                        }
                    }
                });
            }
        });
    }

    /** Blocking geocode (not on the main thread). */
    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        if (query == null || query.getLocationName() == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException", 1901);
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("address", query.getLocationName());
        params.put("city", query.getCity());
        JSONObject json = RestApi.get(context, "/v3/geocode/geo", params);
        List<GeocodeAddress> list = new ArrayList<>();
        JSONArray geocodes = json.optJSONArray("geocodes");
        for (int i = 0; geocodes != null && i < geocodes.length(); i++) {
            JSONObject g = geocodes.optJSONObject(i);
            if (g == null) continue;
            // Each match keeps only its formatted address and location here, whereas the SDK's
            // GeocodeAddress also gives province, city, district, adcode and match level.
            list.add(new GeocodeAddress(RestApi.text(g, "formatted_address"), RestApi.point(RestApi.text(g, "location"))));
        }
        return list;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        RestApi.execute(new Runnable() {
            @Override
            public void run() {
                GeocodeResult result = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    result = new GeocodeResult(query, getFromLocationName(query));
                } catch (AMapException e) {
                    code = e.getErrorCode();
                }
                final GeocodeResult r = result;
                final int c = code;
                RestApi.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGeocodeSearched(r, c);
                        }
                    }
                });
            }
        });
    }
}
