/*
 * Runs the vehicle chase screen on an AMap map view, showing the picked vehicle, the phone's own
 * position, a straight line between them and their distance. The user picks a vehicle through
 * GroupActivity; the result starts WebSocket monitoring for it and asks the presenter for its
 * location. Vehicle positions arrive through showLocation, from the presenter and from matching
 * WebSocket events, and phone fixes arrive through onLocationChanged. Both paths store their point
 * in shared fields and call drawRoute, which draws only once both points are known. initMap must
 * run before any of these callbacks, because they use aMap and pollingTimer, which it creates.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.estar.websocket.WebSocketEvent;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;

import app.config.LocationConfig;
import app.estar.monitor.view.LocationView;
import app.enterprise.VehicleLocationPresenter;
import app.filetransfer.CoordinateUtil;
import app.filetransfer.NaviLauncher;
import app.filetransfer.PollingTimer;
import app.estar.websocket.WebSocketManager;
import app.estar.base.listener.DebouncedClickListener;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 追车
 */

public class ChaseActivity extends BaseMvpActivity<VehicleLocationPresenter> implements LocationView, PollingTimer.PollingListener {
    @BindView(R.id.mapView_chase)
    public MapView mapView;
    //地图相关
    public AMap aMap;
    public UiSettings uiSettings;
    public GeocodeSearch geocodeSearch;
    //底部
    @BindView(R.id.rl_bottom_chase)
    public RelativeLayout rlBottom;
    @BindView(R.id.tv_search_chase)
    public TextView tvSearch;
    @BindView(R.id.tv_chase_chase)
    public TextView tvChase;
    @BindView(R.id.tv_distance_chase)
    public TextView tvDistance;
    @BindView(R.id.tv_vehicleAddress_chase)
    public TextView tvVehicleAddress;
    @BindView(R.id.tv_phoneAddress_chase)
    public TextView tvPhoneAddress;
    public Marker locationBgMarker;
    @BindView(R.id.iv_closeBottom_chase)
    public ImageView ivClose;

