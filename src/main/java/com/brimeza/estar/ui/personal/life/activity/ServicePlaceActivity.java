/*
 * Lets the user choose a service location on an AMap map, accepting only points inside the
 * service-area polygons drawn for the current city. The ServicePlaceEntity from the intent
 * supplies the starting point. Once the map loads, that point is reverse-geocoded to a city name,
 * which is passed to the presenter's loadCityData. Area names arriving in showOptions clear the
 * map and request one polygon set per name, and each showRouteLines result adds polygons to the
 * shared polygons list used by isInServiceArea. Picking a city from the title (request 10011)
 * recentres the map and reloads areas. Typed or spoken search (request 10013) returns a POI that,
 * if inside an area, updates the entity. finish hands the entity back only when it changed.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.ServicePlaceEntity;
import com.brimeza.estar.ui.personal.map.activity.MapSearchActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.CitiesActivity;
import com.brimeza.estar.widget.dialog.SpeechDialog;
import com.brimeza.library.activity.BaseMvpActivity;

import app.car.service.RouteView;
import app.personal2.AreaPresenter;
import app.estar.base.listener.DebouncedClickListener;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ServicePlaceActivity extends BaseMvpActivity<AreaPresenter>
        implements RouteView, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener {
    public AMap aMap;
    @BindView(R.id.mapView_service_place)
    public MapView mapView;
    @BindView(R.id.tv_search_service_place)
    public TextView tvSearch;
    @BindView(R.id.rl_voice_service_place)
    public RelativeLayout rlVoice;
    public ServicePlaceEntity entity;
    /**
     * Starting point, left null unless both the entity's latitude and longitude are greater than
     * 0.
     */
    public LatLng location;
    public Marker marker;
    public List<String> serviceAreas = new ArrayList<>();
    /**
     * Every polygon drawn for the current areas, accumulated across showRouteLines calls and
     * cleared only in setServiceAreas. Null entries are possible.
     */
    public List<Polygon> polygons = new ArrayList<>();
    public GeocodeSearch geocodeSearch;
    /**
     * Set only when a search result inside a service area updates the entity. It decides whether
     * finish returns a result.
     */
    public boolean hasChanged = false;
    public String cityName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_place;
    }

    @Override
    public void initView() {
        entity = (ServicePlaceEntity) getIntent().getSerializableExtra("dataKey");
        // A zero or negative coordinate is treated as having no location, so no initial camera
        // move or reverse geocode happens.
        if (entity != null && entity.getLat() > 0 && entity.getLon() > 0) {
            location = new LatLng(entity.getLat(), entity.getLon());
        }
        try {
            // The GeocodeSearch constructor can throw AMapException. In that case geocodeSearch
            // stays null and reverseGeocode becomes a no-op.
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // AMap's MapView needs onCreate with the saved state before getMap is used below.
        mapView.onCreate(savedInstanceState);
        LogUtils.logError(new Gson().toJson(entity));
        // The right title shows the city and acts as a city picker. It passes the current title
        // text and expects the choice back under request code 10011.
        setTitleBarWithRightText(true, "服务位置", "--", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivityForResultWithExtra(CitiesActivity.class, 10011, "dataKey", rightTitle.getText().toString());
            }
        });
        rightTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(activity, R.mipmap.map_location_small_light), null, null, null);
        rightTitle.setCompoundDrawablePadding(10);
        // Takes the two characters just before the first "市" as the city. "广东省深圳市南山区" gives index
        // 5 and "深圳". When index is 1, substring(-1, 1) throws and the title keeps "--". The
        // entity must be non-null here.
        int index = entity.getServicePlace().indexOf("市");
        if (index > 0) {
            try {
                cityName = entity.getServicePlace().substring(index - 2, index);
                rightTitle.setText(cityName);
            } catch (Exception ignored) {
            }
        }
        // The map is fetched and configured only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.setMyLocationEnabled(false);
            aMap.setOnMarkerClickListener(this);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setCompassEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setLogoBottomMargin(-70);// 隐藏高德Logo标志
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    @Override
    public void initListener() {
        tvSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Text search opens MapSearchActivity with no prefilled query.
                openSearch(null);
            }
        });
        rlVoice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new SpeechDialog.SpeechBuilder(activity).withListener(new SpeechDialog.SpeechListener() {
                    @Override
                    public void onResult(String text) {
                        LogUtils.logError("接收语音speechText：" + text);
                        // The recognized speech becomes the prefilled query of the same search
                        // screen.
                        openSearch(text);
                    }

                    @Override
                    public void onBeginOfSpeech() {

                    }

                    @Override
                    public void onEndOfSpeech() {

                    }
                }).requestPermissionsAndShow();
            }
        });
    }

    @Override
    public void finish() {
        // Without a change, no result is set, so the caller gets the platform default
        // (RESULT_CANCELED) and no entity.
        if (hasChanged) {
            Intent intent = new Intent();
            intent.putExtra("dataKey", entity);
            setResult(10001, intent);
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10011) {
            if (data != null) {
                String city = data.getStringExtra("dataKey");
                if (!TextUtils.isEmpty(city)) {
                    rightTitle.setText(city);
                    // Geocodes the city's railway station only to find a point to centre the
                    // camera on. The service areas for that city are loaded separately.
                    GeocodeQuery geocodeQuery = new GeocodeQuery("火车站", city);
                    geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
                    presenter.loadCityData(activity, city);
                }
            }
        } else if (requestCode == 10013) {
            if (data != null) {
                PoiItem poiItem = data.getParcelableExtra("dataKey");
                if (poiItem != null) {
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    // Checked against the polygons loaded so far. If none are loaded yet, every
                    // point is rejected with the "not in service area" toast.
                    if (isInServiceArea(latLng)) {
                        entity.setLat(latLonPoint.getLatitude());
                        entity.setLon(latLonPoint.getLongitude());
                        // The stored address is a plain concatenation of province, city, district
                        // and the POI's snippet, with no separators.
                        entity.setServicePlace(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                        LogUtils.logError("servicePlaceEntity==>" + new Gson().toJson(entity));
                        hasChanged = true;
                        showMarker(latLng);
                        moveCamera(latLng);
                        tvSearch.setText(poiItem.getSnippet());
                    } else {
                        ToastUtils.showToast("该位置不在服务区");
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
        if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
            // Only the first geocode match is used to recentre the camera.
            GeocodeAddress geocodeAddress = result.getGeocodeAddressList().get(0);
            LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
            moveCamera(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
        }
    }

    @Override
    public void onMapLoaded() {
        // Without a valid starting point nothing happens here, and the city and areas load only
        // after the user picks a city.
        if (location != null) {
            moveCamera(location);
            reverseGeocode(new LatLonPoint(entity.getLat(), entity.getLon()));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null && marker.getPosition() != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        }
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs after the recentre.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPresenterReady() {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // Only a successful reverse geocode updates the city and triggers the area lookup.
        // Failures are dropped silently.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                String province = regeocodeAddress.getProvince();
                String city = regeocodeAddress.getCity();
                String district = regeocodeAddress.getDistrict();
                String formatAddress = regeocodeAddress.getFormatAddress();
                LatLonPoint point = result.getRegeocodeQuery().getPoint();
                LogUtils.logError("逆地理编码经纬度：" + point.getLatitude() + "/" + point.getLongitude() + " ,province: " + province + " ,city: " + city + " ,district: " + district + " ,formatAddress： " + formatAddress);
                cityName = city;
                // Guarded because this callback arrives asynchronously and the title view may no
                // longer be available.
                if (rightTitle != null) {
                    rightTitle.setText(city);
                }
                presenter.loadCityData(activity, city);
            }
        }
    }

    @Override
    public void onResult(int what, int code, String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void showRouteLines(List<List<LatLng>> list) {
        LogUtils.logError("onDistrictSearchSuccess==》" + new Gson().toJson(list));
        if (list != null && list.size() > 0) {
            List<Polygon> polygonList = createPolygons(list);
            if (polygonList != null) {
                // Polygons from each result are appended, so an area list of several names builds
                // up the full coverage over several calls.
                polygons.addAll(polygonList);
            }
            // Re-checks the entity's point after each batch, because it may only fall inside a
            // polygon that has just arrived.
            if (entity.getLat() > 0 && entity.getLon() > 0) {
                LatLng latLng = new LatLng(entity.getLat(), entity.getLon());
                if (isInServiceArea(latLng)) {
                    showMarker(latLng);
                }
            }
        } else {
            ToastUtils.showToast("未查询到区域数据");
        }
    }

    /**
     * Keeps at most one marker by destroying the previous one before adding the new one at point.
     */
    public final void showMarker(LatLng point) {
        if (point == null) {
            return;
        }
        if (marker != null) {
            marker.destroy();
            marker = null;
        }
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_icon))
                .position(point)
                .draggable(false);
        marker = aMap.addMarker(markerOptions);
    }

    public final Polygon createPolygon(List<LatLng> latLngList) {
        // Fewer than three points cannot form an area, so such rings, or a map that is not ready,
        // yield null. The colours are ARGB: an opaque stroke and a translucent fill.
        if (latLngList != null && latLngList.size() > 2) {
            PolygonOptions polygonOption = new PolygonOptions()
                    .addAll(latLngList)
                    .strokeColor(0xFF19B1B0)
                    .fillColor(0x508790AA)
                    .strokeWidth(6);
            if (aMap == null) {
                return null;
            }
            return aMap.addPolygon(polygonOption);
        }
        return null;
    }

    /**
     * Returns one entry per ring, in order, including nulls for rings createPolygon rejected. It
     * returns null for an empty or null input.
     */
    public final List<Polygon> createPolygons(List<List<LatLng>> list) {
        if (list != null && list.size() != 0) {
            List<Polygon> polygonList = new ArrayList<>();
            for (List<LatLng> latLngList : list) {
                polygonList.add(createPolygon(latLngList));
            }
            return polygonList;
        }
        return null;
    }

    /**
     * True as soon as any non-null polygon contains the point. It is false for a null point or
     * when no polygons are loaded.
     */
    public boolean isInServiceArea(LatLng latLng) {
        boolean result = false;
        if (latLng != null && polygons.size() > 0) {
            for (Polygon polygon : polygons) {
                result = polygon != null && polygon.contains(latLng);
                if (result) {
                    return result;
                }
            }
        }
        return result;
    }

    public void reverseGeocode(LatLonPoint point) {
        if (geocodeSearch != null && point != null) {
            // Searches within 200 metres of the point, in AMap's own coordinate system. The answer
            // arrives in onRegeocodeSearched.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }

    public void moveCamera(LatLng latLng) {
        if (latLng != null && aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    /**
     * Replaces the area names and forgets all polygons. aMap.clear also removes every overlay,
     * including the marker and the drawn polygons, before new polygons are requested per name
     * around location.
     */
    public final void setServiceAreas(List<String> serviceAreas) {
        this.serviceAreas.clear();
        this.polygons.clear();
        if (serviceAreas != null) {
            this.serviceAreas.addAll(serviceAreas);
        }
        aMap.clear();
        for (String keyword : this.serviceAreas) {
            presenter.loadPolygons(this, location, keyword);
        }
        // Polygons were just cleared, so this shows a marker only if some polygon has been added
        // by the time it runs.
        setDefaultMarker();
    }

    public final void setDefaultMarker() {
        if (location != null) {
            LogUtils.logError("setDefaultMarker " + location);
            LatLng latLng;
            if (location != null) {
                latLng = new LatLng(location.latitude, location.longitude);
                if (isInServiceArea(location)) {
                    showMarker(latLng);
                }
            }
        }
    }

    @Override
    public void showOptions(List<String> list) {
        LogUtils.logError("onGetServiceAreaSuccess==》" + new Gson().toJson(list));
        setServiceAreas(list);
        // The marker for the entity's point is shown only if it falls inside an area already
        // loaded; later polygon results re-check it.
        if (entity.getLat() > 0 && entity.getLon() > 0) {
            LatLng latLng = new LatLng(entity.getLat(), entity.getLon());
            if (isInServiceArea(latLng)) {
                showMarker(latLng);
            }
        }
    }

    /**
     * dataTypeKey 1 is always sent to the search screen. The query is added only when non-empty,
     * and the picked POI comes back under request code 10013.
     */
    public void openSearch(String speech) {
        Bundle bundle = new Bundle();
        bundle.putInt("dataTypeKey", 1);
        if (!TextUtils.isEmpty(speech)) {
            bundle.putString("dataKey", speech);
        }
        gotoActivityForResultWithBundle(MapSearchActivity.class, 10013, bundle);
    }
}
