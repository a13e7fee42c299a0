/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): the districts matching a DistrictSearchQuery. */
package com.amap.api.services.district;

import java.util.ArrayList;

public class DistrictResult {
    private final ArrayList<DistrictItem> district;

    DistrictResult(ArrayList<DistrictItem> district) {
        this.district = district;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }
}
