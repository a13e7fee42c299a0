/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): one page of POI search results. */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * This stub has no page count, unlike the SDK's PoiResult, which offers getPageCount.
 */
public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    /** The POIs of the queried page. */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
