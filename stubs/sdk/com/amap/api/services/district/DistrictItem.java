/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): one district with its centre, boundary and sub-districts. */
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class DistrictItem {
    private final String name;
    private final String adcode;
    private final String level;
    private final LatLonPoint center;
    private final String[] boundary;
    private final ArrayList<DistrictItem> subDistrict;

    DistrictItem(String name, String adcode, String level, LatLonPoint center, String[] boundary,
                 ArrayList<DistrictItem> subDistrict) {
        this.name = name;
        this.adcode = adcode;
        this.level = level;
        this.center = center;
        this.boundary = boundary;
        this.subDistrict = subDistrict;
    }

    /** The boundary rings, each "lng,lat;lng,lat;..."; empty unless the query asked for boundaries. */
    public String[] districtBoundary() {
        return boundary;
    }
}
