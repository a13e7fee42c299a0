/*
 * Shows one recorded trip on an AMap map. The summary labels come from the TrackItemEntity passed
 * under "dataKey". The trip's points either come with that item or are requested from
 * TrackHistoryPresenter and delivered to showTrackHistory. loadTrackPoints converts the points
 * into map coordinates, bounds and per-point speed colors on a ThreadPoolManager thread, then
 * posts to the handler. The handler moves the camera over the bounds and builds a hidden gradient
 * polyline; 600 ms later drawTrackLine hands screen positions to PolyLineView for an animated
 * line. When PolyLineView reports completion through onLineFinish, the real polyline and the start
 * and end markers are added and the overlay is hidden.
 */
package com.brimeza.estar.ui.personal.map.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.TrackItemEntity;
import com.brimeza.estar.widget.PolyLineView;
import com.brimeza.library.activity.BaseMvpActivity;

import androidx.annotation.Keep;
import app.filetransfer.CoordinateUtil;
import app.map.track.TrackHistoryView;
import app.presenter.map.TrackHistoryPresenter;
import app.util.DateUtils;
import app.util.ScreenUtils;
import app.util.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史轨迹详情
 */

@Keep
public class TrackDetailActivity extends BaseMvpActivity<TrackHistoryPresenter> implements TrackHistoryView, PolyLineView.OnLineFinishListener {
    @BindView(R.id.mapView_track_details)
    public MapView mapView;
    @BindView(R.id.polyLineView_track_details)
    public PolyLineView polyLineView;
    @BindView(R.id.tv_date_track_details)
    public TextView tvDate;
    @BindView(R.id.tv_period_track_details)
    public TextView tvPeriod;
    @BindView(R.id.tv_mileage_track_details)
    public TextView tvMileage;
    @BindView(R.id.tv_speed_track_details)
    public TextView tvSpeed;
    //高德地图对象
    public AMap aMap;
    //起点
    public LatLng startPoint;
    //终点
    public LatLng endPoint;
    //轨迹页面对象
    public TrackItemEntity trackItem;
    //轨迹点、各点颜色及其屏幕坐标
    public List<LatLng> points = new ArrayList<>();
    /**
     * Holds one ARGB color per entry in points, in the same order, for both the gradient polyline
     * and PolyLineView.
     */
    public List<Integer> colors = new ArrayList<>();
    /**
     * Filled by drawTrackLine with each point's projection onto the screen at the moment it runs.
     */
    public List<Point> screenPoints = new ArrayList<>();
    //轨迹
    public List<TrackItemEntity.HistorysEntity> historys = new ArrayList<>();
    //线段集合
    public PolylineOptions polylineOptions;
    //轨迹范围
    public LatLngBounds.Builder boundsBuilder;

