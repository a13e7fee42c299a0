/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): district search through the web-service REST path /v3/config/district. */
package com.amap.api.services.district;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.RestApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only the blocking searchDistrict is offered here; the SDK's DistrictSearch can also search
 * asynchronously and report through a listener.
 */
public class DistrictSearch {
    private final Context context;
    private DistrictSearchQuery query;

    public DistrictSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException", 1901);
        }
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    /** Blocking search (not on the main thread). */
    public DistrictResult searchDistrict() throws AMapException {
        DistrictSearchQuery q = query == null ? new DistrictSearchQuery() : query;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keywords", q.keywords);
        params.put("subdistrict", q.showChild ? "1" : "0");
        params.put("extensions", q.showBoundary ? "all" : "base");
        JSONObject json = RestApi.get(context, "/v3/config/district", params);
        return new DistrictResult(items(json.optJSONArray("districts")));
    }

    private static ArrayList<DistrictItem> items(JSONArray array) {
        ArrayList<DistrictItem> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject d = array.optJSONObject(i);
            if (d == null) continue;
            String polyline = RestApi.text(d, "polyline");
            String[] boundary = TextUtils.isEmpty(polyline) ? new String[0] : polyline.split("\\|");
            list.add(new DistrictItem(RestApi.text(d, "name"), RestApi.text(d, "adcode"), RestApi.text(d, "level"),
                    RestApi.point(RestApi.text(d, "center")), boundary, items(d.optJSONArray("districts"))));
        }
        return list;
    }
}
