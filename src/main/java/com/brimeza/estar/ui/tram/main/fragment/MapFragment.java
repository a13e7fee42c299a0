/*
 * Shows the user's default vehicle on an AMap map next to the device's own location, with text
 * fields for plate, state, address, GPS time and speed. initData reads the vehicle and any cached
 * location for it and starts the polling timer, and initView builds the map and draws that cached
 * location. Fresh locations arrive from the presenter through showVehicleLocation, and websocket
 * push events then move the marker. Each vehicle fix is converted from GPS to map coordinates,
 * drawn as a marker whose icon follows its heading, and reverse-geocoded into the address text.
 * Device fixes from onLocationChanged set currentLatLng, and the first fix after a focus request
 * frames both points and pauses the polling timer.
 */
package com.brimeza.estar.ui.tram.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.estar.ui.personal.map.activity.AroundActivity;
import com.brimeza.estar.ui.personal.map.activity.MapSearchActivity;
import com.brimeza.estar.ui.personal.map.activity.TrackListActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleListActivity;
import com.brimeza.estar.websocket.WebSocketEvent;
import com.brimeza.estar.widget.dialog.SpeechDialog;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;

import app.fragment.BasePresenterFragment;
import app.util.CacheUtils;
import app.util.ClickUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.map.track.VehicleLocationView;
import app.filetransfer.CoordinateUtil;
import app.filetransfer.NaviLauncher;
import app.filetransfer.PollingTimer;
import app.presenter.map.VehicleLocationPresenter;
import app.estar.websocket.WebSocketManager;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MapFragment extends BasePresenterFragment<VehicleLocationPresenter> implements VehicleLocationView, PollingTimer.PollingListener, AMap.OnMarkerClickListener {

    @BindView(R.id.mapView_map)
    public MapView mapView;
    @BindView(R.id.tv_plate_map)
    public TextView tvPlate;
    @BindView(R.id.tv_state_map)
    public TextView tvState;
    @BindView(R.id.tv_address_map)
    public TextView tvAddress;
    @BindView(R.id.tv_time_map)
    public TextView tvTime;
    @BindView(R.id.tv_speed_map)
    public TextView tvSpeed;
    @BindView(R.id.tv_road_conditions_map)
    public TextView tvRoadConditions;
    /**
     * Map controller taken from mapView in initMap; initView builds it only while it is still
     * null.
     */
    public AMap aMap;
    public LatLng currentLatLng;//当前位置的经纬度
    public LatLng vehicleLatLng;//当前车辆的经纬度
    public Marker vehicleMarker;//车辆的marker信息
    public VehicleDefaultEntity.DefaultVehicle vehicle;//当前车辆
    /**
     * Stays null if the GeocodeSearch constructor throws, and then no address lookups are made and
     * tvAddress keeps its last text.
     */
    public GeocodeSearch geocodeSearch;
    public PollingTimer pollingTimer;//启动地图定位服务的定时器
    /**
     * Set back to true on resume and whenever the vehicle position is cleared; the next device fix
     * in onLocationChanged consumes it.
     */
    public boolean needCameraFocus = true;//是否需要地图相机聚焦处理
    /**
     * Last value passed to setUserVisibleHint; gates resumeTracking and whether pushes move the
     * camera.
     */
    public boolean userVisible;
    /**
     * Becomes true only when showVehicleLocation is called with hasLoaded false; loadData and a
     * tag-0 result set it back to false.
     */
    public boolean realtimeUpdated = false;//实时位置信息是否已更新

    /**
     * Last known vehicle location, first read from the cache, then replaced by
     * showVehicleLocation; pushes are ignored while it is null, and it supplies the keys for
     * starting and stopping the websocket monitor.
     */
    public VehicleLocationEntity vehicleLocation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map_tram;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // MapView must get onCreate with the saved state before getMap is used;
        // onSaveInstanceState below supplies that state.
        mapView.onCreate(savedInstanceState);

        if (aMap == null) {
            //初始化地图控制器对象
            initMap();
        }
        // Category name plus a space and the colour when there is one, e.g. "A" and "red" give "A
        // red"; an empty category name gives "--" even if a colour is set.
        tvPlate.setText(vehicle != null && !TextUtils.isEmpty(vehicle.getCategoryName()) ?
                vehicle.getCategoryName() + (!TextUtils.isEmpty(vehicle.getVehicleColor()) ? " " + vehicle.getVehicleColor() : "") : "--");
        // Passing true draws the cached location without marking realtime data as updated, so a
        // later visible hint still asks the presenter.
        showVehicleLocation(vehicleLocation, true);
    }

    @Override
    public void initData() {
        vehicle = getDefaultVehicle();
        //地图轮训定时任务
        pollingTimer = new PollingTimer(activity, this);
        pollingTimer.start();
        if (vehicle != null && !TextUtils.isEmpty(vehicle.getSn())) {
            // Cache key is "vehicleLocationsKey" plus the serial number; without a serial the
            // field keeps its current value.
            vehicleLocation = (VehicleLocationEntity) CacheUtils.readObject(activity, "vehicleLocationsKey" + vehicle.getSn());
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser && isResumed() && presenter != null) {
            final VehicleDefaultEntity.DefaultVehicle vehicle = this.vehicle;
            if (vehicle != null) {
                if (vehicleLocation == null || !realtimeUpdated) {
                    presenter.loadVehicleLocation(activity, vehicle.getSn(), vehicle.getPlateNumber(), 0);
                    return;
                }
            }
        }
        resumeTracking();
    }

    @Override
    public void loadData() {
        if (vehicle != null) {
            // Cleared before the request, so the flag reflects only this load.
            realtimeUpdated = false;
            presenter.loadVehicleLocation(activity, vehicle.getSn(), vehicle.getPlateNumber(), 0);
        }
    }

    @Override
    public void onResult(int tag, int actionCode, String errorMsg) {
        if (tag == 0) {
            //获取车辆位置信息
            realtimeUpdated = false;
        }
    }

    @Override
    public void showVehicleLocation(VehicleLocationEntity vehicleLocation, boolean hasLoaded) {
        if (!hasLoaded) {
            realtimeUpdated = true;
        }
        this.vehicleLocation = vehicleLocation;
        // Any latitude or longitude of zero or less counts as having no position.
        if (vehicleLocation == null || vehicleLocation.getLat() <= 0 || vehicleLocation.getLon() <= 0) {
            //车辆为离线状态或没有绑定车辆，清除地图marker和相关信息
            this.vehicleLatLng = null;
            tvAddress.setText("--");
            tvTime.setText("--");
            tvState.setText("--");
            tvSpeed.setText("");
            // clear removes every marker from the map, so vehicleMarker is nulled and updateMarker
            // will add a new one.
            aMap.clear();
            vehicleMarker = null;
            //重新聚焦地图相机
            needCameraFocus = true;
            // Restarts the timer so device location fixes keep arriving while no vehicle is shown.
            pollingTimer.start();
        } else {
            //车辆为在线状态，监听车辆状态持续获取推送消息
            WebSocketManager.getInstance().startMonitor(vehicleLocation.getPlateNumber(), vehicleLocation.getSn(),
                    vehicleLocation.getCallLetter());
            //车辆经纬度
            this.vehicleLatLng = CoordinateUtil.convertCoord(activity, new LatLng(vehicleLocation.getLat(), vehicleLocation.getLon()),
                    CoordinateConverter.CoordType.GPS);
            //更新marker
            updateMarker(vehicleLocation.getCourse());
            //根据经纬度获取详细地址
            if (geocodeSearch != null) {
                // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(vehicleLatLng.latitude, vehicleLatLng.longitude),
                        200, GeocodeSearch.AMAP);
                // The answer comes back in onRegeocodeSearched set up in initMap, which writes
                // tvAddress.
                geocodeSearch.getFromLocationAsyn(query);
            }
            //车辆速度
            tvSpeed.setText(!TextUtils.isEmpty(vehicleLocation.getSpeed()) ? vehicleLocation.getSpeed() : "");
            //车辆时间
            tvTime.setText(!TextUtils.isEmpty(vehicleLocation.getGpsTime()) ? vehicleLocation.getGpsTime() : "--");
            //车辆状态
            tvState.setText(filterStateValues(vehicleLocation.getVehiclestates(), vehicleLocation.getVehicleStatesCn()));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(WebSocketEvent event) {
        if (event != null && vehicleLocation != null) {
            String sn = event.getSn();
            if (TextUtils.isEmpty(sn)) return;

            if (event.getMsgId() == 351) {
                return;
            }
            if (event.getMsgId() == 352) {
                return;

            }
            // Any exception while reading or applying the pushed content is logged instead of
            // reaching EventBus.
            try {
                VehicleLocationEntity locationEntity = event.getContent();
                if (locationEntity != null && locationEntity.getLat() > 0 && locationEntity.getLon() > 0) {
                    //后台消息推送回来进行位置更新
                    if (!sn.equals(vehicleLocation.getSn())) return;

                    // No marker means the vehicle was never drawn, so pushes cannot place it until
                    // showVehicleLocation has run with a valid position.
                    if (vehicleMarker == null) return;

                    vehicleLatLng = CoordinateUtil.convertCoord(activity, new LatLng(locationEntity.getLat(), locationEntity.getLon()),
                            CoordinateConverter.CoordType.GPS);
                    // The icon is rebuilt on each push so it follows the new heading.
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setImageResource(getCarIconByCourse(locationEntity.getCourse()));

                    // 更新车辆精准位置
                    vehicleMarker.setIcon(BitmapDescriptorFactory.fromView(imageView));
                    vehicleMarker.setPosition(vehicleLatLng);
                    // The camera follows the vehicle only while visible and with no current device
                    // fix.
                    if (userVisible && currentLatLng == null) {
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(vehicleLatLng));
                    }

                    //根据经纬度获取详细地址
                    if (geocodeSearch != null) {
                        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(vehicleLatLng.latitude, vehicleLatLng.longitude),
                                200, GeocodeSearch.AMAP);
                        geocodeSearch.getFromLocationAsyn(query);
                    }
                    tvTime.setText(!TextUtils.isEmpty(locationEntity.getGpsTime()) ? locationEntity.getGpsTime() : "--");
                    tvSpeed.setText(!TextUtils.isEmpty(locationEntity.getSpeed()) ? locationEntity.getSpeed() : "");
                    tvState.setText(filterStateValues(locationEntity.getVehiclestates(), locationEntity.getVehicleStatesCn()));
                }
            } catch (Exception e) {
                LogUtils.logError("推送数据处理异常：" + e);
            }
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && (aMapLocation.getLatitude() != 0 || aMapLocation.getLongitude() != 0)) {
            if (TextUtils.isEmpty(aMapLocation.getAddress())) {
                currentLatLng = null;
                return;
            }
            currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // 如果画面还未聚焦在该车上，第一次定位则进行聚焦处理
            if (needCameraFocus) {
                // Cleared so later fixes do not reframe the camera; the polling timer is paused
                // until tracking resumes.
                needCameraFocus = false;
                pollingTimer.pause();
                moveCameraToBounds();
            }
        } else {
            currentLatLng = null;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the MapView and the timer and stops the websocket monitor for the last known
        // vehicle.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (pollingTimer != null) {
            pollingTimer.destroy();
        }
        if (vehicleLocation != null) {
            WebSocketManager.getInstance().stopMonitor(vehicleLocation.getPlateNumber(), vehicleLocation.getSn(),
                    vehicleLocation.getCallLetter());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        resumeTracking();
    }

    /**
     * Does nothing unless visible and resumed; otherwise it asks for a new camera focus, restarts
     * the polling timer and restarts monitoring of the current vehicle location. Assumes
     * pollingTimer was created in initData.
     */
    public final void resumeTracking() {
        if (userVisible && isResumed()) {
            needCameraFocus = true;
            pollingTimer.start();
            if (vehicleLocation != null) {
                WebSocketManager.getInstance().startMonitor(vehicleLocation.getPlateNumber(), vehicleLocation.getSn(),
                        vehicleLocation.getCallLetter());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        resumeTracking();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @OnClick({R.id.tv_search_map_tram, R.id.tv_voice_map_tram, R.id.tv_navi_map, R.id.tv_light_map, R.id.tv_track_map,
            R.id.tv_near_map, R.id.tv_road_conditions_map})
    public void onViewClicked(View view) {
        // Rapid repeat clicks on the same view are dropped.
        if (ClickUtils.isFastClick(view)) return;

        switch (view.getId()) {
            case R.id.tv_search_map_tram:
                openMapSearch(null);
                break;
            case R.id.tv_voice_map_tram://语音
                // Recognised speech text is sent to the map search as its keyword.
                new SpeechDialog.SpeechBuilder(activity)
                        .withListener(new SpeechDialog.SpeechListener() {
                            @Override
                            public void onBeginOfSpeech() {

                            }


                            @Override
                            public void onEndOfSpeech() {

                            }

                            @Override
                            public void onResult(String speechText) {
                                LogUtils.logError("接收语音speechText：" + speechText);
                                openMapSearch(speechText);
                            }

                        })
                        .requestPermissionsAndShow();
                break;
            case R.id.tv_navi_map://导航
                // Without a bound vehicle the dialog's onConfirm goes straight to the vehicle list
                // with data type 5.
                if (vehicle == null) {
                    new PromptDialog.PromptBuilder(activity).cancelable(false).gravity(Gravity.START).message(getString(R.string.unbind_vehicle)).confirmText("立即前往").listener(new BaseDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm() {
                            openVehicleListFromNavi(MapFragment.this, VehicleListActivity.class, "dataTypeKey", 5);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).build();
                    return;
                }
                // Navigation needs a converted vehicle position; the address text, which may be
                // "--" or empty, is passed as the destination label.
                if (vehicleLatLng == null) {
                    showToast("没有车辆位置信息，请联系客服");
                    return;
                }
                NaviLauncher.navigate(activity, vehicleLatLng, tvAddress.getText().toString());
                break;
            case R.id.tv_road_conditions_map://路况
                if (aMap != null) {
                    // Toggles traffic and swaps the button icon to match the new state.
                    boolean isOpen = aMap.isTrafficEnabled();
                    aMap.setTrafficEnabled(!isOpen);
                    tvRoadConditions.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(activity, !isOpen ? R.mipmap.map_road_condition_foc_light : R.mipmap.map_road_condition_nor_light), null, null);
                }
                break;
            case R.id.tv_track_map://足迹
                // Same prompt as navigation when no vehicle is bound; otherwise it opens the track
                // list.
                if (vehicle == null) {
                    new PromptDialog.PromptBuilder(activity).cancelable(false).gravity(Gravity.START).message(getString(R.string.unbind_vehicle)).confirmText("立即前往").listener(new BaseDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm() {
                            openVehicleListFromTrack(MapFragment.this, VehicleListActivity.class, "dataTypeKey", 5);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).build();
                    return;
                } else {
                    startActivity(TrackListActivity.class);
                }
                break;
            case R.id.tv_near_map://周边
                startActivity(AroundActivity.class);
                break;


        }
    }

    /**
     * Styles the location dot with a 2000 ms interval, an invisible accuracy circle and a custom
     * icon centred on the fix. It then takes the controller from mapView, picks the map type from
     * the vehicle's device type, hides zoom, compass and location buttons, and blocks rotation.
     * Finally it creates the reverse geocoder and its listener.
     */
    public final void initMap() {
        //自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 定位刷新间隔
        int refreshTime = 2000;
        myLocationStyle.interval(refreshTime);
        //设置定位蓝点的精度圈的边框颜色的方法。
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        //设置定位蓝点精度圈的填充颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        //设置定位蓝点精度圈的边框宽度的方法。
        myLocationStyle.strokeWidth(1);
        myLocationStyle.anchor(0.5f, 0.5f);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.mipmap.location_marker_light);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(imageView));
        myLocationStyle.myLocationType(6);
        //初始化地图控制器对象
        aMap = mapView.getMap();
        // 设置系统定位蓝点
        aMap.setMyLocationEnabled(true);
        // 设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMarkerClickListener(this);
        aMap.setMapType(vehicle != null && vehicle.getDeviceType() == 5 ? 1 : 3);
        aMap.setTrafficEnabled(false);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        //设置指南针
        mUiSettings.setCompassEnabled(false);
        // 设置我的位置按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        // 设置logo放在右下角
        mUiSettings.setLogoPosition(2);
        mUiSettings.setLogoBottomMargin(-70);
        //禁止转动
        mUiSettings.setRotateGesturesEnabled(false);

        //初始化地址转换对象
        try {
            // Uses the application context so the geocoder does not hold the activity.
            geocodeSearch = new GeocodeSearch(getActivity().getApplicationContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // A formatted address is shown when present; any null or empty result shows an
                    // empty string, and rCode is not checked.
                    if (result != null && result.getRegeocodeAddress() != null) {
                        String address = result.getRegeocodeAddress().getFormatAddress();
                        if (!TextUtils.isEmpty(address)) {
                            tvAddress.setText(address);
                            return;
                        }
                    }
                    tvAddress.setText("");
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    //通过地址获取坐标
                }
            });
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动相机镜头到两点视图之内
     */
    public void moveCameraToBounds() {
        // With both points, the camera fits their bounds inside paddings of 200 and 230 px and 250
        // and 180 dp converted to px. With only one point it just recentres on it at the current
        // zoom, and with neither it does nothing.
        if (currentLatLng != null && vehicleLatLng != null) {
            //合并视图
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(currentLatLng);
            builder.include(vehicleLatLng);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 200, 230,
                    ScreenUtils.dipToPx(250f), ScreenUtils.dipToPx(180f)))
            ;
        } else {
            if (currentLatLng != null) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
            }
            if (vehicleLatLng != null) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(vehicleLatLng));
            }
        }
    }


    /**
     * Ignored until the presenter is ready. With a vehicle it resets the map type and plate, then
     * asks the presenter for its location, whose result goes through showVehicleLocation; the
     * existing marker is kept and moved there. With null it clears the map and every text field.
     * Exceptions are only printed.
     */
    public void setVehicle(VehicleDefaultEntity.DefaultVehicle obj) {
        if (!isPresenterInitSuccess) return;
        //切换车辆，重置数据
        vehicle = obj;
        try {
            aMap.setMapType(this.vehicle != null && this.vehicle.getDeviceType() == 5 ? 1 : 3);
            if (this.vehicle != null) {
                tvPlate.setText(this.vehicle != null && !TextUtils.isEmpty(this.vehicle.getCategoryName()) ?
                        this.vehicle.getCategoryName() + (!TextUtils.isEmpty(this.vehicle.getVehicleColor()) ? " " + this.vehicle.getVehicleColor() : "") : "--");
                presenter.loadVehicleLocation(activity, this.vehicle.getSn(), this.vehicle.getPlateNumber(),
                        0);
            } else {
                aMap.clear();
                vehicleMarker = null;
                vehicleLatLng = null;
                tvPlate.setText("");
                tvState.setText("--");
                tvAddress.setText("");
                tvTime.setText("--");
                tvSpeed.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits both comma lists and keeps, in order, the label at the same index for each code 22,
     * 32, 247 or 248. For example "22,5,247" with "A,B,C" gives "A,C". Empty input or no match
     * gives "--"; a label list shorter than the code list throws, is caught, and returns the
     * labels gathered up to that point.
     */
    public final String filterStateValues(String states, String statesCns) {
        String stateStr = "";
        try {
            if (!TextUtils.isEmpty(states) && !TextUtils.isEmpty(statesCns)) {
                String[] stateArray = states.split(",");
                String[] stateCnArray = statesCns.split(",");
                if (stateArray != null && stateArray.length > 0) {
                    for (int i = 0; i < stateArray.length; i++) {
                        if (stateArray[i].equals("22") || stateArray[i].equals("32")
                                || stateArray[i].equals("247") || stateArray[i].equals("248")) {
                            stateStr += stateCnArray[i] + ",";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !TextUtils.isEmpty(stateStr) ? stateStr.substring(0, stateStr.length() - 1) : "--";
    }

    //跳转到地图搜索
    public void openMapSearch(String keyword) {
        Bundle bundle = new Bundle();
        // Type 0 is always sent; the keyword goes under "dataKey" only when it is non-empty.
        bundle.putInt("dataTypeKey", 0);
        if (!TextUtils.isEmpty(keyword)) {
            bundle.putString("dataKey", keyword);
        }
        startActivityWithBundle(MapSearchActivity.class, bundle);
    }

    /**
     * Starts the given activity with one extra; the track helper below does the same.
     */
    public static void openVehicleListFromNavi(MapFragment _this, Class<?> cls, String key, Object value) {
        _this.startActivityWithExtra(cls, key, value);
    }

    public static void openVehicleListFromTrack(MapFragment _this, Class<?> cls, String key, Object value) {
        _this.startActivityWithExtra(cls, key, value);
    }

    //更新车辆的位置图标
    public void updateMarker(int course) {
        if (vehicleLatLng == null)
            return;
        if (vehicleMarker == null) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(getCarIconByCourse(course));
            MarkerOptions option = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(imageView))
                    .position(vehicleLatLng)
                    .anchor(0.5f, 0.5f).draggable(true);
            vehicleMarker = aMap.addMarker(option);
        } else {
            vehicleMarker.setPosition(vehicleLatLng);
        }
        //移动地图视图
        moveCameraToBounds();
    }


    /**
     * 根据course获得车辆的图标
     */
    public int getCarIconByCourse(int course) {
        //0、45、90、135、180、225、270、315
        if (course > 23 && course <= 68) {
            return R.mipmap.map_car_45_light;
        } else if (course > 68 && course <= 113) {
            return R.mipmap.map_car_90_light;
        } else if (course > 113 && course <= 158) {
            return R.mipmap.map_car_135_light;
        } else if (course > 158 && course <= 203) {
            return R.mipmap.map_car_180_light;
        } else if (course > 203 && course <= 248) {
            return R.mipmap.map_car_225_light;
        } else if (course > 248 && course <= 293) {
            return R.mipmap.map_car_270_light;
        } else if (course > 293 && course <= 338) {
            return R.mipmap.map_car_315_light;
        } else {
            return R.mipmap.map_car_0_light;
        }
    }
}