    //放置处理消息，在UI线程更新操作
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created in a field initializer, so it runs on the thread that builds
            // the activity. Message 0 starts the camera move; message 1, sent 600 ms later by case
            // 0, reads screen positions after the camera has been moving for that long.
            switch (msg.what) {
                case 0://绘制线段
                    polylineOptions = new PolylineOptions();
                    // The polyline is built hidden with the same points and colors; onLineFinish
                    // makes it visible and adds it to the map once PolyLineView's animation ends.
                    polylineOptions.addAll(points)
                            .useGradient(true)
                            .colorValues(colors)
                            .geodesic(false)
                            .visible(false);
                    if (boundsBuilder != null) {
                        // newLatLngBoundsRect fits every included point, with 150 px of left and
                        // right padding and dip-converted top and bottom padding.
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), 150, 150, ScreenUtils.dipToPx(120f), ScreenUtils.dipToPx(250f)));
                    }
                    // 后面再添加折线的颜色渐变效果
                    sendEmptyMessageDelayed(1, 600);
                    break;
                case 1:
                    drawTrackLine();
                    break;
            }
        }
    };


    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_track_detail;
    }

    @Override
    public void initView() {
        // Null when the activity starts without a serializable "dataKey" extra; initData and
        // onPresenterReady then skip all track work.
        trackItem = (TrackItemEntity) getIntent().getSerializableExtra("dataKey");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The MapView must receive onCreate with the saved state before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        showTitle("历史轨迹");
        //初始化地图
        initMap();
        polyLineView.setOnLineFinishListener(this);
        //设置标签的值
        if (trackItem != null) {
            // String.format uses the default locale, so with a dot separator a speed of 12.34
            // shows as "12.3".
            tvSpeed.setText(String.format("%.1f", trackItem.getPreSpeed()));
            tvMileage.setText(trackItem.getTotalMileage() + "");
            String date = DateUtils.convertDateString(trackItem.getBeginStamp(), "yyyy-MM-dd");
            tvDate.setText(date);
            String period = DateUtils.convertDateString(trackItem.getBeginStamp(), "HH:mm") + " -- " + DateUtils.convertDateString(trackItem.getEndStamp(), "HH:mm");
            tvPeriod.setText(period);
            // If the item already carries its points, they are drawn now; a null or empty list
            // leaves loading to onPresenterReady.
            historys = trackItem.getHistorys();
            //有历史轨迹信息就把所有点加入到集合中
            loadTrackPoints();
        }
    }

    /**
     * 初始化地图
     */
    public final void initMap() {
        // getMap and the map settings run only once; later calls keep the existing AMap.
        if (aMap == null) {
            aMap = mapView.getMap();
            //关闭定为功能
            aMap.setMyLocationEnabled(false);
            //设置缩放按钮不显示
            UiSettings us = aMap.getUiSettings();
            us.setZoomControlsEnabled(false);
            //设置地图样式
            aMap.setMapType(hasSkinSuffix() ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_NIGHT);
            us.setLogoBottomMargin(-70);
        }
    }

    @Override
    public void showTrackHistory(List<TrackItemEntity.HistorysEntity> historys) {
        // Replaces the list from the intent item and starts the same background conversion that
        // initData uses.
        this.historys = historys;
        loadTrackPoints();
    }

    /**
     * 获取轨迹图中的所有轨迹点
     */
    public final void loadTrackPoints() {
        // Needs at least three entries; with fewer, the labels stay but nothing is drawn.
        if (historys != null && historys.size() > 2) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // -1 marks that no speed has been read yet, so the first entity seeds both the
                    // minimum and the maximum. Both are taken over every entry, including entries
                    // later skipped for their coordinates.
                    double minSpeed = -1;
                    double maxSpeed = -1;
                    for (TrackItemEntity.HistorysEntity entity : historys) {
                        double speed = entity.getSpeed();
                        if (minSpeed == -1) {
                            minSpeed = speed;
                            maxSpeed = speed;
                        }
                        maxSpeed = Math.max(speed, maxSpeed);
                        minSpeed = Math.min(speed, minSpeed);
                    }
                    boundsBuilder = new LatLngBounds.Builder();
                    points.clear();
                    for (TrackItemEntity.HistorysEntity entity : historys) {
                        //跳过无效坐标点
                        if (entity == null || entity.getLat() <= 0 || entity.getLon() <= 0) {
                            continue;
                        }
                        try {
                            // Converted from GPS coordinates by CoordinateUtil.convertCoord. If it
                            // throws, the stack trace is printed and that entry adds no point,
                            // bound or color.
                            LatLng latLng = CoordinateUtil.convertCoord(activity, new LatLng(entity.getLat(), entity.getLon()),
                                    CoordinateConverter.CoordType.GPS);
                            points.add(latLng);
                            boundsBuilder.include(latLng);
                            int point_color = pickSpeedColor(maxSpeed, minSpeed, entity.getSpeed());
                            colors.add(point_color);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Fewer than two usable points leave no segment to draw, so no message is
                    // posted and the map stays unchanged.
                    if (points.size() < 2) {
                        return;
                    }
                    startPoint = points.get(0);
                    endPoint = points.get(points.size() - 1);
                    // Hands off to the handler, because the camera and polyline calls in case 0
                    // work on the map.
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    /**
     * 添加起点终点图标
     */
    public final void addStartEndMarkers() {
        // Both markers need the start and end points set by loadTrackPoints; anchor (0.5, 0.5)
        // centers each icon on its point.
        if (startPoint != null && endPoint != null) {
            ImageView iv = new ImageView(activity);
            iv.setImageResource(R.mipmap.map_marker_start);
            aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(iv)).position(startPoint).anchor(0.5f, 0.5f));
            ImageView end = new ImageView(activity);
            end.setImageResource(R.mipmap.map_marker_end);
            aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(end)).position(endPoint).anchor(0.5f, 0.5f));
        }
    }

    /**
     * 将轨迹点转换为屏幕坐标，交给 PolyLineView 绘制
     */
    public final void drawTrackLine() {
        try {
            if (aMap == null || points.size() < 2) {
                return;
            }
            // This local startPoint shadows the field, which keeps the first map point.
            Point startPoint;
            for (LatLng latLng : points) {
                // Screen positions depend on the current camera, so they match the map as it
                // stands when message 1 arrives.
                startPoint = this.aMap.getProjection().toScreenLocation(latLng);
                screenPoints.add(startPoint);
            }
            polyLineView.setVisibility(View.VISIBLE);
            // Colors and screen points are handed over in matching order, one color per point.
            polyLineView.setIntegers(colors, false);
            polyLineView.setPoints(screenPoints, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPresenterReady() {
        // History is requested only when the intent item gave none; the reply arrives in
        // showTrackHistory.
        if (trackItem != null && (historys == null || historys.size() == 0)) {
            presenter.loadTrackHistory(activity, trackItem.getCallLetter(), trackItem.getBeginStamp(), trackItem.getEndStamp());
        }
    }

    /**
     * 画出轨迹
     */
    @Override
    public void onLineFinish() {
        // Runs when PolyLineView finishes. The markers and the stored polyline go onto the real
        // map, then the overlay is hidden so only the map line remains.
        addStartEndMarkers();
        if (polylineOptions != null) {
            polylineOptions.visible(true);
            aMap.addPolyline(polylineOptions);
        }
        polyLineView.setVisibility(View.GONE);
    }

    @Override
    public void onResult(int requestCode, int resultCode, String result) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AMap's MapView must receive onDestroy, onPause, onResume and onSaveInstanceState from
        // its host; each forwarder here skips the call when mapView is null.
        if (mapView != null) {
            mapView.onDestroy();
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

    /**
     * 数据保存
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 根据速度的计算轨迹线的颜色
     */
    public final int pickSpeedColor(double maxSpeed, double minSpeed, double iSpeed) {
        // When all speeds are equal there is no range to split, so every point gets the same fixed
        // color.
        if (maxSpeed == minSpeed) {
            return 0xFF00B3B2;
        }
        // Example with min 0 and max 90: the bands split at 30 and 60. Speed 75 is high with ratio
        // 0.83 and takes the pair's first color. Speed 20 is low with ratio 0.22 and takes the
        // second. Speed 45 is middle with ratio 0.5 and takes the first.
        int[] speedColors = buildColorPair(maxSpeed, minSpeed, iSpeed);
        double ratio = calcSpeedRatio(maxSpeed, minSpeed, iSpeed);
        // High speeds always have a ratio above two thirds and low speeds at most one third. So
        // the high band always yields its first color, the low band its second, and only the
        // middle band switches at 0.5.
        return ratio >= 0.5 ? speedColors[0] : speedColors[1];
    }

    //计算速度所占比例
    public final float calcSpeedRatio(double maxSpeed_, double minSpeed_, double iSpeed) {
        if (minSpeed_ == maxSpeed_) {
            return 1f;
        }
        // Maps the speed linearly onto 0..1 between the minimum and the maximum, clamping values
        // above 1; values below the minimum are not clamped.
        double ratio = (iSpeed - minSpeed_) / (maxSpeed_ - minSpeed_);
        if (ratio > 1) {
            ratio = 1;
        }
        return (float) ratio;
    }

    //按速度区间选取一对颜色
    public final int[] buildColorPair(double maxSpeed_, double minSpeed_, double iSpeed) {
        // b is a third of the speed range, and a and c are the upper and lower band limits. Speeds
        // above a are high, speeds above c up to a are middle, and the rest, including exactly c,
        // are low.
        double b = (maxSpeed_ - minSpeed_) / 3.0;
        double a = maxSpeed_ - b;
        double c = minSpeed_ + b;
        int[] speedColors = new int[2];
        //高速
        if (iSpeed > a) {
            speedColors[0] = 0xFF00B3B2;
            speedColors[1] = 0xFFFFA300;
        }
        //中速
        else if (iSpeed <= a && iSpeed > c) {
            speedColors[0] = 0xFF45D18A;
            speedColors[1] = 0xFFFFA300;
        }
        //低速
        else {
            speedColors[0] = 0xFFFFA300;
            speedColors[1] = 0xFFFF0A00;
        }
        return speedColors;
    }
}
