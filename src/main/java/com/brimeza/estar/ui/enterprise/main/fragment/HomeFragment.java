/*
 * Shows an enterprise home screen with four parts: vehicle totals with their online and offline
 * shares, a cumulative vehicle-growth line chart, the current weather and an unread-alarm dot.
 * During setup it reads cached home, chart and weather objects, keyed by user id or by city, and
 * renders them right away. loadData then asks the EnterprisePresenter for fresh data, and the view
 * callbacks such as showHome, showStatisticalChart and showWeatherInfo draw the results. A
 * PollingTimer reports locations to onLocationChanged, which stores the new city and refetches the
 * weather. Chart points are built on a pool thread and applied on the UI thread, which owns the
 * shared label list, entry list and zoom state.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.EHomeEntity;
import com.brimeza.estar.entity.enterprise.StatisticalChartEntity;
import com.brimeza.estar.entity.personal.WeatherEntity;
import com.brimeza.estar.ui.enterprise.home.activity.AlarmActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.WeatherActivity;
import com.brimeza.estar.widget.GradientTextView;
import com.brimeza.estar.widget.LineChartMarkerView;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.SelectEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableScrollView;

import com.github.mikephil.charting.formatter.ValueFormatter;
import app.view.home.HomeView;
import app.fragment.BasePresenterFragment;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.DebouncedClickListener;
import app.presenter.enterprise.EnterprisePresenter;
import app.filetransfer.PollingTimer;
import app.filetransfer.PollingTimer.PollingListener;
import app.ui.selectdate.SelectDateDialog;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：主页
 */
public class HomeFragment extends BasePresenterFragment<EnterprisePresenter> implements HomeView, Refreshable, PollingListener {
    /**
     * Pull-to-refresh container; this fragment is its refresh listener, and every presenter result
     * callback ends its spinner.
     */
    @BindView(R.id.pullToRefresh_home)
    public PullToRefreshLayout refreshLayout;
    /**
     * Scroll view whose pull-down is switched off while the chart is touched and switched back on
     * when the page becomes visible.
     */
    @BindView(R.id.scrollView_home)
    public PullableScrollView scrollView;

    @BindView(R.id.tv_weather_home)
    public TextView tvWeather;
    @BindView(R.id.iv_message_home)
    public ImageView ivMessage;
    @BindView(R.id.tv_messageDot_home)
    public TextView tvMessageDot;

    /**
     * Tapping this row asks the parent container to open the vehicle page.
     */
    @BindView(R.id.ll_vehicleSum_home)
    public LinearLayout llVehicleSum;
    @BindView(R.id.tv_vehicleSum_home)
    public GradientTextView tvVehicleSum;
    @BindView(R.id.tv_activeSum_home)
    public GradientTextView tvActiveSum;
    @BindView(R.id.tv_active_online_home)
    public TextView tvActiveOnline;
    @BindView(R.id.tv_active_online_percentage_home)
    public TextView tvActiveOnlinePercentage;
    @BindView(R.id.tv_active_offline_home)
    public TextView tvActiveOffline;
    @BindView(R.id.tv_active_offline_percentage_home)
    public TextView tvActiveOfflinePercentage;
    @BindView(R.id.tv_passiveSum_home)
    public TextView tvPassiveSum;
    @BindView(R.id.tv_passive_online_home)
    public TextView tvPassiveOnline;
    @BindView(R.id.tv_passive_online_percentage_home)
    public TextView tvPassiveOnlinePercentage;
    @BindView(R.id.tv_passive_offline_home)
    public TextView tvPassiveOffline;
    @BindView(R.id.tv_passive_offline_percentage_home)
    public TextView tvPassiveOfflinePercentage;

    @BindView(R.id.tv_select_home)
    public TextView tvSelect;
    /**
     * Configured once in initChart and then refilled by showStatisticalChart; only the code zooms
     * it, because user scaling is disabled.
     */
    @BindView(R.id.lineChart_home)
    public LineChart lineChart;

