/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): a district (行政区) search request. */
package com.amap.api.services.district;

public class DistrictSearchQuery {
    String keywords;
    boolean showChild = true;
    boolean showBoundary;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /** Also return the next level of sub-districts. */
    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }

    /** Also return each district's boundary outline. */
    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }
}
