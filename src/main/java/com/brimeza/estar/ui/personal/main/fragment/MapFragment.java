/*
 * Shows the default vehicle and the user's own position on an AMap map, with a bottom sheet of
 * vehicle details. initView first draws whatever location initData read from cache. Later data
 * goes through showVehicleLocation, the VehicleLocationView callback, which pushed WebSocket
 * events also call after merging fields. That method converts GPS coordinates, moves the car
 * marker, starts a reverse geocode and rebuilds the sheet rows. PollingTimer feeds
 * onLocationChanged with the user's position, and zoomToFitMarkers frames both points. Lifecycle
 * and visibility callbacks share userVisible2, refreshPending and firstLocate to decide when to
 * reload, resubscribe to pushes or stop them.
 */
package com.brimeza.estar.ui.personal.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.estar.entity.enterprise.VehicleLocationItemEntity;
import com.brimeza.estar.ui.enterprise.monitor.activity.TrajectorySettingActivity;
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
import app.estar.base.listener.DebouncedClickListener;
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
import app.estar.monitor.adapter.MapMonitorAdapter;
import app.estar.websocket.WebSocketManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图页面
 */
public class MapFragment extends BasePresenterFragment<VehicleLocationPresenter>
        implements VehicleLocationView, PollingTimer.PollingListener, AMap.OnMarkerClickListener {
    /**
     * Each of these views is injected by ButterKnife from the layout id in its annotation; the
     * geocode callback treats a null tvAddress as a sign that the views are no longer bound.
     */
    @BindView(R.id.mapView_map)
    public MapView mapView;
    @BindView(R.id.iv_arrow_map)
    public ImageView ivArrow;
    @BindView(R.id.coordinatorLayout_map)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.rl_bottom_sheet_map)
    public RelativeLayout rlBottomSheet;
    @BindView(R.id.rl_bottomBar_map)
    public RelativeLayout rlBottom;
    @BindView(R.id.rl_bottomBarExpand_map)
    public RelativeLayout rlBottomBarExpand;
    @BindView(R.id.iv_closeExpand_map)
    public ImageView ivCloseExpand;
    @BindView(R.id.iv_close_map)
    public ImageView ivClose;
    @BindView(R.id.tv_state_map)
    public TextView tvState;
    @BindView(R.id.iv_arrowExpand_map)
    public ImageView ivArrowExpand;
    @BindView(R.id.iv_history_map)
    public ImageView ivHistory;
    @BindView(R.id.iv_historyExpand_map)
    public ImageView ivHistoryExpand;
    @BindView(R.id.tv_address_map)
    public TextView tvAddress;
    @BindView(R.id.tv_time_map)
    public TextView tvTime;
    @BindView(R.id.tv_speed_map)
    public TextView tvSpeed;
    @BindView(R.id.tv_plate_map)
    public TextView tvPlate;
    @BindView(R.id.tv_alarmToday_map)
    public TextView tvAlarmToday;
    @BindView(R.id.tv_speed2_map)
    public TextView tvSpeed2;
    @BindView(R.id.tv_direction_map)
    public TextView tvDirection;
    @BindView(R.id.tv_status_map)
    public TextView tvStatus;
    @BindView(R.id.tv_road_conditions_map)
    public TextView tvRoadConditions;
    @BindView(R.id.tv_plate2_map)
    public TextView tvPlate2;
    @BindView(R.id.tv_plateExpand_map)
    public TextView tvPlateExpand;
    /**
     * Lists infoItems through itemAdapter, using the vertical LinearLayoutManager that initView
     * gives it.
     */
    @BindView(R.id.recyclerView_map)
    public RecyclerView recyclerView;

    /**
     * 地图SDK
     */
    public AMap aMap;
    /**
     * 定位辅助对象
     */
    public PollingTimer locationHelper;
    /**
     * 底部Sheet
     */
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * 地理编码解析
     */
    public GeocodeSearch geocodeSearch;

    /**
     * 车辆位置-定位
     */
    public LatLng vehicleLatLng;
    /**
     * Last vehicle position shown, first read from cache in initData and then replaced by each
     * showVehicleLocation call. Its plate, sn and call letter select the WebSocket subscription,
     * and its sn filters pushed events.
     */
    public VehicleLocationEntity vehicleLocation;
    /**
     * 默认车辆
     */
    public VehicleDefaultEntity.DefaultVehicle defaultVehicle;
    /**
     * 我的位置
     */
    public LatLng myLocation;

    /**
     * 当前是否可见
     */
    public boolean userVisible2;
    /**
     * 车辆标记
     */
    public Marker vehicleMarker;
    /**
     * 推送更新时不重新调整地图视角
     */
    private boolean suppressCameraFit = false;

    /**
     * Set again by refreshSubscription and by the empty-position branch of showVehicleLocation,
     * each time together with locationHelper.start(). onLocationChanged clears it on the first
     * usable position, pauses polling and frames the camera once.
     */
    public boolean firstLocate = true;
    /**
     * 是否已收到实时车辆位置，为true时可见时不再重新请求
     */
    public boolean refreshPending = false;

    /**
     * Rows of the bottom sheet, rebuilt from scratch in showVehicleLocation. Their order matters
     * because the reverse-geocode callback writes the address into the second-to-last row.
     */
    public List<VehicleLocationItemEntity> infoItems = new ArrayList<>();
    /**
     * Created in initView before the first showVehicleLocation call, which calls setData on it, so
     * that order must be kept.
     */
    public MapMonitorAdapter itemAdapter;

    /**
     * Plate text, first taken from the default vehicle and then replaced by the plate of each
     * shown location; the history button passes it to trajectory settings.
     */
    public String plateNumber;
    /**
     * Assigned only while the 车载号 row is built in showVehicleLocation, so it stays null until a
     * location with valid coordinates has been shown.
     */
    public String callLetter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    /**
     * Picks the default vehicle, starts position polling with this fragment as listener, and reads
     * a cached location under a key made of a fixed prefix plus the sn. For example, sn "X1" gives
     * "vehicleLocationsKeyX1".
     */
    @Override
    public void initData() {
        //默认车辆，可能会为空
        defaultVehicle = getDefaultVehicle();
        //定时定位
        locationHelper = new PollingTimer(activity, this);
        locationHelper.start();
        //获取缓存的车辆数据
        if (defaultVehicle != null && !TextUtils.isEmpty(defaultVehicle.getSn())) {
            // The cached object is cast directly. With no default vehicle or an empty sn nothing
            // is read, vehicleLocation stays null, and showVehicleLocation then treats it as no
            // position.
            vehicleLocation = (VehicleLocationEntity) CacheUtils.getObject(
                    activity,
                    "vehicleLocationsKey" + defaultVehicle.getSn()
            );
        }
    }

    /**
     * Order matters here. showVehicleLocation uses both aMap and itemAdapter, so both are set up
     * before the cached location is drawn with loadCache true, which leaves refreshPending
     * untouched.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // The map view gets onCreate with the saved state before initMap asks it for its AMap.
        mapView.onCreate(savedInstanceState);
        //地图
        initMap();
        //设置适配器
        itemAdapter = new MapMonitorAdapter(activity, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(itemAdapter);

        //车牌号展示
        plateNumber = (null == defaultVehicle || TextUtils.isEmpty(defaultVehicle.getPlateNumber()))
                ? ""
                : defaultVehicle.getPlateNumber();
        // The bar shows an empty plate when there is no default vehicle or when its plate is
        // empty.
        tvPlate.setText(plateNumber);

        //车辆信息展示
        showVehicleLocation(vehicleLocation, true);
    }

    @Override
    public void initListener() {
        // Hides the whole sheet; tapping a marker makes it visible again.
        ivClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                rlBottomSheet.setVisibility(View.GONE);
            }
        });
        // Toggles the sheet between expanded and collapsed. This relies on bottomSheetBehavior,
        // which showVehicleLocation assigns only after it has shown a position with valid
        // coordinates.
        rlBottom.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // getState() and setState() are called on the behaviour as they are. They read and set the
                // sheet's state here.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        // The expanded header forwards to the collapsed bar's handler, so both toggle the sheet
        // through the same code.
        rlBottomBarExpand.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                rlBottom.performClick();
            }
        });

        // Opens trajectory settings with the current plate, the call letter captured in
        // showVehicleLocation (null before any valid position) and a data type of 1.
        ivHistory.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("vehiclePlateKey", plateNumber);
                bundle.putString("dataKey", callLetter);
                bundle.putInt("dataTypeKey", 1);
                startActivityWithBundle(TrajectorySettingActivity.class, bundle);
            }
        });
        // Forwards to the collapsed history button, so both share one handler.
        ivHistoryExpand.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ivHistory.performClick();
            }
        });
    }

    /**
     * Clearing refreshPending lets the next setUserVisibleHint call that is visible and resumed
     * request the location again.
     */
    @Override
    public void loadData() {
        //有绑车
        if (defaultVehicle != null) {
            //重置
            refreshPending = false;
        }
    }

    /**
     * 初始化地图
     */
    public final void initMap() {
        // The null check makes this setup run once, even if initMap is called again.
        if (null == aMap) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // The own-position dot refreshes every 2000 ms, and its accuracy circle is hidden
            // because both the stroke and the fill are transparent.
            myLocationStyle.interval(2000);
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            myLocationStyle.strokeWidth(1);
            myLocationStyle.anchor(0.5f, 0.5f);
            //设置定位标记（中心点对齐）
            ImageView ivMid = new ImageView(activity);
            ivMid.setImageResource(R.mipmap.location_marker);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(ivMid));
            myLocationStyle.myLocationType(6);
            // aMap is taken from the map view here. showVehicleLocation, bindDefaultVehicle and
            // the marker code all use it without a null check from now on.
            aMap = mapView.getMap();
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationStyle(myLocationStyle);
            //marker点击事件监听
            aMap.setOnMarkerClickListener(this);

            //设置地图类型
            aMap.setMapType(3);
            //关闭实时路况图层
            aMap.setTrafficEnabled(false);
            //UI控件设置
            UiSettings uiSettings = aMap.getUiSettings();
            //设置控件是否可见
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            //调整Logo位置
            uiSettings.setLogoPosition(2);
            uiSettings.setLogoBottomMargin(-70);
            //关闭手势-旋转
            uiSettings.setRotateGesturesEnabled(false);

            // If building GeocodeSearch throws AMapException, geocodeSearch stays null. Both
            // places that query it check for null first, so addresses are then simply never
            // resolved.
            try {
                //设置地址解析
                geocodeSearch = new GeocodeSearch(getActivity().getApplicationContext());
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        // 页面销毁后(视图已解绑)才返回的结果不再处理
                        if (tvAddress == null) {
                            return;
                        }
                        //地址内容
                        String addressStr = null;
                        if (regeocodeResult != null
                                && regeocodeResult.getRegeocodeAddress() != null) {
                            // A missing result or a missing address object leaves addressStr null,
                            // which takes the branch that blanks the label.
                            addressStr = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        }
                        if (TextUtils.isEmpty(addressStr)) {
                            tvAddress.setText("");
                        } else {
                            tvAddress.setText(addressStr);
                            //同步到底部BottomSheet
                            if (infoItems.size() > 2) {
                                infoItems.get(infoItems.size() - 2).setContent(addressStr);
                                itemAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                        //地理编码不需要实现
                    }
                });
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新轨迹订阅，需要在显示时和活动时再执行
     */
    public final void refreshSubscription() {
        // Nothing to subscribe to or unsubscribe from before any location is known.
        if (null == vehicleLocation) {
            return;
        }
        // Subscribes only while the fragment is both visible (userVisible2, set in
        // setUserVisibleHint) and resumed. In that case it also restarts polling and sets
        // firstLocate, so the next own-position update frames the camera again. In every other
        // case it stops the push subscription for the same plate, sn and call letter.
        if (userVisible2 && isResumed()) {
            firstLocate = true;
            //重新开始定位
            locationHelper.start();
            //订阅车辆推送
            WebSocketManager.getInstance().startMonitor(
                    vehicleLocation.getPlateNumber(),
                    vehicleLocation.getSn(),
                    vehicleLocation.getCallLetter()
            );
        } else {
            WebSocketManager.getInstance().stopMonitor(
                    vehicleLocation.getPlateNumber(),
                    vehicleLocation.getSn(),
                    vehicleLocation.getCallLetter()
            );
        }
    }

    /**
     * 移动地图到合适视角
     */
    public void zoomToFitMarkers() {
        // When both points exist, the camera fits a bounds rectangle around them. The left and
        // right paddings are 130 raw pixels, while the top and bottom are converted from 250 and
        // 180 dp.
        LatLng targetLatLng = vehicleLatLng;
        if (myLocation != null && targetLatLng != null) { //我的位置和车辆位置都有，定位到合适视角
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            //高德用户位置
            builder.include(myLocation);
            //车辆位置
            builder.include(targetLatLng);
            LatLngBounds bounds = builder.build();
            int leftPadding = 130;
            int rightPadding = 130;
            int topPadding = ScreenUtils.dipToPx(250f);
            int bottomPadding = ScreenUtils.dipToPx(180f);
            //定位到合适视角
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(
                    bounds,
                    leftPadding,
                    rightPadding,
                    topPadding,
                    bottomPadding)
            );
        } else {
            //只有一个位置时，地图中心移到该位置
            if (myLocation != null) {
                // Pans without changing the zoom. At most one of these two calls runs, because the
                // case with both points took the first branch; with neither point the camera stays
                // put.
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(myLocation));
            }
            if (targetLatLng != null) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(targetLatLng));
            }
        }
    }

    /**
     * 绑定默认车辆
     * 不为空，加载车辆位置
     * 为空，清空该页
     */
    public void bindDefaultVehicle(VehicleDefaultEntity.DefaultVehicle defaultVehicle) {
        // Ignored until the presenter is ready, because the non-null branch calls into it.
        if (!isPresenterInitSuccess) {
            return;
        }
        this.defaultVehicle = defaultVehicle;
        try {
            // With no vehicle, the map, marker, coordinate, plate and labels are reset and the
            // sheet is hidden. vehicleLocation itself is not reset here.
            if (null == defaultVehicle) {
                //清除地图Marker
                aMap.clear();
                //清空车辆标记和坐标
                vehicleMarker = null;
                vehicleLatLng = null;
                //车辆状态
                tvPlate.setText("");
                plateNumber = "";
                tvState.setText("--");
                tvAddress.setText("--");
                tvTime.setText("--");
                tvSpeed.setText("");
                //设置可不见
                rlBottomSheet.setVisibility(View.GONE);
            } else {
                // The plate is shown at once; the full location is requested from the presenter
                // with data type 0.
                plateNumber = TextUtils.isEmpty(defaultVehicle.getPlateNumber())
                        ? ""
                        : defaultVehicle.getPlateNumber();
                tvPlate.setText(plateNumber);
                //绑定默认车辆-位置信息
                presenter.loadVehicleLocation(
                        activity,
                        defaultVehicle.getSn(),
                        defaultVehicle.getPlateNumber(),
                        0
                );
                LogUtils.logError("调用3");
            }
        } catch (Exception e) {
            // Any exception thrown while rebinding is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    // region点击事件处理
    @OnClick({
            2131232250,
            2131231560,
            2131232245,
            2131232089,
            2131232015,
            2131232390,
            2131232091
    })
    public void onViewClicked(View view) {
        // Taps that ClickUtils reports as too fast are dropped before the switch runs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_near_map://周边
                startActivity(AroundActivity.class);
                break;
            case R.id.tv_track_map: //轨迹回放
                //有默认车辆时跳转到轨迹列表，否则提示绑定车辆
                if (null != defaultVehicle) {
                    startActivity(TrackListActivity.class);
                } else {
                    new PromptDialog.PromptBuilder(activity)
                            .cancelable(false)
                            .gravity(Gravity.START)
                            .message(getString(R.string.unbind_vehicle))
                            .confirmText("立即前往")
                            .listener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onDismiss() {
                                }

                                @Override
                                public void onConfirm() {
                                    startActivityWithExtra(
                                            VehicleListActivity.class,
                                            "dataTypeKey",
                                            0
                                    );
                                }
                            })
                            .build();
                }
                break;
            case R.id.tv_navi_map://跳转导航页
                // Navigation needs the converted vehicle coordinate. The current address label
                // goes with it, and that label is "--" or empty while no address has been
                // resolved.
                if (vehicleLatLng != null) {
                    NaviLauncher.navigate(activity, vehicleLatLng, tvAddress.getText().toString());
                } else {
                    // Without a vehicle position, this shows the same bind-a-vehicle prompt as
                    // track playback.
                    new PromptDialog.PromptBuilder(activity)
                            .cancelable(false)
                            .gravity(Gravity.START)
                            .message(getString(R.string.unbind_vehicle))
                            .confirmText("立即前往")
                            .listener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onDismiss() {
                                }

                                @Override
                                public void onConfirm() {
                                    startActivityWithExtra(
                                            VehicleListActivity.class,
                                            "dataTypeKey",
                                            0
                                    );
                                }
                            })
                            .build();
                }
                break;
            case R.id.tv_road_conditions_map://路况
                if (null != aMap) {
                    // The icon follows the new state. If traffic was on, it is now off and gets
                    // the normal icon; if it was off, it now gets the focused icon.
                    boolean currentSts = aMap.isTrafficEnabled();
                    aMap.setTrafficEnabled(!currentSts);
                    //设置控件选中状态
                    tvRoadConditions.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            ResourceUtils.getDrawable(
                                    activity,
                                    currentSts ? R.mipmap.map_road_condition_nor : R.mipmap.map_road_condition_foc
                            ),
                            null,
                            null
                    );
                }
                break;
            case R.id.rl_voice_map://语音搜索
                // Each speech result goes straight to map search as the keyword; a blank result
                // opens search with no keyword.
                new SpeechDialog.SpeechBuilder(activity)
                        .withListener(new SpeechDialog.SpeechListener() {
                            @Override
                            public void onBeginOfSpeech() {
                            }

                            @Override
                            public void onResult(String result) {
                                LogUtils.logError("接收语音speechText：" + result);
                                openMapSearch(result);
                            }

                            @Override
                            public void onEndOfSpeech() {
                            }
                        })
                        .requestPermissionsAndShow();
                break;
            case R.id.tv_search_map://跳转地图搜索
                // Typed search starts without a keyword.
                openMapSearch(null);
                break;
            default:
                break;
        }
    }
    // endregion

    /**
     * 跳转到地图搜索页
     *
     * @param keyword 搜索关键字，可为空
     */
    public void openMapSearch(String keyword) {
        // dataTypeKey 0 is always set. dataKey is added only for a non-empty keyword, so null and
        // "" behave the same.
        Bundle bundle = new Bundle();
        bundle.putInt("dataTypeKey", 0);
        if (!TextUtils.isEmpty(keyword)) {
            //搜索关键字
            bundle.putString("dataKey", keyword);
        }
        startActivityWithBundle(MapSearchActivity.class, bundle);
    }

    @Override
    public void onResult(int dataType, int resultCode, String msg) {
        // A result with data type 0 resets refreshPending, so the next setUserVisibleHint call
        // that is visible and resumed reloads the location.
        if (dataType == 0) {
            refreshPending = false;
        }
    }

    /**
     * 展示车辆位置
     */
    @Override
    public void showVehicleLocation(VehicleLocationEntity entity, boolean loadCache) {
        //标记-不自动调用
        if (!loadCache) {
            // Live data (loadCache false) sets refreshPending, which stops setUserVisibleHint from
            // requesting the location again. Cached data from initView leaves the flag as it is.
            refreshPending = true;
        }
        // The entity is stored before it is validated, so even an invalid one replaces the
        // previous location and its subscription keys.
        vehicleLocation = entity;
        // A zero or negative latitude or longitude counts as no position. The labels reset, the
        // map and marker are cleared, polling restarts with firstLocate set, and the sheet is
        // hidden. No subscription is started in that case.
        if (vehicleLocation == null
                || vehicleLocation.getLat() <= 0
                || vehicleLocation.getLon() <= 0) {
            //清空
            vehicleLatLng = null;
            //清空车辆信息和Marker
            tvAddress.setText("--");
            tvTime.setText("--");
            tvState.setText("--");
            tvSpeed.setText("");
            aMap.clear();
            vehicleMarker = null;
            //重新开始定位
            firstLocate = true;
            locationHelper.start();
            //进行隐藏
            rlBottomSheet.setVisibility(View.GONE);
            return;
        }
        //轨迹订阅-连接websocket
        WebSocketManager.getInstance().startMonitor(
                vehicleLocation.getPlateNumber(),
                vehicleLocation.getSn(),
                vehicleLocation.getCallLetter()
        );
        //换算坐标
        LatLng sourceLatLng = new LatLng(entity.getLat(), entity.getLon());
        // Stored coordinates are treated as GPS values and converted for the AMap map before the
        // marker, the camera and the geocode use them.
        vehicleLatLng = CoordinateUtil.convertCoord(
                activity,
                sourceLatLng,
                CoordinateConverter.CoordType.GPS
        );
        // Creates or moves the marker, then reframes the camera unless a push has set
        // suppressCameraFit.
        updateVehicleMarker(entity.getCourse());
        //更新地址信息
        if (geocodeSearch != null) {
            // Reverse-geocodes the converted point with a radius of 200. The answer arrives
            // asynchronously in the listener set up in initMap, which fills tvAddress and the 位置参考
            // row.
            RegeocodeQuery query = new RegeocodeQuery(
                    new LatLonPoint(vehicleLatLng.latitude, vehicleLatLng.longitude),
                    200f,
                    "autonavi"
            );
            geocodeSearch.getFromLocationAsyn(query);
        }
        //车辆状态
        tvState.setText(
                TextUtils.isEmpty(entity.getVehicleStatesCn()) ? "--" : entity.getVehicleStatesCn()
        );
        //车辆更新时间
        tvTime.setText(
                TextUtils.isEmpty(entity.getGpsTime()) ? "--" : entity.getGpsTime()
        );
        //车辆速度
        tvSpeed.setText(
                TextUtils.isEmpty(entity.getSpeed()) ? "" : entity.getSpeed()
        );
        //车牌号
        plateNumber = TextUtils.isEmpty(entity.getPlateNumber()) ? "" : entity.getPlateNumber();
        // Both sheet headers get the plate; tvPlate on the main bar is not changed here.
        tvPlate2.setText(plateNumber);
        tvPlateExpand.setText(plateNumber);
        //今日车辆警情
        tvAlarmToday.setText(
                TextUtils.isEmpty(entity.getTodayAlarms())
                        ? "暂无警情"
                        : entity.getTodayAlarms()
        );
        //速度
        tvSpeed2.setText(
                (TextUtils.isEmpty(entity.getSpeed()) ? "0.0" : entity.getSpeed()) + "km/h"
        );
        //方向
        tvDirection.setText(
                "方向：" + (TextUtils.isEmpty(entity.getCourseCn()) ? "--" : entity.getCourseCn())
        );
        //状态信息
        tvStatus.setText(
                TextUtils.isEmpty(entity.getVehicleStatesCn()) ? "--" : entity.getVehicleStatesCn()
        );
        //车辆信息组件未显示时先设为INVISIBLE
        if (rlBottomSheet.getVisibility() != View.VISIBLE) {
            // INVISIBLE keeps the sheet in the layout, unlike GONE, while it stays hidden until a
            // marker tap sets it VISIBLE.
            rlBottomSheet.setVisibility(View.INVISIBLE);
        }
        // The rows are rebuilt in a fixed order on every call. Empty values show as "--", and unit
        // suffixes are still appended, so an empty voltage gives "--V".
        infoItems.clear();
        infoItems.add(new VehicleLocationItemEntity(
                        "今日告警",
                        TextUtils.isEmpty(entity.getTodayAlarms())
                                ? "暂无警情"
                                : entity.getTodayAlarms()
                )
        );
        infoItems.add(new VehicleLocationItemEntity(
                        "速　　度",
                        (TextUtils.isEmpty(entity.getSpeed())
                                ? "--"
                                : entity.getSpeed()) + "km/h"
                )
        );
        infoItems.add(new VehicleLocationItemEntity(
                        "方　　向",
                        TextUtils.isEmpty(entity.getCourseCn())
                                ? "--"
                                : entity.getCourseCn()
                )
        );
        infoItems.add(new VehicleLocationItemEntity(
                        "定位时间",
                        TextUtils.isEmpty(entity.getGpsTime())
                                ? "--"
                                : entity.getGpsTime()
                )
        );
        infoItems.add(new VehicleLocationItemEntity(
                        "接收时间",
                        TextUtils.isEmpty(entity.getStamp())
                                ? "--"
                                : entity.getStamp()
                )
        );
        infoItems.add(new VehicleLocationItemEntity(
                        "是否定位",
                        TextUtils.isEmpty(entity.getPositioning())
                                ? "--"
                                : entity.getPositioning()
                )
        );
        // The assignment inside isEmpty stores the call letter in the field that the history
        // button reads, even when the value is empty.
        infoItems.add(new VehicleLocationItemEntity(
                        "车  载  号",
                        TextUtils.isEmpty(callLetter = entity.getCallLetter())
                                ? "--"
                                : entity.getCallLetter()
                )
        );
        infoItems.add(new VehicleLocationItemEntity(
                        "设  备  号",
                        TextUtils.isEmpty(entity.getSn())
                                ? "--"
                                : entity.getSn()
                )
        );
        infoItems.add(new VehicleLocationItemEntity(
                        "车  架  号",
                        TextUtils.isEmpty(entity.getVin())
                                ? "--"
                                : entity.getVin()
                )
        );
        //0为2G，其余为4G
        infoItems.add(new VehicleLocationItemEntity(
                        "通信模式",
                        entity.getCommunicationMode() == 0 ? "2G" : "4G")
        );
        // Oil prefers getTotaloil. If that is empty, it falls back to getTotalOil with "升"
        // removed, so "45.5升" becomes "45.5L"; if both are empty, it shows "--L".
        infoItems.add(new VehicleLocationItemEntity(
                        "油　　量",
                        (TextUtils.isEmpty(entity.getTotaloil())
                                ? (TextUtils.isEmpty(entity.getTotalOil())
                                ? "--"
                                : entity.getTotalOil().replace("升", ""))
                                : entity.getTotaloil()) + "L"
                )
        );
        infoItems.add(new VehicleLocationItemEntity(
                        "电　　压",
                        (TextUtils.isEmpty(entity.getVoltage())
                                ? "--"
                                : entity.getVoltage()) + "V"
                )
        );
        infoItems.add(new VehicleLocationItemEntity(
                        "GPS里程",
                        (TextUtils.isEmpty(entity.getGpsmile())
                                ? "--"
                                : entity.getGpsmile()) + "km"
                )
        );
        infoItems.add(new VehicleLocationItemEntity(
                        "OBD里程",
                        (TextUtils.isEmpty(entity.getTotalMile())
                                ? "--"
                                : entity.getTotalMile()) + "km"
                )
        );
        // Placeholder row that the geocode callback later overwrites through index size - 2.
        infoItems.add(new VehicleLocationItemEntity(
                        "位置参考",
                        "--")
        );
        // Last row, left empty here.
        infoItems.add(new VehicleLocationItemEntity(
                        "状态信息",
                        "")
        );
        itemAdapter.setData(infoItems);
        //Sheet设置
        bottomSheetBehavior = BottomSheetBehavior.from(rlBottomSheet);
        // Posted so it runs after the pending layout, when rlBottom has a measured height. The
        // peek is that height plus 20 px, so a height of 150 gives 170.
        rlBottomSheet.post(new Runnable() {
            @Override
            public void run() {
                int height = rlBottom.getHeight();
                //设置最小高度
                bottomSheetBehavior.setPeekHeight(height + 20);
                // Lays the sheet out again inside the coordinator, so the new peek height takes
                // effect right away.
                bottomSheetBehavior.onLayoutChild(coordinatorLayout, rlBottomSheet, 0);
                bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // Expanded swaps the collapsed bar for the expanded header and points the
                        // arrow down, and collapsed does the reverse. Other states leave the bars
                        // as they are.
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            ivArrow.setImageResource(R.mipmap.enterprise_monitor_arrow_down);
                            rlBottom.setVisibility(View.GONE);
                            rlBottomBarExpand.setVisibility(View.VISIBLE);
                        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            ivArrow.setImageResource(R.mipmap.enterprise_monitor_arrow_up);
                            rlBottom.setVisibility(View.VISIBLE);
                            rlBottomBarExpand.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                    }
                });
                // Syncs the two bars with the current state now, because the callback only reacts
                // to later state changes.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    rlBottom.setVisibility(View.GONE);
                    rlBottomBarExpand.setVisibility(View.VISIBLE);
                } else {
                    rlBottom.setVisibility(View.VISIBLE);
                    rlBottomBarExpand.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 更新车辆小车信息
     */
    public void updateVehicleMarker(int course) {
        //跳过
        if (vehicleLatLng == null) {
            return;
        }
        // The first call builds the marker with an icon for the given course. Later calls only
        // move it, so the icon keeps its first direction here; pushes set the icon themselves.
        if (vehicleMarker == null) {
            ImageView ivCar = new ImageView(activity);
            ivCar.setImageResource(getCarIconRes(course));
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(ivCar);
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(icon)
                    .position(vehicleLatLng)
                    .anchor(0.5f, 0.5f)
                    .draggable(true);
            //添加到地图
            vehicleMarker = aMap.addMarker(markerOptions);
        } else {
            vehicleMarker.setPosition(vehicleLatLng);
        }
        // suppressCameraFit is true only during a push-driven showVehicleLocation call, so pushes
        // move the marker without reframing the camera.
        if (!suppressCameraFit) {
            zoomToFitMarkers();
        }
    }

    /**
     * Maps a course to one of eight car icons, each covering a 45-unit sector around its angle.
     * For example, 90 falls in (68, 113] and gives map_car_90, and 24 gives map_car_45. Any value
     * outside (23, 338], such as 23, 350, 0 or a negative number, gives map_car_0.
     */
    public int getCarIconRes(int course) {
        // 8个方向
        if (course > 23 && course <= 68) {
            return R.mipmap.map_car_45;
        } else if (course > 68 && course <= 113) {
            return R.mipmap.map_car_90;
        } else if (course > 113 && course <= 158) {
            return R.mipmap.map_car_135;
        } else if (course > 158 && course <= 203) {
            return R.mipmap.map_car_180;
        } else if (course > 203 && course <= 248) {
            return R.mipmap.map_car_225;
        } else if (course > 248 && course <= 293) {
            return R.mipmap.map_car_270;
        } else if (course > 293 && course <= 338) {
            return R.mipmap.map_car_315;
        } else {
            return R.mipmap.map_car_0;
        }
    }

    //region 定位回调处理

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // 有效
        if (aMapLocation != null
                && (aMapLocation.getLatitude() != 0 || aMapLocation.getLongitude() != 0)
                && !TextUtils.isEmpty(aMapLocation.getAddress())) {
            //经纬度
            myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // A position counts only if it is non-null, not at 0,0 and carries an address;
            // otherwise myLocation is cleared, so zoomToFitMarkers falls back to the vehicle
            // alone. The first valid update after firstLocate was set pauses polling and frames
            // the camera once.
            if (firstLocate) {
                firstLocate = false;
                //结束轮询
                locationHelper.pause();
                zoomToFitMarkers();
            }
        } else {
            myLocation = null;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Any tapped marker shows the sheet and its collapsed bar. Returning false lets the map
        // also apply its default marker handling.
        if (marker != null) {
            //显示
            rlBottomSheet.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
            return false;
        } else {
            return false;
        }
    }
    //endregion

    //region 生命周期管理

    @Override
    public void onResume() {
        // Forwards resume to the map view, then refreshSubscription resubscribes if the fragment
        // is also visible.
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
        //轨迹订阅
        refreshSubscription();
    }

    @Override
    public void onPause() {
        // Forwards pause to the map view, then refreshSubscription decides from visibility and
        // resumed state whether the push subscription is kept.
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
        //轨迹订阅
        refreshSubscription();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The map view saves its own state into the fragment's saved bundle.
        super.onSaveInstanceState(savedInstanceState);
        if (null != mapView) {
            mapView.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the map view and the position timer, and stops pushes for the last shown
        // vehicle. The stop is skipped when no location was ever set.
        super.onDestroy();
        if (null != mapView) {
            mapView.onDestroy();
        }
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        if (vehicleLocation != null) {
            WebSocketManager.getInstance().stopMonitor(
                    vehicleLocation.getPlateNumber(),
                    vehicleLocation.getSn(),
                    vehicleLocation.getCallLetter()
            );
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userVisible2 keeps this hint for refreshSubscription and for the camera pan in the push
        // handler.
        userVisible2 = isVisibleToUser;
        if (isVisibleToUser && isResumed()) {
            // Requests a fresh location when visible, resumed and with a default vehicle, if
            // either no location is held or refreshPending is false; that path returns without
            // touching the subscription. For example, with refreshPending true and a location
            // held, no request is made and control falls through to refreshSubscription.
            if (presenter != null) {
                //未收到实时位置时重新请求车辆位置
                if (defaultVehicle != null && (vehicleLocation == null || !refreshPending)) {
                    presenter.loadVehicleLocation(
                            activity,
                            defaultVehicle.getSn(),
                            defaultVehicle.getPlateNumber(),
                            0
                    );
                    LogUtils.logError("调用1");
                    return;
                }
            }
        }
        // Reached when hidden, not resumed, without a presenter, or when no reload was needed.
        refreshSubscription();
    }
    //endregion

    //region 轨迹推送订阅处理

    /**
     * 接收推送的车辆位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(WebSocketEvent msg) {
        // Pushes are ignored until some location has been shown, because its sn selects which
        // events apply.
        if (msg == null
                || vehicleLocation == null) {
            return;
        }
        String sn = msg.getSn();
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        //该类消息不处理
        if (msg.getMsgId() == 351) {
            return;
        }
        //该类消息不处理
        if (msg.getMsgId() == 352) {
            return;
        }
        // The local vehicleLocation is the pushed entity and shadows the field, while
        // this.vehicleLocation is the one shown before. A push applies only with positive
        // coordinates and the same sn as the shown vehicle.
        try {
            // 这里仅处理定位坐标
            VehicleLocationEntity vehicleLocation = msg.getContent();
            // 如果没有坐标就不处理
            if (vehicleLocation != null
                    && vehicleLocation.getLat() > 0
                    && vehicleLocation.getLon() > 0
                    && sn.equals(this.vehicleLocation.getSn())) {
                //车辆标记未创建时不更新
                if (vehicleMarker == null) {
                    // Pushes that arrive before the marker exists are dropped; the marker is
                    // created by the first showVehicleLocation call with a valid position.
                    return;
                }
                LogUtils.logError(vehicleLocation.getPlateNumber()
                        + " 推送更新地图位置："
                        + vehicleLocation.getLat()
                        + "/"
                        + vehicleLocation.getLon());
                //更新车辆经纬度
                LatLng currentLatLng = new LatLng(vehicleLocation.getLat(), vehicleLocation.getLon());
                // Uses the same GPS-to-map conversion as showVehicleLocation. The marker icon is
                // then redrawn for the pushed course before the marker moves.
                vehicleLatLng = CoordinateUtil.convertCoord(
                        activity,
                        currentLatLng,
                        CoordinateConverter.CoordType.GPS
                );
                /**
                 * 车辆标记更新
                 */
                ImageView ivCar = new ImageView(getActivity());
                ivCar.setImageResource(getCarIconRes(vehicleLocation.getCourse()));
                vehicleMarker.setIcon(BitmapDescriptorFactory.fromView(ivCar));
                vehicleMarker.setPosition(vehicleLatLng);
                //可见且没有我的位置时，地图中心移到车辆
                if (userVisible2 && myLocation == null) {
                    // While visible and without an own position, the camera pans to the car. With
                    // both points present nothing reframes, because suppressCameraFit is set for
                    // the showVehicleLocation call below.
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(vehicleLatLng));
                }
                //更新地址信息
                if (geocodeSearch != null) {
                    RegeocodeQuery query = new RegeocodeQuery(
                            new LatLonPoint(vehicleLatLng.latitude, vehicleLatLng.longitude),
                            200f,
                            "autonavi"
                    );
                    geocodeSearch.getFromLocationAsyn(query);
                }
                //车辆状态
                tvState.setText(
                        TextUtils.isEmpty(vehicleLocation.getVehicleStatesCn())
                                ? "--"
                                : vehicleLocation.getVehicleStatesCn()
                );
                //更新时间
                tvTime.setText(
                        TextUtils.isEmpty(vehicleLocation.getGpsTime())
                                ? "--"
                                : vehicleLocation.getGpsTime()
                );
                //车辆速度
                tvSpeed.setText(
                        TextUtils.isEmpty(vehicleLocation.getSpeed())
                                ? ""
                                : vehicleLocation.getSpeed()
                );
                //补全推送数据中缺少的字段
                vehicleLocation.setSn(sn);
                // Copies fields from the previously shown location into the pushed one before it
                // is shown, so the sheet keeps attributes, communication mode and VIN; the
                // message's sn is set as well.
                vehicleLocation.setAttributes(this.vehicleLocation.getAttributes());
                vehicleLocation.setVehiclestates(vehicleLocation.getVehicleStates());
                vehicleLocation.setCommunicationMode(this.vehicleLocation.getCommunicationMode());
                vehicleLocation.setVin(this.vehicleLocation.getVin());
                vehicleLocation.setTotaloil(vehicleLocation.getTotalOil());
                //显示
                suppressCameraFit = true;
                // showVehicleLocation with loadCache false sets refreshPending, replaces the
                // stored location with this merged entity and rebuilds the sheet. The finally
                // block clears suppressCameraFit even if that call throws, so later loads reframe
                // the camera again.
                try {
                    showVehicleLocation(vehicleLocation, false);
                } finally {
                    suppressCameraFit = false;
                }
            }
        } catch (Exception e) {
            // Any failure while applying a push is logged and the event is dropped; UI changes
            // already made in this handler are not undone.
            LogUtils.logError("推送数据处理异常：" + e);
        }
    }
    //endregion
}