    //参数相关
    public EnterpriseUserEntity user;
    public GroupVehicleEntity vehicle;
    public String plateNumber;
    /**
     * A null vehicleLatLng means no usable vehicle position; a null myLatLng means no valid phone
     * fix.
     */
    public LatLng vehicleLatLng, myLatLng;
    public String vehicleAddress;
    public String phoneAddress;
    //坐标点
    public Marker locationMarker, vehicleMarker;
    public Polyline routeLine;
    /**
     * Holds exactly the phone point followed by the vehicle point after a successful drawRoute,
     * and is empty after a failed one.
     */
    public List<LatLng> routePoints = new ArrayList<>();
    //数据轮询
    public PollingTimer pollingTimer;
    /**
     * True until the first valid phone fix is handled; it is reset when a vehicle selection
     * returns without a vehicle.
     */
    public boolean firstFix = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chase;
    }

    @Override
    public void initView() {
        this.user = getEnterpriseUser();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        showTitle("追车");
        initMap();
    }

    @Override
    public void initListener() {
        //选择车辆
        tvSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The organisation id sent to the picker comes from the user, so without one the
                // picker is not opened.
                if (user == null) return;
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", 3);
                bundle.putString("titleKey", "追车");
                bundle.putBoolean("isSelectVehicle", true);
                bundle.putBoolean("isFirst", true);
                bundle.putInt("childrenType", 0);
                bundle.putString("orgId", user.getOrgId());
                // Request code 10011 must match the check in onActivityResult, or the picked
                // vehicle is ignored.
                gotoActivityForResultWithBundle(GroupActivity.class, 10011, bundle);
            }
        });
        //追车
        tvChase.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (vehicleLatLng == null) {
                    // A null vehicle means nothing was picked; a picked vehicle with no position
                    // gets the support message instead.
                    showToast(vehicle == null ? "请选择追车车辆！" : "获取不到车辆位置信息，请联系客服!");
                    return;
                }
                NaviLauncher.navigate(activity, vehicleLatLng, "");
            }
        });
    }

    @Override
    public void showLocation(VehicleLocationEntity locationEntity, boolean isMove) {
        // A non-positive latitude or longitude counts as having no position, so the bottom panel
        // is hidden and the camera falls back to the phone's position.
        if (locationEntity == null || locationEntity.getLat() <= 0 || locationEntity.getLon() <= 0) {
            showToast("获取不到车辆位置信息，请联系客服!");
            vehicleLatLng = null;
            rlBottom.setVisibility(View.GONE);
            if (myLatLng != null) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(myLatLng));
            }
            dismissLoadingDialog();
            return;
        }
        //1- 绘制车辆
        vehicleLatLng = CoordinateUtil.convertCoord(activity, new LatLng(locationEntity.getLat(), locationEntity.getLon()), CoordinateConverter.CoordType.GPS);
        ImageView view = new ImageView(activity);
        // The icon is rebuilt on every update because the heading can change, while a single
        // marker is reused.
        view.setImageResource(getCarIconRes(locationEntity.getCourse()));
        if (vehicleMarker == null) {
            vehicleMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).anchor(0.5f, 0.5f));
        } else {
            vehicleMarker.setIcon(BitmapDescriptorFactory.fromView(view));
        }
        vehicleMarker.setPosition(vehicleLatLng);
        //2- 逆编码车辆地址
        if (geocodeSearch != null) {
            LatLonPoint latLonPoint = new LatLonPoint(vehicleLatLng.latitude, vehicleLatLng.longitude);
            // The lookup uses a 200 metre radius and runs asynchronously; its answer reaches
            // onRegeocodeSearched in initMap, not this method. If building GeocodeSearch failed,
            // geocodeSearch is null and no address lookup runs.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        }
        //3- 规划路线
        if (this.myLatLng == null) {
            dismissLoadingDialog();
            rlBottom.setVisibility(View.GONE);
        } else {
            // isMove is passed on as drawRoute's camera flag; WebSocket pushes pass false, so live
            // updates do not reframe the view.
            drawRoute(isMove);
        }
    }

    @Override
    public void onResult(int dataType, int index, String data) {
        dismissLoadingDialog();
    }

    @Override
    public void onPresenterReady() {
        if (vehicle != null) {
            // Also called from onActivityResult after a new vehicle is picked, so it must do
            // nothing while no vehicle is chosen.
            presenter.loadLocation(this, vehicle.getSn(), vehicle.getPlateNumber(), vehicle.getAttributes());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a null Intent stops processing.
        if (data == null) return;
        if (requestCode == 10011) {
            if (vehicle != null) {
                // The previous vehicle's monitoring is stopped before the field is replaced, since
                // afterwards its identifiers are no longer available.
                WebSocketManager.getInstance().stopMonitor(vehicle.getPlateNumber(), vehicle.getSn(), vehicle.getCallLetter());
            }
            vehicleLatLng = null;
            vehicle = (GroupVehicleEntity) data.getSerializableExtra("dataKey");
            if (vehicle == null) {
                // With no vehicle picked, firstFix is reset so the next phone fix recentres the
                // camera rather than drawing a route.
                firstFix = true;
                return;
            }
            WebSocketManager.getInstance().startMonitor(vehicle.getPlateNumber(), vehicle.getSn(), vehicle.getCallLetter());
            plateNumber = vehicle.getPlateNumber();
            LogUtils.logError("选中车牌：" + plateNumber + " ," + "VehicleId:" + vehicle.getVehicleId());
            tvSearch.setText(plateNumber);
            onPresenterReady();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is told the screen is gone, the timer is paused and the vehicle's WebSocket
        // monitoring is stopped.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (pollingTimer != null) {
            pollingTimer.pause();
        }
        if (vehicle != null) {
            WebSocketManager.getInstance().stopMonitor(vehicle.getPlateNumber(), vehicle.getSn(), vehicle.getCallLetter());
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtils.logError("定位经纬度: " + aMapLocation.getLatitude() + "/" + aMapLocation.getLongitude() + " ,地址: " + aMapLocation.getAddress());
        // A fix with latitude or longitude exactly 0.0 is treated as failed.
        if (aMapLocation.getLatitude() != 0.0 && aMapLocation.getLongitude() != 0.0) {
            this.myLatLng = new LatLng(LocationConfig.latitude, LocationConfig.longitude);
            if (locationBgMarker == null) {
                ImageView locationImage = new ImageView(activity);
                locationImage.setImageResource(R.mipmap.enterprise_chase_location_bg);
                // The background marker is centred on the point, and locationMarker is raised
                // above it each time with setToTop.
                locationBgMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(locationImage)).anchor(0.5f, 0.5f));
            }
            locationBgMarker.setPosition(myLatLng);
            if (locationMarker == null) {
                ImageView locationImage = new ImageView(activity);
                locationImage.setImageResource(R.mipmap.enterprise_location_marker);
                locationMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(locationImage)));
            }
            locationMarker.setPosition(myLatLng);
            locationMarker.setToTop();
            if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                this.phoneAddress = aMapLocation.getAddress();
                tvPhoneAddress.setText("我的位置：" + phoneAddress);
            }
            if (firstFix) {
                firstFix = false;
                // The first valid fix changes polling from the 5 second interval set in initMap to
                // 10 seconds.
                pollingTimer.startWithInterval(10 * 1000);
                if (vehicleLatLng == null) {
                    // With no vehicle yet, the view is only centred on the phone and no route is
                    // attempted.
                    rlBottom.setVisibility(View.GONE);
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(myLatLng));
                    return;
                }
            }
            drawRoute(false);
        } else {
            myLatLng = null;
            rlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view is given each lifecycle event of the screen: pause, resume and saving
        // state.
        mapView.onPause();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(WebSocketEvent event) {
        if (event == null) return;
        if (TextUtils.isEmpty(event.getSn())) return;
        // Events with message ids 351 and 352 are ignored.
        if (event.getMsgId() == 351) return;
        if (event.getMsgId() == 352) return;
        VehicleLocationEntity locationEntity = event.getContent();
        if (locationEntity == null || TextUtils.isEmpty(locationEntity.getVehicleId())) return;
        // Only a push whose vehicle id matches the selected vehicle updates the map; pushes for
        // other vehicles are dropped.
        if (vehicle != null && vehicle.getVehicleId().equals(locationEntity.getVehicleId())) {
            LogUtils.logError("追车接收监控推送，请求VehicleId: " + locationEntity.getVehicleId());
            showLocation(locationEntity, false);
        }
    }

    /**
     * 规划路线
     *
     * @param isAdmin 是否自定义视角
     */
    public void drawRoute(boolean isAdmin) {
        // The list is cleared first, so a call that returns early leaves no stale points behind.
        routePoints.clear();
        if (myLatLng == null || vehicleLatLng == null) {
            dismissLoadingDialog();
            return;
        }
        routePoints.add(0, myLatLng);
        routePoints.add(vehicleLatLng);
        if (isAdmin) {
            // When isAdmin is true, the camera is fitted to both points with padding of 120 and
            // 150 pixels at the sides and 350 and 650 pixels at the top and bottom.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : routePoints) {
                builder.include(point);
            }
            int shadow = 120;
            //间距
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), shadow, shadow + 30, 350, 650));
        }
        //1- 绘制路线
        if (routeLine != null) {
            // The old line is removed before a new one is added, so only one line is ever shown.
            routeLine.remove();
        }
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.addAll(routePoints).color(ResourceUtils.getColor(this, R.color.green_text)).width(20);
        routeLine = aMap.addPolyline(lineOptions);
        //2- 计算距离
        float distance = AMapUtils.calculateLineDistance(myLatLng, vehicleLatLng);
        if (distance >= 1000) {
            tvDistance.setText(String.format("距离前车还有 %.1f千米 直线距离", distance / 1000));
        } else {
            tvDistance.setText(String.format("距离前车还有 %1d米 直线距离", (int) distance));
        }
        rlBottom.setVisibility(View.VISIBLE);
        dismissLoadingDialog();
    }

    /**
     * 按航向取车辆图标
     */
    public int getCarIconRes(int course) {
        String iconStr = "enterprise_car_normal";
        int iconInt = 0;
        // The heading is placed in 45 degree sectors, so 100 falls in the 90 sector and gives
        // "enterprise_car_normal_90". Values of 23 or less, above 338, or negative all fall back
        // to 0.
        if (course > 23 && course <= 68) {
            iconInt = 45;
        } else if (course > 68 && course <= 113) {
            iconInt = 90;
        } else if (course > 113 && course <= 158) {
            iconInt = 135;
        } else if (course > 158 && course <= 203) {
            iconInt = 180;
        } else if (course > 203 && course <= 248) {
            iconInt = 225;
        } else if (course > 248 && course <= 293) {
            iconInt = 270;
        } else if (course > 293 && course <= 338) {
            iconInt = 315;
        }
        return ResourceUtils.getMipmapId(activity, iconStr + "_" + iconInt);
    }

    public final void initMap() {
        // The map and its settings are created only once, but the gesture and control settings
        // below are applied on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            aMap.setMapType(3);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        }
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoBottomMargin(-70);
        try {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // vehicleAddress is assigned inside the condition, so an empty result also
                    // leaves vehicleAddress empty.
                    if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null || TextUtils.isEmpty(vehicleAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress())) {
                        tvVehicleAddress.setText("追车位置：暂无车辆位置信息");
                        return;
                    }
                    LogUtils.logError("逆编码地址：" + vehicleAddress);
                    tvVehicleAddress.setText("追车位置：" + vehicleAddress);
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                }
            });
        } catch (AMapException e) {
            e.printStackTrace();
        }
        pollingTimer = new PollingTimer(activity, this);
        // Polling starts here at 5 seconds, and onLocationChanged switches it to 10 seconds on the
        // first valid fix.
        pollingTimer.startWithInterval(5 * 1000);
    }

}