    // 父类容器，主要是进行页面跳转
    public HomeContainerFragment containerFragment;
    // 首页需要显示的企业用户对象
    public EnterpriseUserEntity userEntity;
    // 每次显示所在的城市，默认为深圳
    public String city = "";
    // 每次加载天气的时间
    public long lastWeatherTime = 0L;
    // 首页的内容
    public EHomeEntity homeEntity;
    // 折线图的数据
    public StatisticalChartEntity chartEntity;
    // 天气的数据
    public WeatherEntity weatherEntity;
    // 定位辅助类
    public PollingTimer locationHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        // The parent is cast to HomeContainerFragment. It is only used for navigation and is
        // null-checked before each use.
        containerFragment = (HomeContainerFragment) getParentFragment();
        // 启动定位
        locationHelper = new PollingTimer(getActivity(), this);
        // Location updates arrive in onLocationChanged until a city is found and polling is
        // paused; onDestroy releases the timer.
        locationHelper.start();
        // 获取用户对象
        userEntity = getEnterpriseUser();
        // Cached home and chart data exist per user id, so without a user neither is read and both
        // stay null, which the show methods render as empty.
        if (userEntity != null) {
            homeEntity = (EHomeEntity) CacheUtils.getObject(activity, "eHomeKey" + userEntity.getUserId());
            chartEntity = (StatisticalChartEntity) CacheUtils.getObject(activity, "statisticalChartKey" + userEntity.getUserId());
        }
        city = CacheUtils.getString(activity, "cityKey", "深圳");
        // The weather cache is keyed by city name, so each city keeps its own last result.
        weatherEntity = (WeatherEntity) CacheUtils.getObject(activity, "weatherKey" + city);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDispatchTouchEvent(true);
        // initChart must run before the first showStatisticalChart, because that method relies on
        // the axis and marker setup.
        initChart();
        showHome(homeEntity);
        // Type 1 (day) matches the initial chartType, so the cached chart is shown with the same
        // period the refresh will request.
        showStatisticalChart(chartEntity, 1);
        // fromCache true leaves lastWeatherTime at 0, so the next loadData still fetches live
        // weather even when a cached one is displayed.
        showWeatherInfo(weatherEntity, true);
    }

    @Override
    public void initListener() {
        tvWeather.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The request code 10011 must match the branch in onActivityResult that reads the
                // chosen city's weather.
                startActivityForResult(WeatherActivity.class, 10011);
            }
        });
        ivMessage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The request code 10012 must match the branch in onActivityResult that updates
                // the alarm dot.
                startActivityForResult(AlarmActivity.class, 10012);
            }
        });
        llVehicleSum.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (containerFragment != null) {
                    containerFragment.addVehicleFragment();
                }
            }
        });
        tvSelect.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new SelectDateDialog(activity, tvSelect, periodOptions, new SelectDateDialog.Listener() {
                    @Override
                    public void onSelected(SelectEntity selectEntity) {
                        tvSelect.setText(selectEntity.getName());
                        // Ids come from periodOptions as "1" to "4", so the parse matches the type
                        // codes that showStatisticalChart switches on.
                        int type = Integer.valueOf(selectEntity.getId());
                        // Picking the period already shown still updates the label text, but it
                        // sends no new request.
                        if (type == chartType) {
                            return;
                        }
                        // Day and month views show 12 points per screen, while week and year show
                        // 4. For example, 30 daily points give a zoom of 30 / 12 = 2.5.
                        if (type == 1 || type == 3) {
                            visibleCount = 12;
                        } else {
                            visibleCount = 4;
                        }
                        chartType = type;
                        // As in loadData, the chart is only requested when a user is cached.
                        if (userEntity != null) {
                            // The last argument is true here, where loadData passes false for the
                            // same call; what the flag controls is decided by the presenter.
                            presenter.loadStatisticalChart(activity, userEntity.getUserId(), userEntity.getOrgId(), chartType, true);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        });
    }

    @Override
    public void refresh() {
        // Pull-to-refresh simply repeats the full load.
        loadData();
    }

    /**
     * Period code for the chart: 1 day, 2 week, 3 month, 4 year, as listed in periodOptions.
     */
    public int chartType = 1;
    // 每次显示最大点的数量
    public int visibleCount = 12;
    // 数据太多时，存在指定数据的平移放大
    public float zoomLevel = 1;
    // 第一次显示图标的标记
    public boolean firstDraw = true;
    // 线条样式
    public LineDataSet dataSet = null;
    // 原始数据，为了方便将显示数据的月份倒过来，数组原始是倒叙的
    public List<StatisticalChartEntity.ConvertEntity> convertEntities = null;
    // X坐标显示的日期数据
    public List<String> timeLabels = new ArrayList<>();
    // 图表显示的数据，在加载显示数据前，会进行一次数据的遍历及处理
    public List<Entry> entries = new ArrayList<>();
    // 日周月年选择
    public List<SelectEntity> periodOptions = new ArrayList<SelectEntity>() {{
        // The ids are string forms of the chart type codes and are parsed back with
        // Integer.valueOf when an option is picked.
        add(new SelectEntity(String.valueOf(1), "日"));
        add(new SelectEntity(String.valueOf(2), "周"));
        add(new SelectEntity(String.valueOf(3), "月"));
        add(new SelectEntity(String.valueOf(4), "年"));
    }};

    @Override
    public void loadData() {
        // Without a cached enterprise user, no vehicle, chart or alarm request is sent, and only
        // the weather check below runs.
        if (userEntity != null) {
            // 加载车辆信息
            presenter.loadEHome(activity, userEntity.getUserId(), userEntity.getOrgId());
            // 加载车辆增长数量
            presenter.loadStatisticalChart(activity, userEntity.getUserId(), userEntity.getOrgId(), chartType, false);
            // 加载报警的情况
            List<String> alarmKeys = (List<String>) CacheUtils.getObject(activity, "alarmTypeKey" + userEntity.getUserId());
            // The alarm keys come straight from the cache and may be null if none were saved for
            // this user.
            presenter.loadAlarmStatus(userEntity.getOrgId(), alarmKeys);
        }
        // A lastWeatherTime of 0 always exceeds the limit, so a reset forces a fetch; otherwise
        // weather is refetched only after 30 * 60 * 1000 = 1,800,000 ms (30 minutes).
        long duration = System.currentTimeMillis() - lastWeatherTime;
        if (duration > 30 * 60 * 1000) {
            presenter.fetchWeatherWithCurrentKey(activity, "v1", city);
        }
    }

    /**
     * 设置消息是否有新消息提醒
     *
     * @param enabled 是否
     */
    @Override
    public void setNotifyEnabled(Boolean enabled) {
        // A null value counts as false, so the dot is hidden unless the value is exactly true.
        tvMessageDot.setVisibility(enabled != null && enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResult(int requestCode, int resultCode, String json) {
        // Ends the refresh animation whenever any presenter request reports back, whatever its
        // result.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from either screen without an intent leaves the weather and the alarm dot
        // unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == 10011) {
            // The reset makes the next loadData fetch weather again. The city is re-read from
            // cache, where the weather screen may have stored a new one.
            lastWeatherTime = 0L;
            city = CacheUtils.getString(activity, "cityKey", "深圳");
            weatherEntity = (WeatherEntity) data.getSerializableExtra("dataKey");
            showWeatherInfo(weatherEntity, false);
        } else if (requestCode == 10012) {
            // The same "dataKey" extra holds a weather object for 10011 and a boolean for 10012.
            boolean refresh = data.getBooleanExtra("dataKey", false);
            tvMessageDot.setVisibility(refresh ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showHome(EHomeEntity eHomeEntity) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // With no data, the three totals and four counts are blanked. The four percentage views
        // keep whatever text they had before.
        if (eHomeEntity == null || eHomeEntity.getDeviceSum() == null) {
            tvVehicleSum.setText("");
            tvActiveSum.setText("");
            tvPassiveSum.setText("");

            tvActiveOnline.setText("");
            tvActiveOffline.setText("");
            tvPassiveOnline.setText("");
            tvPassiveOffline.setText("");
            return;
        }
        try {
            EHomeEntity.DeviceSum deviceSum = eHomeEntity.getDeviceSum();
            // Only code -1 is displayed. Any other code sends another loadEHome request, whose
            // result is handled by this same method.
            if (deviceSum.getCode() == -1) {
                tvVehicleSum.setText(deviceSum.getTotal() + "");
                tvActiveSum.setText(deviceSum.getTotalActiveNumber() + "");
                tvPassiveSum.setText(deviceSum.getTotalPassiveNumber() + "");

                tvActiveOnline.setText(deviceSum.getActiveOnlineTotal() + "");
                // Each share is count / total * 100 with two decimals; for example, 45 online of
                // 60 active gives "75.00%". A total of zero or less shows an empty string, so
                // there is no division by zero.
                tvActiveOnlinePercentage.setText(deviceSum.getTotalActiveNumber() <= 0 ? "" : String.format("%.2f", ((float) deviceSum.getActiveOnlineTotal() / deviceSum.getTotalActiveNumber()) * 100) + "%");
                tvActiveOffline.setText(deviceSum.getActiveOfflineTotal() + "");
                tvActiveOfflinePercentage.setText(deviceSum.getTotalActiveNumber() <= 0 ? "" : String.format("%.2f", ((float) deviceSum.getActiveOfflineTotal() / deviceSum.getTotalActiveNumber()) * 100) + "%");

                tvPassiveOnline.setText(deviceSum.getPassiveOnlineTotal() + "");
                tvPassiveOnlinePercentage.setText(deviceSum.getTotalPassiveNumber() <= 0 ? "" : String.format("%.2f", ((float) deviceSum.getPassiveOnlineTotal() / deviceSum.getTotalPassiveNumber()) * 100) + "%");
                tvPassiveOffline.setText(deviceSum.getPassiveOfflineTotal() + "");
                tvPassiveOfflinePercentage.setText(deviceSum.getTotalPassiveNumber() <= 0 ? "" : String.format("%.2f", ((float) deviceSum.getPassiveOfflineTotal() / deviceSum.getTotalPassiveNumber()) * 100) + "%");
            } else {
                if (userEntity != null) {
                    // 加载车辆信息
                    presenter.loadEHome(activity, userEntity.getUserId(), userEntity.getOrgId());
                }
            }
        } catch (Exception e) {
            // Any runtime failure while filling the views is only printed, so the page keeps
            // whatever it showed.
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Turns pull-to-refresh back on when the page is shown again; the chart's touch listener
        // may have left it off.
        if (isVisibleToUser && scrollView != null) {
            scrollView.setCanPullDown(true);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCity())) {
            // Polling stops at the first fix that names a city, so the location is resolved once
            // per timer run unless something resumes it.
            locationHelper.pause();

            // The "市" suffix is removed, so the name can match the cached city and the
            // "weatherKey" cache entry for it.
            String city = aMapLocation.getCity().replace("市", "");
            // An unchanged city triggers no request; a new city is saved to the "cityKey" cache
            // and fetched at once, with the throttle timer reset.
            if (!this.city.equals(city)) {
                lastWeatherTime = 0;
                this.city = city;
                CacheUtils.putString(activity, "cityKey", city);
                presenter.fetchWeatherWithCurrentKey(activity, "v1", city);
            }
        }
    }

    @Override
    public void showStatisticalChart(StatisticalChartEntity statisticalChartEntity, int type) {
        try {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            // A null chart object clears the chart and shows the no-data text in gray. Because the
            // chart's data becomes null, the next successful call builds a new data set.
            if (statisticalChartEntity == null) {
                lineChart.clear();
                lineChart.setNoDataText(getString(R.string.load_null));
                lineChart.setNoDataTextColor(ResourceUtils.getColor(activity, R.color.text_gray));
                lineChart.invalidate();
                return;
            }
            // An unknown type code leaves convertEntities as it was, so the previous period's list
            // would be drawn again.
            if (type == 1) {
                convertEntities = statisticalChartEntity.getDay();
            } else if (type == 2) {
                convertEntities = statisticalChartEntity.getWeek();
            } else if (type == 3) {
                convertEntities = statisticalChartEntity.getMonth();
            } else if (type == 4) {
                convertEntities = statisticalChartEntity.getYear();
            }
            if (convertEntities == null || convertEntities.size() == 0) {
                lineChart.clear();
                lineChart.setNoDataText(getString(R.string.load_null));
                lineChart.setNoDataTextColor(ResourceUtils.getColor(activity, R.color.text_gray));
                lineChart.invalidate();
                return;
            }
            // The list is captured in a final local, so the pool thread works on this call's list
            // even if a later call replaces convertEntities.
            final List<StatisticalChartEntity.ConvertEntity> items = convertEntities;
            // 此处需要使用线程池来处理数据，防止卡顿
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The data is built into local lists on a pool thread and copied into the
                    // shared lists on the main thread; timeLabels is also the list the x-axis
                    // formatter from initChart holds.
                    final List<String> labels = new ArrayList<>();
                    // The running total starts from the entity's sum, and each point adds its own
                    // increase, so the line plots cumulative counts, not per-period counts.
                    final List<Entry> points = new ArrayList<>();
                    // 累加数量
                    int sum = statisticalChartEntity.getSum();
                    // Runs from the last index to the first, so the last element gets x = 0 and
                    // appears on the left. For example, sum 100 and totals [5, 3, 2] give points
                    // (0, 102), (1, 105) and (2, 110).
                    for (int i = items.size() - 1; i >= 0; i--) {
                        StatisticalChartEntity.ConvertEntity entity = items.get(i);
                        if (entity == null) {
                            continue;
                        }
                        // Null items are skipped before a label is added, and their increase is
                        // not counted in the total.
                        labels.add(entity.getTime());
                        int total = entity.getTotal();
                        sum += total;
                        // The marker text has three lines: the time, the cumulative count with the
                        // "台" unit, and that period's increase.
                        String timePoint = entity.getTime() + "\n" + sum + "台\n" + "增长：" + total + "台";
                        Entry entry = new Entry(items.size() - 1 - i, sum);
                        // 数值标签显示的内容
                        entry.setData(timePoint);
                        points.add(entry);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The labels and entries are replaced on the UI thread so the chart
                            // never sees a list changing while it draws.
                            timeLabels.clear();
                            timeLabels.addAll(labels);
                            entries.clear();
                            entries.addAll(points);
                            // 如果显示的数据超过了指定的最大数量，那么需要平移及放大
                            zoomLevel = (float) timeLabels.size() / visibleCount;
                            // Fewer points than visibleCount would give a zoom below 1. For
                            // example, 4 points with 12 visible give 0.33, clamped to 1 so the
                            // chart never shrinks below full width.
                            if (zoomLevel < 1) {
                                zoomLevel = 1;
                            }
                            // 恢复原状
                            lineChart.zoom(-lineChart.getViewPortHandler().getScaleX(), 1, 0, 0);
                            // zoomLevel is applied horizontally only, anchored at 0,0; the
                            // viewport is then moved to the last index so the newest period is in
                            // view.
                            lineChart.zoom(zoomLevel, 1, 0, 0);
                            // 显示最后一个
                            lineChart.moveViewToX(timeLabels.size() - 1);
                            // A new index formatter over the refreshed timeLabels replaces the one
                            // set in initChart.
                            com.github.mikephil.charting.components.AxisBase xAxis = lineChart.getXAxis();
                            // 显示日期标签
                            xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IndexAxisValueFormatter(timeLabels));
                            // One label per point is requested; with granularity 1 from initChart
                            // each index gets at most one label.
                            xAxis.setLabelCount(timeLabels.size(), false);
                            // -0.01防止X轴溢出，图形表现不完整
                            xAxis.setAxisMinimum(-0.01f);
                            // The axis covers index 0 to size - 1, widened by 0.01 on both sides
                            // so the first and last circles are not cut off.
                            xAxis.setAxisMaximum(timeLabels.size() - 1 + 0.01f);
                            // After the first build, the same styled data set gets the new values,
                            // and both the data and the chart are notified so that axis ranges are
                            // recomputed.
                            if (dataSet != null && lineChart.getData() != null) {
                                dataSet.setValues(entries);
                                // 通知数据已变化
                                ((com.github.mikephil.charting.data.LineData) lineChart.getData()).notifyDataChanged();
                                lineChart.notifyDataSetChanged();
                            } else {
                                // Built only when there is no data set or the chart holds no data,
                                // for example on the first draw or after clear() in the no-data
                                // branches.
                                dataSet = new LineDataSet(entries, "");
                                dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                                dataSet.setMode(LineDataSet.Mode.LINEAR);
                                // 线宽
                                dataSet.setLineWidth(1.5f);
                                // 线条颜色
                                dataSet.setColor(ResourceUtils.getColor(activity, R.color.green_bg_nor));
                                // 设置点圆的颜色
                                dataSet.setCircleColor(ResourceUtils.getColor(activity, R.color.green_bg_nor));
                                // 内圆的颜色
                                dataSet.setCircleHoleColor(ResourceUtils.getColor(activity, R.color.black_nor_bg));
                                // 圆大小
                                dataSet.setCircleRadius(4f);
                                // 内圆大小
                                dataSet.setCircleHoleRadius(2.5f);
                                dataSet.setDrawCircles(true);
                                dataSet.setDrawCircleHole(true);
                                // 不显示图标数字
                                dataSet.setDrawValues(false);
                                // 允许填充
                                dataSet.setDrawFilled(true);
                                dataSet.setFillAlpha(80);
                                // Drawable fills are used from API 18; older devices fall back to
                                // a plain green fill.
                                if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
                                    // 图标填充的背景
                                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.shape_chart_fill_bg);
                                    dataSet.setFillDrawable(drawable);
                                } else {
                                    // 图标填充的背景
                                    dataSet.setFillColor(Color.GREEN);
                                }
                                com.github.mikephil.charting.data.LineData lineData = new com.github.mikephil.charting.data.LineData(dataSet);
                                lineChart.setData(lineData);
                            }
                            // 通知重绘
                            lineChart.postInvalidate();
                            // The first draw skips the delayed pass. Later draws zoom and scroll
                            // again after 1000 ms so the view settles on the newest point with the
                            // current zoomLevel.
                            if (firstDraw) {
                                firstDraw = false;
                            } else {
                                // 延时再刷新一次
                                lineChart.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view may be gone by the time the delay ends, so the
                                        // chart is null-checked before use.
                                        if (lineChart != null) {
                                            lineChart.zoom(0, 1, 0, 0);
                                            lineChart.zoom(zoomLevel, 1, 0, 0);
                                            lineChart.moveViewToX(timeLabels.size() - 1);
                                            lineChart.postInvalidate();
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // This catch covers only the code run before the pool task is queued; failures inside
            // the pool or UI runnables do not reach it.
            LogUtils.logError("设置曲线图异常：" + e);
            lineChart.clear();
            lineChart.setNoDataText(getString(R.string.load_null));
            lineChart.setNoDataTextColor(ResourceUtils.getColor(activity, R.color.text_gray));
            lineChart.invalidate();
        }
    }

    /**
     * 展示天气
     *
     * @param weatherEntity
     */
    @Override
    public void showWeatherInfo(WeatherEntity weatherEntity, boolean fromCache) {
        // With no weather data the method returns, and the previous icon, text and lastWeatherTime
        // stay as they are.
        if (weatherEntity == null || weatherEntity.getData() == null || weatherEntity.getData().size() <= 0) {
            return;
        }
        WeatherEntity.DataBean weather = (WeatherEntity.DataBean) weatherEntity.getData().get(0);
        if (weather != null) {
            // The icon resource is looked up by building its name from the weather's image code.
            tvWeather.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(activity,
                    ResourceUtils.getMipmapId(activity, "weather_" + weather.getWea_img() + "_icon")), null, null, null);
            tvWeather.setText(weather.getTem());
            // Only live results start the 30-minute throttle; cached ones leave lastWeatherTime
            // alone so a fetch still happens.
            if (!fromCache) {
                // 记录加载天气的时间，可避免频繁加载，减少请求天气的次数
                lastWeatherTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            // Stops the location timer so no further location callbacks come in.
            locationHelper.destroy();
        }
    }

    /**
     * 初始化图表
     */
    public final void initChart() {
        // Returns false so the chart still gets the gesture. It only blocks the parent's
        // pull-to-refresh while a finger is down, and allows it again on up or cancel.
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // 防止图标拖动触发父容器刷新
                        scrollView.setCanPullDown(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scrollView.setCanPullDown(true);
                        break;
                }
                return false;
            }
        });

        // 偏移处理
        lineChart.setExtraLeftOffset(5);
        lineChart.setExtraRightOffset(10);
        // 不绘制网格背景
        lineChart.setDrawGridBackground(false);
        // 取消描述
        lineChart.getDescription().setEnabled(false);
        // 隐藏右侧Y轴
        lineChart.getAxisRight().setEnabled(false);
        // 设置触摸事件
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        // Pinch scaling is off, so the horizontal zoom comes only from zoomLevel in
        // showStatisticalChart, while dragging still pans through the points.
        lineChart.setScaleEnabled(false);
        // 拖动时高亮显示数据
        lineChart.setHighlightPerDragEnabled(true);

        lineChart.setAutoScaleMinMaxEnabled(true);

        // 不绘制边框
        lineChart.setDrawBorders(false);
        lineChart.setBorderWidth(2);
        lineChart.setBorderColor(ResourceUtils.getColor(activity, R.color.white));

        // Y 轴默认数据、样式设置
        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setEnabled(true);
        leftYAxis.setTextColor(ResourceUtils.getColor(activity, R.color.text_gray));
        leftYAxis.setTextSize(8f);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setDrawGridLines(false);
        // 坐标轴的颜色
        leftYAxis.setAxisLineColor(ResourceUtils.getColor(activity, R.color.text_gray));
        leftYAxis.setAxisLineWidth(1.5f);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Forces exactly 7 evenly spaced labels on the left axis, whatever the value range.
        leftYAxis.setLabelCount(7, true);
        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Negative values are shown as zero, and each value is shown in units of ten
                // thousand; for example, 25000 becomes "2.50".
                if (value <= 0) {
                    value = 0;
                }
                // 显示多少万
                return String.format("%.2f", (value / 10000));
            }
        });
        // X 轴默认数据、样式设置
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 显示日期标签
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IndexAxisValueFormatter(timeLabels));
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1.5f);
        xAxis.setLabelRotationAngle(90);
        xAxis.setCenterAxisLabels(false);
        xAxis.setYOffset(5);
        xAxis.setTextColor(ResourceUtils.getColor(activity, R.color.text_gray));
        // 坐标轴的颜色
        xAxis.setAxisLineColor(ResourceUtils.getColor(activity, R.color.text_gray));
        xAxis.setTextSize(8f);
        xAxis.setGranularityEnabled(true);
        // A granularity of 1 keeps x labels on whole indexes, so each label lines up with one time
        // entry.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);

        // 标记样式设置
        MarkerView mv = new LineChartMarkerView(getContext(), R.layout.view_chart_marker);
        mv.setChartView(lineChart);
        // The marker shows a point's text when it is highlighted, which happens while dragging
        // because highlight-per-drag is on.
        lineChart.setMarker(mv);

        // 去掉底部说明
        Legend mLegend = lineChart.getLegend();
        mLegend.setForm(Legend.LegendForm.EMPTY);
        // 刷新
        lineChart.invalidate();
    }
}
