/*
 * View contract whose only callback of its own receives a list of AMap PoiItem results.
 */
package app.map.track;

import app.host.FragmentHost;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public interface SearchView extends FragmentHost {
    void showPoiItems(List<PoiItem> poiItems);
}
