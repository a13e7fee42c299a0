/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): a photo of a POI. */
package com.amap.api.services.poisearch;

public class Photo {
    private String title;
    private String url;

    public Photo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
