/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): POI search through the web-service REST paths /v3/place/text (keyword + city) and /v3/place/around (with a SearchBound); answers on the main thread with code 1000 on success. */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.RestApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * This stub never calls onPoiItemSearched, since it has no search by POI id. In the SDK,
         * searchPOIIdAsyn answers through it.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private String extensions = "base";
        private boolean requireSubPois;
        private boolean cityLimit;
        private int pageNum = 1;
        private int pageSize = 20;

        /**
         * @param query    关键字
         * @param category POI 类型（类型名或类型编码）
         * @param city     城市名、城市编码或 adcode；空为全国
         */
        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        /** "base" or "all" (all adds photos, business details...). */
        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        public void requireSubPois(boolean require) {
            this.requireSubPois = require;
        }

        /** Keep results inside the query's city. */
        public void setCityLimit(boolean limit) {
            this.cityLimit = limit;
        }

        /** Page to fetch, starting at 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /** A circle of radiusInMeters around center; results are sorted by distance. */
        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Context context;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (context == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException", 1901);
        }
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Blocking search (not on the main thread). */
    public PoiResult searchPOI() throws AMapException {
        if (query == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException", 1901);
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keywords", query.query);
        params.put("types", query.category);
        params.put("city", query.city);
        params.put("citylimit", String.valueOf(query.cityLimit));
        // children is sent to the service, but toPoiItem never reads sub-POIs, so nothing reaches
        // what the SDK's PoiItem.getSubPois would give.
        params.put("children", query.requireSubPois ? "1" : "0");
        params.put("offset", String.valueOf(query.pageSize));
        params.put("page", String.valueOf(query.pageNum));
        params.put("extensions", query.extensions);
        String path = "/v3/place/text";
        if (bound != null && bound.center != null) {
            path = "/v3/place/around";
            params.put("location", RestApi.lngLat(bound.center));
            params.put("radius", String.valueOf(bound.radius));
            params.put("sortrule", "distance");
        }
        JSONObject json = RestApi.get(context, path, params);
        ArrayList<PoiItem> items = new ArrayList<>();
        JSONArray pois = json.optJSONArray("pois");
        for (int i = 0; pois != null && i < pois.length(); i++) {
            JSONObject p = pois.optJSONObject(i);
            if (p != null) {
                items.add(toPoiItem(p));
            }
        }
        return new PoiResult(query, items);
    }

    public void searchPOIAsyn() {
        RestApi.execute(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    result = searchPOI();
                } catch (AMapException e) {
                    code = e.getErrorCode();
                }
                final PoiResult r = result;
                final int c = code;
                RestApi.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(r, c);
                        }
                    }
                });
            }
        });
    }

    private static PoiItem toPoiItem(JSONObject p) {
        // Only these fields are copied; adcode, city code, postcode, website and type code, which
        // the SDK's PoiItem also fills, stay unset.
        PoiItem item = new PoiItem(RestApi.text(p, "id"), RestApi.point(RestApi.text(p, "location")),
                RestApi.text(p, "name"), RestApi.text(p, "address"));
        item.setProvinceName(RestApi.text(p, "pname"));
        item.setCityName(RestApi.text(p, "cityname"));
        item.setAdName(RestApi.text(p, "adname"));
        item.setTel(RestApi.text(p, "tel"));
        item.setTypeDes(RestApi.text(p, "type"));
        item.setShopID(RestApi.text(p, "shopid"));
        String distance = RestApi.text(p, "distance");
        try {
            item.setDistance(distance.isEmpty() ? -1 : (int) Double.parseDouble(distance));
        } catch (NumberFormatException e) {
            item.setDistance(-1);
        }
        List<Photo> photos = new ArrayList<>();
        JSONArray array = p.optJSONArray("photos");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject photo = array.optJSONObject(i);
            if (photo != null) {
                photos.add(new Photo(RestApi.text(photo, "title"), RestApi.text(photo, "url")));
            }
        }
        item.setPhotos(photos);
        return item;
    }
}
