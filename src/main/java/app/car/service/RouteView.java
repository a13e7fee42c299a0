/*
 * View contract that takes route lines, each a list of LatLng points, plus a separate list of
 * option strings.
 */
package app.car.service;

import app.host.FragmentHost;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface RouteView extends FragmentHost {
    void showRouteLines(List<List<LatLng>> data);

    void showOptions(List<String> data);
}
