/*
 * View contract that receives a list of AMap PoiItem results, or a no-POI signal that carries no
 * data.
 */
package app.map.track;

import app.host.FragmentHost;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public interface PoiView extends FragmentHost {
    void showNoPoi();

    void showPoiItems(List<PoiItem> poiItems);
}
