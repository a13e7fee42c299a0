/*
 * Shows points of interest of one category near the user on an AMap map and in a bottom-sheet list
 * with a navigate action per row. The category key from the intent picks the search term, the
 * screen title and the marker icon. Once the presenter is ready, the screen searches around cached
 * coordinates from LocationConfig or, lacking usable ones, asks the presenter to start locating.
 * Results arrive in showPoiItems, which draws markers, fills the adapter and sizes the sheet. When
 * showNoPoi is called it starts the polling timer; the timer's first usable fix pauses it and
 * repeats the search. MapView lifecycle calls are forwarded from the activity's own.
 */
package com.brimeza.estar.ui.personal.map.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;

import app.config.LocationConfig;
import app.filetransfer.NaviLauncher;
import app.filetransfer.PollingTimer;
import app.map.adapter.AroundDetailAdapter;
import app.map.track.PoiView;
import app.presenter.map.PoiPresenter;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Keep;

@Keep
public class AroundDetailActivity extends BaseMvpActivity<PoiPresenter> implements PoiView, AroundDetailAdapter.OnNaviClickListener, PollingTimer.PollingListener {

    @BindView(R.id.mapView_around_detail)
    public MapView mapView;
    @BindView(R.id.coordinatorLayout_around_detail)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.rl_bottom_sheet_around_detail)
    public RelativeLayout rlBottomSheet;
    @BindView(R.id.recyclerView_around_detail)
    public RecyclerView recyclerView;


    /**
     * Category key sent by AroundActivity, such as "oil"; if the extra is absent it is null and
     * getCategoryName falls back to its first category.
     */
    public String dataType;
    public AMap aMap;
    public AroundDetailAdapter adapter;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Height in pixels of one list row, measured after layout in showPoiItems; it stays 0 until a
     * row has been laid out.
     */
    public int peekHeight = 0;
    /**
     * Polls for a location fix: showNoPoi starts it, the first usable fix pauses it and onDestroy
     * destroys it.
     */
    public PollingTimer locationHelper;
    /**
     * Search centre, seeded from LocationConfig and replaced by each usable fix in
     * onLocationChanged.
     */
    public double latitude, longitude;
    @Override
    public int getLayoutId() {
        return R.layout.activity_around_detail;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        dataType = getIntent().getStringExtra("dataTypeKey");
        // The second argument is the timer's listener, so its callbacks come back to this
        // activity.
        locationHelper = new PollingTimer(activity, this);
        latitude=LocationConfig.latitude;
        longitude=LocationConfig.longitude;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle(getCategoryName(dataType));
        // initMap creates aMap from the MapView, so it must run before anything that touches aMap.
        initMap(savedInstanceState);
        // The sheet's behaviour comes from rlBottomSheet's CoordinatorLayout params; its peek
        // height and size are set only once results arrive.
        bottomSheetBehavior = BottomSheetBehavior.from(rlBottomSheet);
        adapter = new AroundDetailAdapter(this, new ArrayList<>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResult(int type, final int errorCode, String message) {
        // For type 0 the message is shown in a prompt. Confirming it opens a system settings
        // screen chosen by errorCode, and any other code takes no action on confirm.
        if (type == 0) {
            new PromptDialog.PromptBuilder(activity)
                    .message(message)
                    .listener(new BaseDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm() {
                            // Request code 1011 ties this launch to onActivityResult, which
                            // restarts location when the user returns.
                            if (errorCode == 10012) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 1011);
                            } else if (errorCode == 10013) {
                                //自行跳去权限设置
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI makes the settings screen open on this app's own
                                // details page.
                                Uri uri = Uri.fromParts("package",
                                        activity.getPackageName(), null);
                                intent.setData(uri);
                                // startActivity throws if no activity handles the intent; the
                                // exception is only printed.
                                try {
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).build();
        }
    }

    @Override
    public void onPresenterReady() {
        // Cached coordinates count as usable only when both are strictly positive; otherwise the
        // presenter is asked to start locating instead of searching.
        if (latitude>0&&longitude>0){
            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
            presenter.searchPoi(this, getCategoryName(dataType), "", latLonPoint, 0, 15);
        }else {
            presenter.initLocation(this);
        }

    }

    @Override
    public void showPoiItems(final List<PoiItem> poiItems) {
        // A null or empty list leaves the map and the sheet unchanged.
        if (poiItems != null && poiItems.size() > 0) {
            addMarkers(poiItems);
            adapter.setData(poiItems);

            // Posting defers the sizing until after the pending layout pass, when the RecyclerView
            // has created its first row and that row's height can be read.
            rlBottomSheet.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If no row exists yet, peekHeight keeps its earlier value, initially 0.
                        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildAt(0) != null) {
                            peekHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                        }

                        // The sheet is sized for at most three rows: with 80 px rows, five results
                        // give 240 px and two give 160 px.
                        int totalHeight = 0;
                        if (poiItems.size() >= 3){
                            totalHeight = peekHeight * 3;
                        }else {
                            totalHeight = peekHeight * poiItems.size();
                        }
                        rlBottomSheet.getLayoutParams().height = totalHeight;
                        rlBottomSheet.requestLayout();
                        // Asks the behaviour to lay out the sheet again against the coordinator so
                        // the new height is used before the peek height and state are set.
                        bottomSheetBehavior.onLayoutChild(coordinatorLayout, rlBottomSheet, 0);
                        bottomSheetBehavior.setPeekHeight(peekHeight);
                        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                            @Override
                            public void onSlide(View bottomSheet, float slideOffset) {

                            }

                            @Override
                            public void onStateChanged(View bottomSheet, int newState) {

                            }
                        });
                        // The sheet is opened fully each time results arrive.
                        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }



                    } catch (Exception e) {
                        // Errors while sizing are printed and not rethrown, so they do not close
                        // the screen.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings request launched from onResult reaches this branch, and if GPS is
        // still off nothing is restarted.
        if (requestCode == 1011 && CommonUtils.isGpsEnabled(activity)) {
            presenter.initLocation(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Both coordinates must be strictly positive, the same test onPresenterReady applies to
        // cached values; other fixes are ignored and polling keeps running.
        if (aMapLocation != null&&aMapLocation.getLatitude()>0&&aMapLocation.getLongitude()>0) {
            LogUtils.logError("定位lat:" + aMapLocation.getLatitude() + ",lng:" + aMapLocation.getLongitude());
            //轮询一次定位成功，立即停止轮训机制
            if (locationHelper != null) {
                locationHelper.pause();
            }
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            //设置地图SDK地图中心点，地图显示
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
            presenter.searchPoi(this, getCategoryName(dataType), "", new LatLonPoint(latitude, longitude), 0, 15);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onNaviClick(PoiItem poiItem, int position) {
        // Navigation gets the POI's coordinates along with its snippet.
        NaviLauncher.navigate(activity, new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()), poiItem.getSnippet());
    }

    @Override
    public void showNoPoi() {
        // Starting polling here means the next usable fix in onLocationChanged reruns the search
        // around fresh coordinates.
        locationHelper.start();
    }

    /**
     * 根据自定义View添加多个点
     *
     * @param pois
     */
    public final void addMarkers(List<PoiItem> pois) {
        // Clearing first removes the markers of any earlier search.
        aMap.clear();
        if (pois != null) {
            // The icon is looked up by name: key "hotel" gives "around_detail_hotel", so each
            // category needs a mipmap with that name.
            int markerRes = ResourceUtils.getMipmapId(activity, "around_detail_" + dataType);
            LatLng latLng;
            // The bounds grow to contain every marker so the camera can fit them all.
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (PoiItem poiItem : pois) {
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                boundsBuilder.include(latLng);
                ImageView markerIcon = new ImageView(activity);
                markerIcon.setImageResource(markerRes);
                MarkerOptions markerOptions = new
                        MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerIcon)).position(latLng);
                aMap.addMarker(markerOptions);
            }
            // The only caller passes a non-empty list, so the bounds hold at least one point. The
            // padding is 100 px left and right, and 120 dp and 150 dp converted to pixels at top
            // and bottom.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), 100, 100, ScreenUtils.dipToPx(120), ScreenUtils.dipToPx(150)));
        }
    }

    /**
     * Maps a category key to the search keyword and title; null or unknown keys get the first,
     * fuel-station category.
     */
    public final String getCategoryName(String type) {
        String categoryName = "加油站";
        if (TextUtils.equals(type, "oil")) {
            categoryName = "加油站";
        } else if (TextUtils.equals(type, "parking")) {
            categoryName = "停车场";
        } else if (TextUtils.equals(type, "building")) {
            categoryName = "名胜古迹";
        } else if (TextUtils.equals(type, "hotel")) {
            categoryName = "酒店";
        } else if (TextUtils.equals(type, "food")) {
            categoryName = "美食";
        } else if (TextUtils.equals(type, "shopping")) {
            categoryName = "购物";
        } else if (TextUtils.equals(type, "play")) {
            categoryName = "休闲";
        } else if (TextUtils.equals(type, "bank")) {
            categoryName = "银行";
        } else if (TextUtils.equals(type, "repair")) {
            categoryName = "汽车维修";
        }
        return categoryName;
    }

    /**
     * 初始化AMap对象
     */
    public final void initMap(Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap is called.
        mapView.onCreate(savedInstanceState);
        // The null check keeps the style setup to a single run even if initMap is called again.
        if (aMap == null) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            myLocationStyle.strokeColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的边框颜色的方法。
            // A fully transparent fill plus the transparent stroke hide the accuracy circle, so
            // only the custom icon shows.
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的填充颜色的方法。
            myLocationStyle.strokeWidth(1f);
            // Centres the icon over the device position.
            myLocationStyle.anchor(0.5f, 0.5f);
            ImageView markerIcon = new ImageView(activity);
            markerIcon.setImageResource(R.mipmap.location_marker);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(markerIcon));
            myLocationStyle.myLocationType(6);
            aMap = mapView.getMap();
            aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setLogoBottomMargin(-70);//logo移动到屏幕外
            // The night map type is used when hasSkinSuffix returns false, and the normal type
            // otherwise.
            aMap.setMapType(!hasSkinSuffix() ? AMap.MAP_TYPE_NIGHT :AMap.MAP_TYPE_NORMAL );
        }
    }
}
