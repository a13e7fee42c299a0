/*
 * Shows a vehicle's historical route on an AMap map and replays it point by point. The cached
 * trajectory is read in initView, and initData builds the map before calling showTrajectory.
 * showTrajectory converts GPS coordinates to map coordinates on a pool thread, keeps only valid
 * points, fills the stop overlay, then posts message 0 so the UI thread draws the whole route in
 * showFullRoute. During playback a PlaybackRunnable sleeps playDelay milliseconds per tick and
 * posts message 1 while playState is STATE_PLAYING; the handler then moves the car marker through
 * updatePlaybackPosition and calls resetPlayback at the end. Tapping a stop point opens a detail
 * panel and fills its address by reverse geocoding.
 */
package com.brimeza.estar.ui.enterprise.monitor.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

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
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.TrajectoryEntity;
import com.brimeza.library.activity.BaseMvpActivity;

import app.estar.monitor.view.TrajectoryView;
import app.filetransfer.CoordinateUtil;
import app.enterprise.TrajectoryPresenter;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.library.util.ActivityHelper;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.ThreadPoolManager;
import app.util.WeakActivityHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's TrajectoryView and as the multi-point click listener, so stop taps on
 * the overlay arrive in onPointClick.
 */
public class TrajectoryActivity extends BaseMvpActivity<TrajectoryPresenter> implements TrajectoryView, AMap.OnMultiPointClickListener {
    @BindView(R.id.mapView_trajectory)
    public MapView mapView;
    @BindView(R.id.ll_operate_trajectory)
    public LinearLayout llOperate;
    @BindView(R.id.tv_mileage_trajectory)
    public TextView tvMileage;
    @BindView(R.id.ll_detail_trajectory)
    public LinearLayout llDetail;
    @BindView(R.id.iv_close_trajectory)
    public ImageView ivClose;
    @BindView(R.id.tv_plate_trajectory)
    public TextView tvPlate;
    @BindView(R.id.tv_start_trajectory)
    public TextView tvStart;
    @BindView(R.id.tv_parking_trajectory)
    public TextView tvParking;
    @BindView(R.id.tv_duration_trajectory)
    public TextView tvDuration;
    @BindView(R.id.tv_address_trajectory)
    public TextView tvAddress;
    @BindView(R.id.iv_pause_trajectory)
    public ImageView ivPause;
    @BindView(R.id.iv_play_trajectory)
    public ImageView ivPlay;
    @BindView(R.id.iv_stop_trajectory)
    public ImageView ivStop;
    @BindView(R.id.tv_multiple_trajectory)
    public TextView tvMultiple;
    public AMap aMap;
    public UiSettings uiSettings;
    public GeocodeSearch geocodeSearch;
    /**
     * Overlay holding one clickable item per valid stop; each item carries its StopEntity as its
     * object.
     */
    public MultiPointOverlay multiPointOverlay;
    public List<MultiPointItem> multiPointItems = new ArrayList<>();
    /**
     * After showTrajectory this holds only the entities whose points were kept, so index i matches
     * routePoints index i.
     */
    public List<TrajectoryEntity.RouteEntity> routeEntities;
    /**
     * The red polyline of points already replayed; it is removed and redrawn on every tick.
     */
    public Polyline playedPolyline;
    /**
     * carMarker is created on the first playback tick and reused; stopMarker marks the tapped stop
     * and is removed when the detail panel closes.
     */
    public Marker carMarker, stopMarker;
    //轨迹点集合
    public List<LatLng> routePoints = new ArrayList<>();
    //全程轨迹边界
    public LatLngBounds.Builder routeBounds;
    //已经播放的点
    public List<LatLng> playedPoints = new ArrayList<>();
    /**
     * Whether a playback loop should keep running; kept apart from playState so that pausing
     * leaves the loop alive but silent.
     */
    public boolean playing = false;    //正在播放
    /**
     * Identity of the current playback loop: a loop keeps posting ticks only while this field
     * still points to it, so replacing or clearing it stops older loops.
     */
    private volatile PlaybackRunnable playbackRunnable;
    public final int STATE_IDLE = 0;    //空闲
    public final int STATE_PLAYING = 1;    //播放中
    public final int STATE_PAUSED = 2;    //暂停播放
    public final int STATE_RESTART = 3;    //重新播放
    public int playState = STATE_IDLE; //播放状态
    /**
     * Milliseconds slept between ticks: 1000 at 1X, 750 at 2X, 500 at 3X and 250 at 4X.
     */
    public int playDelay = 1000;    //播放倍速延迟
    /**
     * Index of the next route point to draw; it is advanced by the handler on the UI thread.
     */
    public int playIndex = 0;    //正在播放的坐标点位置
    public int dataType = 0;   //轨迹定位点数据类型
    public String vehiclePlate;
    public String callLetter;
    public boolean location;
    public boolean abnormal;
    public String parking;
    public String interval;
    public String startTime;
    public String endTime;
    /**
     * Text views inside the most recently inflated info window, kept so each tick can update time
     * and speed without inflating it again.
     */
    public TextView windowTime, windowSpeed;
    public TrajectoryEntity trajectoryEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trajectory;
    }

    @Override
    public void onPresenterReady() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // AMap's MapView has to receive the activity's lifecycle calls, starting with onCreate
        // here and continuing in the overrides at the end.
        mapView.onCreate(savedInstanceState);
        //设置标题
        showTitle("历史轨迹");
        //初始化地图
        initMap();
        // Relies on initView having already filled trajectoryEntity and on initMap having created
        // multiPointOverlay, which the worker in showTrajectory uses.
        ActivityHelper.setListening(this, true);
        showTrajectory(trajectoryEntity);
    }

    @Override
    public void initView() {
        // Reads the query parameters that startPlayback later passes back to the presenter when no
        // route is loaded, and takes the trajectory itself from the cache.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vehiclePlate = extras.getString("vehiclePlateKey");
            callLetter = extras.getString("callLetter");
            location = extras.getBoolean("isLocation");
            abnormal = extras.getBoolean("isAbnormal");
            parking = extras.getString("parking");
            interval = extras.getString("interval");
            startTime = extras.getString("startTimeKey");
            endTime = extras.getString("endTimeKey");
            dataType = extras.getInt("dataTypeKey");
            trajectoryEntity = (TrajectoryEntity) CacheUtils.get(this, "trajectoryKey");
        }
    }

    @Override
    public void initListener() {
        ivPlay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startPlayback();
            }
        });
        ivPause.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Pause is only accepted while playing; the loop keeps sleeping but stops posting
                // ticks until play moves the state back to STATE_PLAYING.
                if (playState != STATE_PLAYING) {
                    return;
                }
                playState = STATE_PAUSED;
            }
        });
        ivStop.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Forcing STATE_IDLE makes startPlayback take its idle branch, which restarts from
                // the first point (or loads data when there are no points).
                playState = STATE_IDLE;
                startPlayback();
            }
        });
        tvMultiple.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMultiplePopup();
            }
        });
        ivClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Closing the stop details brings back the mileage and playback controls and drops
                // the highlighted stop marker.
                tvMileage.setVisibility(View.VISIBLE);
                llOperate.setVisibility(View.VISIBLE);
                llDetail.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
                if (stopMarker != null && !stopMarker.isRemoved())
                    stopMarker.remove();
            }
        });
    }

    /**
     * 展示历史轨迹数据
     *
     * @param trajectory 轨迹信息实体
     */
    @Override
    public void showTrajectory(TrajectoryEntity trajectory) {
        // A null, missing or empty data list ends here with an empty mileage line, so routePoints
        // keeps whatever it held before.
        if (trajectory == null || trajectory.getData() == null || trajectory.getData().size() == 0) {
            dismissLoadingDialog();
            showToast("没有历史轨迹");
            tvMileage.setText("");
            return;
        }
        tvMileage.setText(String.format("行驶里程：%1skm", trajectory.getMileage()));
        // Coordinate conversion runs off the UI thread; drawing is posted back to the UI thread
        // through playHandler when conversion finishes.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //清空轨迹集合
                routePoints.clear();
                //转换轨迹坐标
                routeEntities = trajectory.getData();
                List<TrajectoryEntity.RouteEntity> keptEntities = new ArrayList<>();
                //将转换后的所有点添加到集合
                if (routeEntities != null && routeEntities.size() > 0) {
                    for (TrajectoryEntity.RouteEntity entity : routeEntities) {
                        // Points without a positive latitude and longitude are skipped.
                        // Only the kept entities stay in routeEntities, in routePoints order.
                        if (entity != null && entity.getLat() > 0.0D && entity.getLon() > 0.0D) {
                            routePoints.add(CoordinateUtil.convertCoord(activity, new LatLng(entity.getLat(), entity.getLon()), CoordinateConverter.CoordType.GPS));
                            keptEntities.add(entity);
                        }
                    }
                }
                // For example, with five entities where the second has a latitude of 0,
                // routePoints and routeEntities both end with four entries in the same order.
                routeEntities = keptEntities;

                //清空停靠点点集合
                multiPointItems.clear();
                //添加停靠点数据
                List<TrajectoryEntity.StopEntity> stops = trajectory.getStops();
                if (stops != null && stops.size() > 0) {
                    for (TrajectoryEntity.StopEntity entity : stops) {
                        if (entity != null && entity.getLat() > 0.0D && entity.getLon() > 0.0D) {
                            LatLng latLng = CoordinateUtil.convertCoord(activity, new LatLng(entity.getLat(), entity.getLon()), CoordinateConverter.CoordType.GPS);
                            MultiPointItem item = new MultiPointItem(latLng);
                            // The stop entity is overwritten with the converted coordinates, so
                            // the reverse geocode in onPointClick queries map-system coordinates,
                            // which matches GeocodeSearch.AMAP.
                            entity.setLat(latLng.latitude);
                            entity.setLon(latLng.longitude);
                            item.setObject(entity);
                            multiPointItems.add(item);
                        }
                    }
                    //设置所有点
                    multiPointOverlay.setItems(multiPointItems);
                }
                // Message 0 makes the handler call showFullRoute on the UI thread after every
                // point has been converted.
                playHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 展示全程轨迹
     */
    public void showFullRoute() {
        // Reached when all points were filtered out, for example when each one had a zero latitude
        // or longitude.
        if (routePoints.size() == 0) {
            showToast("没有历史轨迹");
            dismissLoadingDialog();
            return;
        }
        // The bounds are kept in a field so resetPlayback can move the camera back to the whole
        // route when playback ends.
        routeBounds = new LatLngBounds.Builder();
        for (LatLng latLng : routePoints) {
            routeBounds.include(latLng);
        }
        // Fits every route point into the view, with fixed padding on each edge.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(routeBounds.build(), 60, 60, 150, 350));

        PolylineOptions options = new PolylineOptions();
        //画实线
        options.addAll(routePoints).color(ResourceUtils.getColor(this, R.color.green_text)).width(20);
        aMap.addPolyline(options);
        // Installs the adapter that shows time and speed above the car marker while playing or
        // paused.
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        ImageView start = new ImageView(activity);
        start.setImageResource(R.mipmap.enterprise_trajectory_start);
        //开始点
        Marker startMarker = aMap.addMarker(new MarkerOptions().
                icon(BitmapDescriptorFactory.fromView(start)).anchor(0.5f, 0.5f));
        // Start and end markers use the first and last kept points; the size check above makes
        // both indexes valid.
        startMarker.setPosition(routePoints.get(0));
        //结束点
        ImageView end = new ImageView(activity);
        end.setImageResource(R.mipmap.enterprise_trajectory_end);
        Marker endMarker = aMap.addMarker(new MarkerOptions().
                icon(BitmapDescriptorFactory.fromView(end)).anchor(0.5f, 0.5f));
        endMarker.setPosition(routePoints.get(routePoints.size() - 1));
        dismissLoadingDialog();
    }

    /**
     * 初始化地图
     */
    public final void initMap() {
        // Map, settings and initial zoom are fetched only once, even if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            aMap.setMapType(3);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
        }
        //设置是否可以通过手势转动地图。
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoBottomMargin(-70);

        // Every stop item shares this normal-state icon, anchored at its bottom centre so the pin
        // tip sits on the point.
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.mipmap.enterprise_trajectory_mark_nor);
        MultiPointOverlayOptions overlayOptions = new MultiPointOverlayOptions()
                .icon(BitmapDescriptorFactory.fromView(imageView))
                .anchor(0.5f, 1.0f);
        multiPointOverlay = aMap.addMultiPointOverlay(overlayOptions);
        multiPointOverlay.setEnable(true);
        aMap.setOnMultiPointClickListener(this);

        try {
            // If the GeocodeSearch constructor throws, geocodeSearch stays null and onPointClick
            // skips the address lookup.
            geocodeSearch = new GeocodeSearch(getApplicationContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    String address;
                    // An address is shown only when the result and its address are present;
                    // otherwise tvAddress stays blank after onPointClick cleared it.
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                        address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        tvAddress.setText(address);
                    }
                }
            });
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改播放坐标
     *
     * @param index 当前播放位置
     */
    public final void updatePlaybackPosition(int index) {
        try {
            // Clamps an index past the end to the last point; for a 10-point route, an index of 12
            // becomes 9.
            if (index >= routePoints.size() - 1) {
                index = routePoints.size() - 1;
            }
            LatLng latLng = routePoints.get(index);
            // Each tick appends one point, and the whole played polyline is rebuilt from
            // playedPoints rather than extended.
            playedPoints.add(latLng);
            if (playedPolyline != null) {
                playedPolyline.remove();
            }
            PolylineOptions options = new PolylineOptions();
            options.addAll(playedPoints).color(ResourceUtils.getColor(this, R.color.red_bg_nor)).width(10);
            playedPolyline = aMap.addPolyline(options);
            if (routeEntities != null && routeEntities.size() > 0) {
                // The car marker is created on first use and then only moved; resetPlayback hides
                // it rather than removing it.
                if (carMarker == null) {
                    ImageView car = new ImageView(this);
                    car.setImageResource(R.mipmap.enterprise_trajectory_smooth);
                    carMarker = aMap.addMarker(new MarkerOptions().
                            icon(BitmapDescriptorFactory.fromView(car)).anchor(0.5f, 0.5f));
                }
                carMarker.setPosition(latLng);
                // The camera follows the car at the current zoom on each tick.
                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                if (!carMarker.isInfoWindowShown()) {
                    carMarker.showInfoWindow();
                }
                // routeEntities holds only the points kept during conversion, so it is indexed
                // like routePoints.
                TrajectoryEntity.RouteEntity routeEntity = routeEntities.get(index);
                // The entity is attached only on the first tick; the info window built from it is
                // later updated through windowTime and windowSpeed.
                if (index == 0) {
                    carMarker.setObject(routeEntity);
                }
                if (windowTime != null) {
                    windowTime.setText(routeEntity.getGpsTime());
                }
                if (windowSpeed != null) {
                    windowSpeed.setText(String.format("当前速度：%.1fkm/h", routeEntity.getSpeed()));
                }
            }
        } catch (Exception e) {
            // Errors are logged so that one bad tick does not stop the handler from processing
            // later ticks.
            LogUtils.logError("轨迹回放数据处理异常:" + e);
        }
    }

    /**
     * 开始播放
     */
    public final void startPlayback() {
        // With no points loaded, pressing play asks the presenter to load the route; the state is
        // reset so a later press starts from the beginning.
        if (routePoints.size() == 0) {
            playing = false;
            playState = STATE_IDLE;
            showLoading("加载中...");
            //获取历史轨迹数据
            presenter.loadTrajectory(this, callLetter, location, abnormal, parking, interval, startTime, endTime, dataType, false);
        } else if (playState == STATE_RESTART) {
            playState = STATE_PLAYING;
            if (!playing) {
                playIndex = 0;
                playedPoints.clear();
                playing = true;
                ThreadPoolManager.getInstance().execute(playbackRunnable = new PlaybackRunnable());
            }
            if (carMarker != null)
                carMarker.setVisible(true);
        } else if (playState == STATE_IDLE) {
            playState = STATE_PLAYING;
            playedPoints.clear();
            playIndex = 0;
            if (!playing) {
                playing = true;
                ThreadPoolManager.getInstance().execute(playbackRunnable = new PlaybackRunnable());
            }
            if (carMarker != null)
                carMarker.setVisible(true);
        } else if (playState == STATE_PAUSED) {
            // Resuming from pause only changes the state; the running loop starts posting ticks
            // again after its next sleep.
            playState = STATE_PLAYING;
        }
    }

    /**
     * 对地图的播放速度进行设置
     *
     * @param multiple 用于计时器休眠
     * @param txt      倍速
     */
    public final void setPlaybackMultiple(int multiple, String txt) {
        // For example, choosing 2X stores 750, so the running loop waits 750 ms before posting
        // each tick.
        playDelay = multiple;
        tvMultiple.setText(txt);
        playState = STATE_RESTART;
        startPlayback();
    }

    /**
     * 显示倍速设置弹出框
     */
    public final void showMultiplePopup() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_multiple, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The content is measured with unspecified limits so its natural size is known before it
        // is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int[] screenLocation = new int[2];
        tvMultiple.getLocationOnScreen(screenLocation);

        // 设置背景和外部可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        // 设置好参数之后再show
        popupWindow.showAtLocation(tvMultiple, Gravity.NO_GRAVITY,
                screenLocation[0] + tvMultiple.getWidth() / 2
                        - popupWidth / 2, screenLocation[1]
                        - popupHeight - 15);
        contentView.findViewById(R.id.tv_one_multiple).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                setPlaybackMultiple(1000, "1X");
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_two_multiple).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                setPlaybackMultiple(750, "2X");
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_three_multiple).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                setPlaybackMultiple(500, "3X");
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_four_multiple).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                setPlaybackMultiple(250, "4X");
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 重置轨迹播放
     */
    public final void resetPlayback() {
        // Runs when the last tick is reached; clearing playing ends the loop after its current
        // sleep.
        playState = STATE_IDLE;
        if (carMarker != null) {
            // carMarker exists only after a tick ran on a non-empty route, so index 0 is valid
            // here.
            carMarker.setPosition(routePoints.get(0));
            carMarker.setVisible(false);
            if (carMarker.isInfoWindowShown()) {
                carMarker.hideInfoWindow();
            }
        }
        playing = false;
        // routeBounds is null until showFullRoute has drawn a route, so the camera is then left
        // where it is.
        if (routeBounds != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(routeBounds.build(), 60, 60, 150, 350));
        }
        if (playedPolyline != null) {
            playedPolyline.remove();
        }
        playedPoints.clear();
    }

    @Override
    public boolean onPointClick(final MultiPointItem item) {
        if (item != null) {
            TrajectoryEntity.StopEntity stopEntity = (TrajectoryEntity.StopEntity) item.getObject();
            if (stopEntity != null) {
                // Only a stop with positive coordinates moves the highlight marker and starts a
                // lookup; the text details below are filled either way.
                if (item.getLatLng() != null && item.getLatLng().latitude > 0 && item.getLatLng().longitude > 0) {
                    // A single highlight marker is reused until the close button removes it, and
                    // is then created again on the next tap.
                    if (stopMarker == null || stopMarker.isRemoved()) {
                        ImageView imageView = new ImageView(this);
                        imageView.setImageResource(R.mipmap.enterprise_trajectory_mark_foc);
                        stopMarker = aMap.addMarker(new MarkerOptions().
                                icon(BitmapDescriptorFactory.fromView(imageView)).anchor(0.5f, 1f));
                    }
                    stopMarker.setPosition(item.getLatLng());
                    stopMarker.setToTop();
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(item.getLatLng()));
                    //位置反查
                    if (geocodeSearch != null) {
                        // Looks up the address within a 200 m radius around the stop; the answer
                        // arrives later in onRegeocodeSearched.
                        RegeocodeQuery latLonQuery = new RegeocodeQuery(new LatLonPoint(stopEntity.getLat(), stopEntity.getLon()), 200, GeocodeSearch.AMAP);
                        geocodeSearch.getFromLocationAsyn(latLonQuery);
                    }
                }
                //车辆车牌号
                tvPlate.setText(!TextUtils.isEmpty(stopEntity.getPlateNumber()) ? stopEntity.getPlateNumber() : !TextUtils.isEmpty(vehiclePlate) ? vehiclePlate : "");
                //启动时间（停靠结束时间）
                tvStart.setText(stopEntity.getEndTime());
                //停靠时间（停靠开始时间）
                tvParking.setText(stopEntity.getStartTime());
                //停靠时长
                tvDuration.setText(stopEntity.getDuration());
                //车辆地址
                tvAddress.setText("");

                tvMileage.setVisibility(View.GONE);
                llOperate.setVisibility(View.GONE);
                llDetail.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * Runs on the UI thread: message 0 draws the full route and message 1 is one playback tick.
     */
    public WeakActivityHandler playHandler = new WeakActivityHandler(this) {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //展示全程轨迹
                    showFullRoute();
                    break;
                case 1:
                    try {
                        // Ends at index size-1: for a 41-point route, ticks draw indexes 0 through
                        // 39 and the next tick resets, so one pass takes about 41 ticks.
                        if (playIndex >= routePoints.size() - 1) {
                            LogUtils.logError("播放完成");
                            resetPlayback();
                        } else {
                            //修改指定位置的经纬度
                            updatePlaybackPosition(playIndex);
                            playIndex++;
                        }
                    } catch (Exception e) {
                        LogUtils.logError("定时异常:" + e);
                    }
                    break;
            }
        }
    };

    public class PlaybackRunnable implements Runnable {
        @Override
        public void run() {
            // Both conditions are checked again after each sleep, so a loop stopped or replaced
            // during a sleep posts nothing more.
            while (playing && playbackRunnable == this) {
                try {
                    Thread.sleep(playDelay);
                    // While paused the loop still wakes every playDelay but posts no tick, so
                    // playIndex does not move.
                    if (playState == STATE_PLAYING && playbackRunnable == this) {
                        playHandler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        // 播放中或暂停时显示自定义信息窗口
        @Override
        public View getInfoWindow(Marker marker) {
            // Outside active playback, or for a marker without a RouteEntity object such as
            // stopMarker, null is returned so the map uses its default window.
            if (playing && (playState == STATE_PLAYING || playState == STATE_PAUSED)) {
                TrajectoryEntity.RouteEntity routeEntity = (TrajectoryEntity.RouteEntity) marker.getObject();
                if (routeEntity != null) {
                    View windowView = getLayoutInflater().inflate(R.layout.view_enterprise_trajectory_window, null);
                    // The views are stored so updatePlaybackPosition can change their text on
                    // later ticks without rebuilding the window.
                    windowTime = windowView.findViewById(R.id.tv_time_trajectory_window);
                    windowSpeed = windowView.findViewById(R.id.tv_speed_trajectory_window);
                    windowTime.setText(routeEntity.getGpsTime());
                    windowSpeed.setText(String.format("当前速度：%.1fkm/h", routeEntity.getSpeed()));
                    return windowView;
                }
            }
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    @Override
    public void onResult(int requestCode, int resultCode, String msg) {
        // Hides the loading dialog that showLoading opened when playback had to wait for data.
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        // Clearing playing first makes any playback loop stop posting after its current sleep.
        playing = false;
        aMap.clear();
        super.onDestroy();
        ActivityHelper.setListening(this, false);
        if (mapView != null)
            mapView.onDestroy();
        if (playHandler != null) {
            // Pending route-draw messages are removed before the handler is released.
            playHandler.removeMessages(0);
            playHandler.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
