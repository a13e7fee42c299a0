/*
 * Displays an enterprise user's monitored vehicles as markers on an AMap map, with live pushed
 * positions, a detail bottom sheet for the selected vehicle and online, offline and alarm counts.
 * The presenter's monitor list reaches showMonitor, which rebuilds the markers, subscribes each
 * positioned vehicle over WebSocket and keeps markerMap, vehicleIds and positionedMonitors in
 * step. EventBus delivers position pushes that move markers or refresh the sheet. It also delivers
 * vehicles chosen elsewhere, which stay in pendingMonitor and are merged into each reload until
 * the server returns them. Lifecycle and visibility callbacks start or stop the subscriptions.
 */
package com.brimeza.estar.ui.enterprise.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.MonitorEntity;
import com.brimeza.estar.entity.enterprise.StatisticsEntity;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.estar.entity.enterprise.VehicleLocationItemEntity;
import com.brimeza.estar.ui.enterprise.monitor.activity.AttentionActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.ChaseActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.GroupActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.LiveActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.MonitorActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.TrajectorySettingActivity;
import com.brimeza.estar.ui.personal.map.activity.MapSearchActivity;
import com.brimeza.estar.websocket.WebSocketEvent;
import com.brimeza.estar.widget.dialog.SpeechDialog;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;

import app.estar.monitor.view.MonitorView;
import app.filetransfer.CoordinateUtil;
import app.filetransfer.PollingTimer;
import app.enterprise.VehiclePresenter;
import app.estar.monitor.adapter.MapMonitorAdapter;
import app.estar.websocket.WebSocketManager;
import app.fragment.BasePresenterFragment;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业端监控页
 */
public class MonitorFragment extends BasePresenterFragment<VehiclePresenter> implements MonitorView,
        AMap.OnMarkerClickListener, PollingTimer.PollingListener {
    /**
     * Its lifecycle is forwarded by hand from initView, onResume, onPause, onSaveInstanceState and
     * onDestroy, because a MapView needs these calls to render and to release its resources.
     */
    @BindView(R.id.mapView_monitor)
    public MapView mapView;
    @BindView(R.id.tv_search_monitor)
    public TextView tvSearch;
    @BindView(R.id.rl_voice_monitor)
    public RelativeLayout rlVoice;
    @BindView(R.id.tv_road_conditions_monitor)
    public TextView tvRoadConditions;
    @BindView(R.id.tv_online_monitor)
    public TextView tvOnline;
    @BindView(R.id.tv_offline_monitor)
    public TextView tvOffline;
    @BindView(R.id.tv_alarm_monitor)
    public TextView tvAlarm;
    /**
     * Detail panel for the selected vehicle. It is hidden whenever the selection is cleared or the
     * markers are rebuilt, and shown again by showVehicleDetail, which also attaches the
     * BottomSheetBehavior to it.
     */
    @BindView(R.id.rl_bottom_sheet_monitor)
    public RelativeLayout rlBottomSheet;
    @BindView(R.id.coordinatorLayout_monitor)
    public CoordinatorLayout coordinatorLayout;
    /**
     * Collapsed header of the sheet. Its height plus 20 px becomes the peek height, and it swaps
     * visibility with rlBottomBarExpand as the sheet expands or collapses.
     */
    @BindView(R.id.rl_bottomBar_monitor)
    public RelativeLayout rlBottom;
    @BindView(R.id.rl_bottomBarExpand_monitor)
    public RelativeLayout rlBottomBarExpand;
    @BindView(R.id.iv_arrow_monitor)
    public ImageView ivArrow;
    @BindView(R.id.iv_arrowExpand_monitor)
    public ImageView ivArrowExpand;
    /**
     * The plate appears in both header variants. Each Expand view mirrors its collapsed twin, and
     * the Expand click handlers only forward to the collapsed view's performClick.
     */
    @BindView(R.id.tv_plate_monitor)
    public TextView tvPlate;
    @BindView(R.id.tv_plateExpand_monitor)
    public TextView tvPlateExpand;
    /**
     * Lists detailItems through vehicleAdapter, one row per label and value pair.
     */
    @BindView(R.id.recyclerView_monitor)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_status_monitor)
    public TextView tvStatus;
    @BindView(R.id.tv_track_monitor)
    public TextView tvTrack;
    @BindView(R.id.tv_attention_monitor)
    public TextView tvAttention;
    @BindView(R.id.tv_monitor_monitor)
    public TextView tvMonitor;
    @BindView(R.id.tv_chase_monitor)
    public TextView tvChase;
    @BindView(R.id.tv_alarmToday_monitor)
    public TextView tvAlarmToday;
    @BindView(R.id.tv_speed_monitor)
    public TextView tvSpeed;
    @BindView(R.id.iv_battery_monitor)
    public ImageView ivBattery;
    @BindView(R.id.iv_batteryExpand_monitor)
    public ImageView ivBatteryExpand;
    @BindView(R.id.tv_direction_monitor)
    public TextView tvDirection;
    @BindView(R.id.iv_close_monitor)
    public ImageView ivClose;
    @BindView(R.id.iv_closeExpand_monitor)
    public ImageView ivCloseExpand;
    @BindView(R.id.iv_closeAddress_monitor)
    public ImageView ivCloseAddress;
    @BindView(R.id.iv_delete_monitor)
    public ImageView ivDelete;
    @BindView(R.id.iv_deleteExpand_monitor)
    public ImageView ivDeleteExpand;
    @BindView(R.id.iv_history_monitor)
    public ImageView ivHistory;
    @BindView(R.id.iv_historyExpand_monitor)
    public ImageView ivHistoryExpand;
    @BindView(R.id.iv_live_monitor)
    public ImageView ivLive;
    @BindView(R.id.iv_liveExpand_monitor)
    public ImageView ivLiveExpand;
    /**
     * Current-address bar. It is shown when a marker without vehicle data is tapped and a location
     * fix exists.
     */
    @BindView(R.id.rl_address_monitor)
    public RelativeLayout rlAddress;
    @BindView(R.id.tv_address_monitor)
    public TextView tvAddress;
    @BindView(R.id.tv_clear_monitor)
    public TextView tvClear;
    @BindView(R.id.tv_refresh_monitor)
    public TextView tvRefresh;
    /**
     * Stays true until onLocationChanged handles the first usable fix after a reset. Every refresh
     * path sets it back to true, so the next fix pauses presenter2 again and may recentre the map.
     */
    public boolean firstLocate = true;
    /**
     * Set as a side effect of building the detail rows in showVehicleDetail. The history button
     * sends it together with plateNumber, so both describe the vehicle last shown in the sheet.
     */
    public String callLetter;
    public String plateNumber;
    public AMap aMap;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Last usable device location, or null when the last fix was unusable or a reload has reset
     * it. When known, it is added to the marker bounds so the fitted camera also covers the user.
     */
    public LatLng currentLocation;
    /**
     * Reverse geocoder that fills the 位置参考 row. It stays null if construction fails, and
     * showVehicleDetail then skips the lookup.
     */
    public GeocodeSearch geocodeSearch;
    /**
     * Marker whose info window is open, paired with selectedMonitor. For this pair the push
     * handler refreshes the details; for any other marker it changes only the icon and position.
     */
    public Marker selectedMarker = null;
    /**
     * Markers keyed by device sn, the same key that pushes carry. It holds only vehicles whose
     * latitude and longitude are both positive.
     */
    public Map<String, Marker> markerMap = new HashMap<>();
    /**
     * Vehicle ids of every valid entry in the last rendered list, including vehicles without a
     * location. The clear button sends this list to the server for deletion.
     */
    public List<String> vehicleIds = new CopyOnWriteArrayList<>();
    /**
     * Monitors that received a marker and a WebSocket subscription; the lifecycle hooks walk this
     * list to start or stop pushes. As a CopyOnWriteArrayList it iterates over a snapshot, so
     * showMonitorTags can remove the matched entry inside its own loop without a
     * ConcurrentModificationException.
     */
    public List<MonitorEntity.Monitors> positionedMonitors = new CopyOnWriteArrayList<>();
    /**
     * Rebuilt on every showMonitor call from the converted marker positions, plus currentLocation
     * when it is known.
     */
    public LatLngBounds.Builder boundsBuilder;
    /**
     * True only when the loaded authority list contains 1. Together with attributes 3, it makes
     * the live-video buttons visible.
     */
    public boolean hasLiveAuthority;
    public MapMonitorAdapter vehicleAdapter;
    /**
     * Rows of the detail list in a fixed order. The geocode callback relies on 位置参考 being the
     * second-to-last row.
     */
    public List<VehicleLocationItemEntity> detailItems = new ArrayList<>();
    /**
     * Polling timer created in initMap. It is started on each reload and paused on the first
     * location fix after it, and again on destroy.
     */
    public PollingTimer presenter2;
    public EnterpriseUserEntity user;
    /**
     * Cached counts read in initData, so the header shows the last known numbers before
     * loadStatistics answers.
     */
    public StatisticsEntity statistics;
    /**
     * Vehicle shown in the sheet and info window. The info window adapter also reads its plate,
     * whichever marker asks.
     */
    public MonitorEntity.Monitors selectedMonitor;
    /**
     * Vehicle chosen through an EventBus Monitors event but not yet in the server's monitor list.
     * showMonitor appends it to every reload until a returned entry has the same sn, then clears
     * it and selects that entry instead. While it is set, loadData skips loading.
     */
    public MonitorEntity.Monitors pendingMonitor;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monitor;
    }

    /**
     * Supplies the whole info window from view_enterprise_map_window, so getInfoContents returns
     * null. The plate comes from selectedMonitor rather than the marker argument, and callers set
     * selectedMonitor before showInfoWindow so the text matches.
     */
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker arg0) {
            View view = getLayoutInflater().inflate(R.layout.view_enterprise_map_window, null);
            TextView tvPlate = (TextView) view.findViewById(R.id.tv_plate_monitor_window);
            if (selectedMonitor != null) {
                tvPlate.setText(selectedMonitor.getPlateNumber());
            }
            return view;
        }
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    @Override
    public void initData() {
        // Without a user, statistics stays null and the listeners that need the user's id or org
        // return early.
        user = getEnterpriseUser();
        if (user != null) {
            // The key combines a fixed prefix with the user id, so each account has its own cached
            // counts.
            statistics = (StatisticsEntity) CacheUtils.getObject(activity, "statisticalMonitorKey" + user.getUserId());
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // MapView.onCreate must run before initMap calls getMap. The saved state is passed so the
        // map can restore itself.
        mapView.onCreate(savedInstanceState);
        initMap();
        // The adapter starts empty; showVehicleDetail fills it with setData each time a vehicle is
        // shown.
        vehicleAdapter = new MapMonitorAdapter(activity, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(vehicleAdapter);
        // Shows the cached counts, or blank labels when nothing is cached.
        showStatistics(statistics);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change resets firstLocate so the next fix can recentre the map.
        // Subscriptions are then stopped or started to match the new visibility.
        firstLocate = true;
        refreshVehicleSubscriptions();
        // Statistics are refreshed only when the fragment becomes visible while resumed and once
        // presenter and user exist, because this hint can arrive before the view is set up.
        if (isVisibleToUser && isResumed() && presenter != null && user != null) {
            (presenter).loadStatistics(activity, getUserId(), user.getOrgPath());
        }
    }

    @Override
    public void initListener() {
        // 搜索
        tvSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Empty text means MapSearchActivity opens without a dataKey.
                openMapSearch("");
            }
        });
        // 语音搜索
        rlVoice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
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
                                // The recognised speech is handed to the map search as its initial
                                // query.
                                openMapSearch(speechText);
                            }
                        })
                        .requestPermissionsAndShow();
            }
        });
        // 路况
        tvRoadConditions.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (aMap != null) {
                    // Flips the traffic layer and picks the icon from the new state. When traffic
                    // was off, the layer turns on and the _foc icon is shown.
                    boolean isTraffic = aMap.isTrafficEnabled();
                    aMap.setTrafficEnabled(!isTraffic);
                    tvRoadConditions.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(activity, !isTraffic ? R.mipmap.map_road_condition_foc : R.mipmap.map_road_condition_nor), null, null);
                }
            }
        });
        // 底部栏展开/收起
        rlBottom.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // bottomSheetBehavior is assigned in showVehicleDetail. This header is inside the
                // sheet, which stays hidden until that method has run.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        // 展开状态的底部栏
        rlBottomBarExpand.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The expanded header reuses the collapsed header's toggle.
                rlBottom.performClick();
            }
        });
        // 刷新
        tvRefresh.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Subscriptions are stopped before the reload. showMonitor clears
                // positionedMonitors and subscribes again only the vehicles that still have a
                // position.
                if (positionedMonitors != null && positionedMonitors.size() > 0) {
                    for (MonitorEntity.Monitors m : positionedMonitors) {
                        if (m == null) {
                            continue;
                        }
                        WebSocketManager.getInstance().stopMonitor(m.getPlateNumber(), m.getSn(), m.getCallLetter());
                    }
                }
                // Clearing currentLocation keeps the stale fix out of the marker bounds until a
                // new fix arrives. Setting firstLocate and calling presenter2.start arm the
                // recentring on that fix.
                currentLocation = null;
                firstLocate = true;
                presenter2.start();
                if (user != null) {
                    // false is the isFetch flag; onSubscribeEvent passes true for the reload it
                    // triggers.
                    presenter.loadMonitor(activity, user.getUserId(), false);
                    (presenter).loadStatistics(activity, getUserId(), user.getOrgPath());
                }
            }
        });
        // 监控
        tvMonitor.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (user == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // These extras open GroupActivity in vehicle-selection mode: dataTypeKey 0 with
                // the title 添加 here, and 2 with 跟踪 for the track button. Request code 10011 makes
                // onActivityResult reload the monitors when a result intent comes back.
                bundle.putInt("dataTypeKey", 0);
                bundle.putString("titleKey", "添加");
                bundle.putBoolean("isSelectVehicle", true);
                bundle.putBoolean("isFirst", true);
                bundle.putInt("childrenType", 0);
                bundle.putString("orgId", user.getOrgId());
                launchActivity(GroupActivity.class, 10011, bundle);
            }
        });
        // 关注
        // 长按“监控”：查看、删除监控车辆（MonitorActivity）
        tvMonitor.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses the same request code 10011 as the other pickers, so a result from
                // MonitorActivity also triggers the reload.
                startActivityForResult(MonitorActivity.class, 10011);
                return true;
            }
        });
        tvAttention.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityForResult(AttentionActivity.class, 10011);
            }
        });
        // 跟踪
        tvTrack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (user == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", 2);
                bundle.putString("titleKey", "跟踪");
                bundle.putBoolean("isSelectVehicle", true);
                bundle.putBoolean("isFirst", true);
                bundle.putInt("childrenType", 0);
                bundle.putString("orgId", user.getOrgId());
                launchActivity(GroupActivity.class, 10011, bundle);
            }
        });
        // 追车
        tvChase.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.requestPermission(1, activity);
            }
        });
        // 清除
        tvClear.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Nothing is deleted when the last render found no valid vehicle.
                if (vehicleIds == null || vehicleIds.size() == 0) {
                    LogUtils.logError("删除id列表为空");
                    return;
                }
                new PromptDialog.PromptBuilder(activity)
                        .message("确定清除全部监控车辆？")
                        .listener(new BaseDialog.OnDialogActionListener() {
                            // The confirmed action runs in onConfirm. A pending vehicle is only
                            // removed locally, then all monitored ids are deleted on the server.
                            @Override
                            public void onConfirm() {
                                firstLocate = true;
                                // showMonitorTags also removes the matched id from vehicleIds, so
                                // the server call below no longer carries that id.
                                if (pendingMonitor != null) {
                                    List<String> temp = new ArrayList<>();
                                    for (String id : vehicleIds) {
                                        if (pendingMonitor.getVehicleId().equals(id)) {
                                            temp.add(id);
                                            break;
                                        }
                                    }
                                    showMonitorTags(temp);
                                }
                                // Checked again because showMonitorTags may have removed the only
                                // id.
                                if (vehicleIds.size() > 0) {
                                    presenter.deleteVehicles(activity, getUserId(), vehicleIds);
                                }
                            }

                            @Override
                            public void onDismiss() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .build();
            }
        });
        // 关闭地址
        ivCloseAddress.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                rlAddress.setVisibility(View.GONE);
            }
        });
        // 关闭底部栏
        ivClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                rlBottomSheet.setVisibility(View.GONE);
                selectedMonitor = null;
                if (selectedMarker != null) {
                    selectedMarker.hideInfoWindow();
                    selectedMarker = null;
                }
            }
        });
        // 直播
        ivLive.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (selectedMonitor == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("vehicleSnKey", selectedMonitor.getSn());
                bundle.putString("vehiclePlateKey", selectedMonitor.getPlateNumber());
                startActivityWithBundle(LiveActivity.class, bundle);
            }
        });
        // 直播2
        ivLiveExpand.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ivLive.performClick();
            }
        });
        // 轨迹
        ivHistory.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("vehiclePlateKey", plateNumber);
                bundle.putString("dataKey", callLetter);
                startActivityWithBundle(TrajectorySettingActivity.class, bundle);
            }
        });
        // 轨迹2
        ivHistoryExpand.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ivHistory.performClick();
            }
        });
        // 删除
        ivDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (selectedMonitor == null || TextUtils.isEmpty(selectedMonitor.getVehicleId())) {
                    return;
                }
                new PromptDialog.PromptBuilder(activity)
                        .message("确定删除此监控车辆？")
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                List<String> ids = new ArrayList<>();
                                ids.add(selectedMonitor.getVehicleId());
                                // A selected vehicle that is also the pending one is removed only
                                // from the map and the lists. Any other vehicle is deleted on the
                                // server.
                                if (pendingMonitor != null && pendingMonitor.getVehicleId().equals(selectedMonitor.getVehicleId())) {
                                    showMonitorTags(ids);
                                } else {
                                    presenter.deleteVehicles(activity, getUserId(), ids);
                                }
                            }

                            @Override
                            public void onDismiss() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .build();
            }
        });
        // 删除2
        ivDeleteExpand.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ivDelete.performClick();
            }
        });
        // 关闭底部栏2
        ivCloseExpand.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ivClose.performClick();
            }
        });
    }

    @Override
    public void loadData() {
        // While a pending vehicle waits, the automatic load is skipped; the Monitors event path
        // reloads with isFetch true instead.
        if (user != null && pendingMonitor == null) {
            presenter.loadMonitor(activity, user.getUserId(), false);
        }
    }

    @Override
    public void showStatistics(StatisticsEntity entity) {
        // Each count gets its label only when it is present. A missing entity or an empty count
        // clears the text.
        tvOnline.setText((entity != null && !TextUtils.isEmpty(entity.getOnlineCounts())) ? ("在线：" + entity.getOnlineCounts()) : "");
        tvOffline.setText((entity != null && !TextUtils.isEmpty(entity.getOfflineCounts())) ? ("离线：" + entity.getOfflineCounts()) : "");
        tvAlarm.setText((entity != null && !TextUtils.isEmpty(entity.getWarnCounts())) ? ("告警：" + entity.getWarnCounts()) : "");
    }

    /**
     * Opens MapSearchActivity with dataTypeKey 0. dataKey carries a preset query only when text is
     * given.
     */
    public void openMapSearch(String data) {
        Bundle bundle = new Bundle();
        bundle.putInt("dataTypeKey", 0);
        if (!TextUtils.isEmpty(data)) {
            bundle.putString("dataKey", data);
        }
        startActivityWithBundle(MapSearchActivity.class, bundle);
    }

    @Override
    public void showMonitor(MonitorEntity monitors, boolean isFetch) {
        // The map side is rebuilt from scratch. aMap.clear removes every marker, so the marker
        // map, the id lists and the selected marker are cleared to match. The sheet stays hidden
        // until a selected vehicle is found again.
        aMap.clear();
        if (this.selectedMarker != null) {
            this.selectedMarker.hideInfoWindow();
            this.selectedMarker = null;
        }
        this.markerMap.clear();
        this.vehicleIds.clear();
        this.positionedMonitors.clear();
        rlBottomSheet.setVisibility(View.GONE);
        // With no data, the map only recentres on the user, and only if a fix is known.
        if (monitors == null) {
            if (this.currentLocation != null) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(currentLocation));
            }
            return;
        }
        // Live video is granted only by an authority list that contains 1.
        hasLiveAuthority = (monitors.getAuthority() != null && monitors.getAuthority().size() > 0) && (monitors.getAuthority().contains(1));
        // Vehicles reported as deleted lose their WebSocket subscription. They are not drawn
        // below, because only getMonitors is rendered.
        if (monitors.getDeletes() != null && monitors.getDeletes().size() > 0) {
            for (MonitorEntity.Monitors m : monitors.getDeletes()) {
                if (m == null) {
                    continue;
                }
                WebSocketManager.getInstance().stopMonitor(m.getPlateNumber(), m.getSn(), m.getCallLetter());
            }
        }
        List<MonitorEntity.Monitors> list = monitors.getMonitors();
        // An empty list is still rendered when a pending vehicle exists; the pending vehicle
        // becomes the only entry.
        if (list == null || list.size() == 0) {
            if (this.pendingMonitor == null) {
                if (this.currentLocation != null) {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(currentLocation));
                }
                return;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(pendingMonitor);
        } else if (pendingMonitor != null) {
            boolean isSame = false;
            // Matching is by sn. Example: the pending sn is S1 and the server list holds S1, so
            // that server entry becomes selectedMonitor and pendingMonitor is cleared. If no entry
            // matches, the pending copy is appended again.
            for (MonitorEntity.Monitors monitor : list) {
                if (monitor == null) {
                    continue;
                }
                if (monitor.getSn().equals(pendingMonitor.getSn())) {
                    selectedMonitor = monitor;
                    pendingMonitor = null;
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                list.add(pendingMonitor);
            }
        }
        boundsBuilder = new LatLngBounds.Builder();
        // Collects the plates of vehicles without a usable position, each followed by a full-width
        // comma.
        String noLocate = "";
        for (MonitorEntity.Monitors monitor : list) {
            // Entries without an sn or a vehicle id are skipped entirely; they are neither listed
            // nor drawn.
            if (monitor == null || TextUtils.isEmpty(monitor.getSn()) || TextUtils.isEmpty(monitor.getVehicleId())) {
                continue;
            }
            this.vehicleIds.add(monitor.getVehicleId());
            VehicleLocationEntity entity = monitor.getVehiclePosition();
            // A zero or negative latitude or longitude counts as no position. Such a vehicle still
            // keeps its id in vehicleIds.
            if (entity == null || entity.getLat() <= 0 || entity.getLon() <= 0) {
                noLocate += monitor.getPlateNumber() + "，";
            } else {
                this.positionedMonitors.add(monitor);
                // 推送
                WebSocketManager.getInstance().startMonitor(monitor.getPlateNumber(), monitor.getSn(), monitor.getCallLetter());
                // 定位
                LatLng latLng = new LatLng(entity.getLat(), entity.getLon());
                // Stored positions are converted with CoordType.GPS before drawing, and the bounds
                // use the converted point.
                latLng = CoordinateUtil.convertCoord(activity, latLng, CoordinateConverter.CoordType.GPS);
                boundsBuilder.include(latLng);
                // The marker icon is rendered from an ImageView that holds the drawable chosen by
                // getVehicleIconRes, and the 0.5 anchor centres it on the position.
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(getVehicleIconRes(entity.isOffline(), entity.getVehiclestates(), entity.getCourse()));
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(imageView))
                        .position(latLng)
                        .anchor(0.5F, 0.5F));
                // The monitor is attached to the marker so that clicks and pushes can read it back
                // through getObject.
                marker.setObject(monitor);
                this.markerMap.put(monitor.getSn(), marker);
                // When the previous selection is in the new list, its marker comes to the front
                // with its info window, and the sheet is refilled.
                if (selectedMonitor != null && monitor.getSn().equals(selectedMonitor.getSn())) {
                    this.selectedMarker = marker;
                    marker.setToTop();
                    marker.showInfoWindow();
                    showVehicleDetail(entity, isFetch);
                }
            }
        }
        // Without a restored selection, the camera fits all markers plus the user. With one,
        // showVehicleDetail has already centred on the selected vehicle.
        if (this.selectedMonitor == null || this.selectedMarker == null) {
            if (markerMap.size() > 0) {
                if (currentLocation != null) {
                    boundsBuilder.include(currentLocation);
                }
                // Padding is 60 dp left, 100 dp right, 200 dp top and 160 dp bottom, converted to
                // pixels.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), ScreenUtils.dipToPx(60.0F), ScreenUtils.dipToPx(100.0F), ScreenUtils.dipToPx(200.0F), ScreenUtils.dipToPx(160.0F)));
            }
        }
        if (!TextUtils.isEmpty(noLocate)) {
            // substring drops the trailing comma. Plates A and B build A，B， and the toast shows
            // [A，B].
            showToast("[" + noLocate.substring(0, noLocate.length() - 1) + "]获取不到车辆位置信息，请联系客服!");
        }
    }

    @Override
    public void showMonitorTags(List<String> ids) {
        if (positionedMonitors != null && positionedMonitors.size() > 0 && ids != null && ids.size() > 0) {
            for (String id : ids) {
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                for (MonitorEntity.Monitors m : positionedMonitors) {
                    if (m == null || TextUtils.isEmpty(m.getVehicleId()) || TextUtils.isEmpty(m.getSn())) {
                        continue;
                    }
                    if (id.equals(m.getVehicleId())) {
                        WebSocketManager.getInstance().stopMonitor(m.getPlateNumber(), m.getSn(), m.getCallLetter());
                        Marker marker = markerMap.get(m.getSn());
                        if (marker != null) {
                            if (selectedMonitor != null && selectedMonitor.getVehicleId().equals(id)) {
                                if (pendingMonitor != null && pendingMonitor.getVehicleId().equals(id)) {
                                    pendingMonitor = null;
                                }
                                selectedMarker = null;
                                selectedMonitor = null;
                                rlBottomSheet.setVisibility(View.GONE);
                                marker.hideInfoWindow();
                            }
                            marker.remove();
                        }
                        // The map and list entries are removed even when no marker was found,
                        // which keeps the three collections in step.
                        markerMap.remove(m.getSn());
                        vehicleIds.remove(id);
                        positionedMonitors.remove(m);
                    }
                }
            }
        }
        // Whatever was removed, the location reset and timer restart always run, so the next fix
        // is handled as a first fix.
        currentLocation = null;
        firstLocate = true;
        presenter2.start();
    }

    /**
     * Handles a vehicle chosen elsewhere. If the drawn pending vehicle has the same sn, it is only
     * reselected. If a different pending vehicle is drawn, that one is removed and unsubscribed,
     * and a new vehicle that is already monitored is selected directly. Otherwise the new vehicle
     * becomes pending and selected, and a reload with isFetch true draws it, unless it has no
     * position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(MonitorEntity.Monitors monitor) {
        if (monitor == null || TextUtils.isEmpty(monitor.getSn())) {
            return;
        }
        if (pendingMonitor != null && !TextUtils.isEmpty(pendingMonitor.getSn())) {
            // The pending marker is looked up by the pending sn. When none was drawn, control
            // falls through to replacing the pending vehicle.
            Marker marker = markerMap.get(pendingMonitor.getSn());
            if (marker != null) {
                // 同一车辆
                if (monitor.getSn().equals(pendingMonitor.getSn())) {
                    selectedMonitor = pendingMonitor;
                    selectedMarker = marker;
                    selectedMarker.setToTop();
                    selectedMarker.showInfoWindow();
                    showVehicleDetail(monitor.getVehiclePosition(), false);
                    return;
                }
                // 移除之前的车辆
                marker.remove();
                WebSocketManager.getInstance().stopMonitor(pendingMonitor.getPlateNumber(), pendingMonitor.getSn(), pendingMonitor.getCallLetter());
                // Selection needs a drawn marker. If the id is known but no positioned entry with
                // this sn has a marker, nothing is selected and the method still returns.
                if (vehicleIds.size() > 0 && vehicleIds.contains(monitor.getVehicleId())) {
                    for (MonitorEntity.Monitors m : positionedMonitors) {
                        if (!monitor.getSn().equals(m.getSn())) {
                            continue;
                        }
                        marker = markerMap.get(m.getSn());
                        if (marker == null) {
                            continue;
                        }
                        selectedMonitor = m;
                        pendingMonitor = null;
                        selectedMarker = marker;
                        selectedMarker.setToTop();
                        selectedMarker.showInfoWindow();
                        showVehicleDetail(monitor.getVehiclePosition(), false);
                        break;
                    }
                    return;
                }
            }
        }
        // 保存
        pendingMonitor = monitor;
        // selectedMonitor is set together with the pending vehicle. When the reload finds that sn,
        // either from the server or appended, it restores the selection and opens the sheet.
        selectedMonitor = monitor;
        // 定位
        if (monitor.getVehiclePosition() == null || monitor.getVehiclePosition().getLat() <= 0 || monitor.getVehiclePosition().getLon() <= 0) {
            // A vehicle without a position is still kept as pending and selected, but no reload is
            // made, and a toast names the plate.
            if (!TextUtils.isEmpty(monitor.getPlateNumber())) {
                showToast("[" + monitor.getPlateNumber() + "]获取不到车辆位置信息，请联系客服!");
            }
            return;
        }
        if (user != null) {
            presenter.loadMonitor(activity, user.getUserId(), true);
        }
    }

    /**
     * Applies a pushed position to the marker with the same sn. A push is ignored when its message
     * id is 0x015F or 0x0160, its sn is empty, its position is not positive, or no marker has that
     * sn. Exceptions while merging are logged, so one bad push does not end the handler with an
     * error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(WebSocketEvent event) {
        if (event == null) {
            return;
        }
        String sn = event.getSn();
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        // 忽略
        if (event.getMsgId() == 0x015F) {
            return;
        }
        // 忽略
        if (event.getMsgId() == 0x0160) {
            return;
        }
        try {
            VehicleLocationEntity entity = event.getContent();
            if (entity == null || entity.getLat() <= 0 || entity.getLon() <= 0) {
                return;
            }
            Marker marker = markerMap.get(sn);
            if (marker == null) {
                return;
            }
            // The monitor stored on the marker must carry the pushed sn as well.
            MonitorEntity.Monitors monitor = (MonitorEntity.Monitors) marker.getObject();
            if (monitor == null || !monitor.getSn().equals(sn)) {
                return;
            }
            // For any vehicle other than the selected one, only the icon and the position change;
            // nothing stored on the marker is updated.
            if (selectedMarker == null || selectedMonitor == null || !selectedMonitor.getSn().equals(sn)) {
                LatLng latLng = new LatLng(entity.getLat(), entity.getLon());
                latLng = CoordinateUtil.convertCoord(activity, latLng, CoordinateConverter.CoordType.GPS);
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(getVehicleIconRes(entity.isOffline(), entity.getVehicleStates(), entity.getCourse()));
                marker.setIcon(BitmapDescriptorFactory.fromView(imageView));
                marker.setPosition(latLng);
            } else {
                // The push lacks fields that the sheet shows. sn, attributes and communication
                // mode are copied from the stored monitor. The lowercase state field, which
                // getVehicleIconRes and the battery logic read, is filled from getVehicleStates.
                entity.setSn(sn);
                entity.setAttributes(monitor.getAttributes());
                entity.setVehiclestates(entity.getVehicleStates());
                entity.setCommunicationMode(monitor.getVehiclePosition().getCommunicationMode());
                // VIN, call letter, oil, voltage and mileage come from the last stored position.
                // Today's alarms are kept from the push when it has them, and otherwise taken from
                // the stored value.
                if (selectedMonitor.getVehiclePosition() != null) {
                    VehicleLocationEntity entity2 = monitor.getVehiclePosition();
                    if (entity2 != null) {
                        entity.setVin(entity2.getVin());
                        entity.setCallLetter(entity2.getCallLetter());
                        entity.setTotalOil(entity2.getTotalOil());
                        entity.setVoltage(entity2.getVoltage());
                        entity.setGpsmile(entity2.getGpsmile());
                        entity.setVehicleStates(entity2.getVehicleStatesCn2());
                        if (TextUtils.isEmpty(entity.getTodayAlarms())) {
                            entity.setTodayAlarms(entity2.getTodayAlarms());
                        }
                    }
                }
                // The merged entity replaces the stored position, so the next push merges against
                // it. showVehicleDetail then moves the marker and the camera.
                monitor.setVehiclePosition(entity);
                marker.setObject(monitor);
                showVehicleDetail(entity, false);
            }
        } catch (Exception e) {
            LogUtils.logError("推送数据处理异常：" + e);
        }
    }

    /**
     * Configures the map once, guarded by aMap being null. It then creates and starts a fresh
     * PollingTimer on every call.
     */
    public final void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            // 定位点：
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // 连续定位间隔
            myLocationStyle.interval(2000);
            // The custom location dot is drawn from an ImageView, like the vehicle icons. Stroke
            // and fill are transparent, so no accuracy circle shows.
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.mipmap.location_marker);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(imageView));
            myLocationStyle.myLocationType(6);
            myLocationStyle.strokeWidth(1);
            myLocationStyle.anchor(0.5F, 0.5F);
            myLocationStyle.radiusFillColor(ResourceUtils.getColor(activity, R.color.transparent));
            myLocationStyle.strokeColor(ResourceUtils.getColor(activity, R.color.transparent));
            aMap.setMyLocationStyle(myLocationStyle);
            // 开启定位
            aMap.setMyLocationEnabled(true);
            aMap.setMapType(3);
            // 关闭实时路况图层
            aMap.setTrafficEnabled(false);
            // Marker clicks go to onMarkerClick, and info windows come from infoWindowAdapter.
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(infoWindowAdapter);
            // 获取UiSettings对象
            UiSettings uiSettings = aMap.getUiSettings();
            // 隐藏缩放控件
            uiSettings.setZoomControlsEnabled(false);
            // 隐藏指南针
            uiSettings.setCompassEnabled(false);
            // 隐藏定位按钮
            uiSettings.setMyLocationButtonEnabled(false);
            // 高德图标
            uiSettings.setLogoPosition(2);
            uiSettings.setLogoBottomMargin(-70);
            // 旋转手势
            uiSettings.setRotateGesturesEnabled(false);
            try {
                // GeocodeSearch is built on the application context. Its constructor can throw
                // AMapException, which leaves geocodeSearch null.
                geocodeSearch = new GeocodeSearch(getActivity().getApplicationContext());
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        // A result without an address is dropped, and 位置参考 keeps its -- value.
                        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                            return;
                        }
                        String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        if (TextUtils.isEmpty(address)) {
                            return;
                        }
                        // Writes the address into the second-to-last row, which is 位置参考 at index
                        // 14 of the 16 rows built by showVehicleDetail. The size check skips the
                        // write while no rows exist.
                        if (detailItems.size() > 2) {
                            detailItems.get(detailItems.size() - 2).setContent(address);
                            vehicleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    }
                });
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
        // Each call replaces presenter2 with a new timer. It is started here and paused by the
        // first location fix.
        presenter2 = new PollingTimer(activity, this);
        presenter2.start();
    }

    /**
     * Location callback. A fix with zero coordinates or no address clears currentLocation and
     * shows --. The first usable fix after a reset pauses presenter2 and recentres on the user
     * when no vehicle markers exist. Later fixes only update the address text and currentLocation.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null || (amapLocation.getLatitude() == 0 && amapLocation.getLongitude() == 0)
                || TextUtils.isEmpty(amapLocation.getAddress())) {
            currentLocation = null;
            tvAddress.setText("当前位置：--");
            return;
        }
        tvAddress.setText("当前位置：" + amapLocation.getAddress());
        // Stored as received, then used directly for the bounds and camera moves.
        currentLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        if (firstLocate) {
            firstLocate = false;
            presenter2.pause();
            if (currentLocation != null && markerMap.size() == 0) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(currentLocation));
            }
        }
    }

    /**
     * Tapping a marker without monitor data, or without a stored position, clears the selection,
     * disables that marker's info window and shows the address bar instead of the sheet. A vehicle
     * marker becomes the selection and refills the sheet. Both paths return false, which leaves
     * AMap's default click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker == null) {
            return false;
        }
        MonitorEntity.Monitors monitor = (MonitorEntity.Monitors) marker.getObject();
        if (monitor == null || monitor.getVehiclePosition() == null) {
            selectedMonitor = null;
            selectedMarker = null;
            marker.hideInfoWindow();
            marker.setInfoWindowEnable(false);
            if (currentLocation != null) {
                rlAddress.setVisibility(View.VISIBLE);
            }
            rlBottomSheet.setVisibility(View.GONE);
            return false;
        }
        selectedMonitor = monitor;
        selectedMarker = marker;
        marker.setToTop();
        marker.showInfoWindow();
        showVehicleDetail(monitor.getVehiclePosition(), false);
        return false;
    }

    /**
     * Chooses the icon resource by name, enterprise_car_<state>_<angle>. The state is offline when
     * isOffline is set. Otherwise it is alarm if any listed code is among the comma-separated
     * states, normal if 33 is among them, and slake if neither; empty states give normal. Example:
     * an online vehicle with states 1,33 and course 100 gives enterprise_car_normal_90.
     */
    public int getVehicleIconRes(boolean isOffline, String vehicleStates, int course) {
        boolean isAlarm = false;
        String state = "normal";
        if (isOffline) {
            state = "offline";
        } else if (!TextUtils.isEmpty(vehicleStates) && vehicleStates.split(",") != null && vehicleStates.split(",").length > 0) {
            List<String> states = Arrays.asList(vehicleStates.split(","));
            isAlarm = (states.contains("3") || states.contains("4")
                    || states.contains("10007") || states.contains("10008")
                    || states.contains("11036") || states.contains("11037")
                    || states.contains("10010"));
            state = isAlarm ? "alarm" : (states.contains("33") ? "normal" : "slake");
        }
        // The course snaps to 45-degree steps. For example, 24 to 68 gives 45, while 0 to 23,
        // anything above 338 and negative values all keep 0.
        int c = 0;
        if (course > 23 && course <= 68) {
            c = 45;
        } else if (course > 68 && course <= 113) {
            c = 90;
        } else if (course > 113 && course <= 158) {
            c = 135;
        } else if (course > 158 && course <= 203) {
            c = 180;
        } else if (course > 203 && course <= 248) {
            c = 225;
        } else if (course > 248 && course <= 293) {
            c = 270;
        } else if (course > 293 && course <= 338) {
            c = 315;
        }
        return ResourceUtils.getMipmapId(activity, "enterprise_car_" + state + "_" + c);
    }

    /**
     * Collapses the sheet only if it is expanded, and returns whether it did. It also returns
     * false before any vehicle has been shown, because bottomSheetBehavior is still null then.
     */
    public boolean collapseBottomSheet() {
        if (bottomSheetBehavior != null) {
            boolean isExpanded = bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
            if (isExpanded) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            return isExpanded;
        }
        return false;
    }

    /**
     * Only pageType 2 with a selected vehicle refreshes the sheet from the stored position; other
     * values are ignored.
     */
    @Override
    public void onResult(int pageType, int dataType, String data) {
        if (pageType == 0x02 && selectedMonitor != null) {
            showVehicleDetail(selectedMonitor.getVehiclePosition(), false);
        }
    }

    /**
     * Requires an sn and a positive position. It moves the matching marker, updates its icon and
     * centres the camera on it. It then fills both header variants and the 16 detail rows, starts
     * an address lookup for 位置参考 and, once the layout has run, configures the bottom sheet
     * behaviour. Exceptions are printed.
     */
    public void showVehicleDetail(VehicleLocationEntity entity, boolean isFetch) {
        if (entity == null || TextUtils.isEmpty(entity.getSn()) || entity.getLat() <= 0 || entity.getLon() <= 0) {
            return;
        }
        try {
            LatLng latLng = new LatLng(entity.getLat(), entity.getLon());
            latLng = CoordinateUtil.convertCoord(activity, latLng, CoordinateConverter.CoordType.GPS);
            Marker marker = markerMap.get(entity.getSn());
            // The converted position must also be positive before the marker and camera move. A
            // vehicle without a marker still gets its sheet.
            if (marker != null && latLng.latitude > 0 && latLng.longitude > 0) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(getVehicleIconRes(entity.isOffline(), entity.getVehiclestates(), entity.getCourse()));
                marker.setIcon(BitmapDescriptorFactory.fromView(imageView));
                marker.setPosition(latLng);
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
            rlBottomSheet.setVisibility(View.VISIBLE);
            // Falls back to the selected monitor's plate when the position has none, and to an
            // empty string when nothing is selected.
            plateNumber = !TextUtils.isEmpty(entity.getPlateNumber()) ? entity.getPlateNumber()
                    : (selectedMonitor != null ? selectedMonitor.getPlateNumber() : "");
            tvPlate.setText(plateNumber);
            tvPlateExpand.setText(plateNumber);
            tvAlarmToday.setText(!TextUtils.isEmpty(entity.getTodayAlarms()) ? entity.getTodayAlarms() : "暂无警情");
            tvSpeed.setText((!TextUtils.isEmpty(entity.getSpeed()) ? entity.getSpeed() : "--") + "km/h");
            tvDirection.setText("方向：" + (!TextUtils.isEmpty(entity.getCourseCn()) ? entity.getCourseCn() : "--"));
            tvStatus.setText(!TextUtils.isEmpty(entity.getVehicleStatesCn()) ? entity.getVehicleStatesCn() : "--");
            // Attributes 1 and 3 show a battery state from the comma-separated states, abnormal
            // only when code 3 is among them. Attributes 2 shows a charge icon named after getSoc,
            // so soc 80 gives enterprise_monitor_battery80. Any other value leaves the battery and
            // live icons as the previous vehicle set them.
            if (entity.getAttributes() == 1 || entity.getAttributes() == 3) {
                if (TextUtils.isEmpty(entity.getVehiclestates()) || entity.getVehiclestates().split(",") == null || entity.getVehiclestates().split(",").length <= 0) {
                    ivBattery.setImageResource(R.mipmap.enterprise_monitor_battery_normal);
                    ivBatteryExpand.setImageResource(R.mipmap.enterprise_monitor_battery_normal);
                } else {
                    List<String> states = Arrays.asList(entity.getVehiclestates().split(","));
                    boolean isAlarm = states.contains("3");// 告警
                    ivBattery.setImageResource(isAlarm ? R.mipmap.enterprise_monitor_battery_abnormal : R.mipmap.enterprise_monitor_battery_normal);
                    ivBatteryExpand.setImageResource(isAlarm ? R.mipmap.enterprise_monitor_battery_abnormal : R.mipmap.enterprise_monitor_battery_normal);
                }
                // Live video needs attributes 3 and the authority read by the last showMonitor
                // call.
                if (entity.getAttributes() == 3 && hasLiveAuthority) {
                    ivLive.setVisibility(View.VISIBLE);
                    ivLiveExpand.setVisibility(View.VISIBLE);
                } else {
                    ivLive.setVisibility(View.GONE);
                    ivLiveExpand.setVisibility(View.GONE);
                }
            } else if (entity.getAttributes() == 2) {
                // Without a soc value, both battery icons are hidden.
                if (!TextUtils.isEmpty(entity.getSoc())) {
                    int imgId = ResourceUtils.getMipmapId(activity, "enterprise_monitor_battery" + entity.getSoc());
                    ivBattery.setImageResource(imgId);
                    ivBatteryExpand.setImageResource(imgId);
                    ivBattery.setVisibility(View.VISIBLE);
                    ivBatteryExpand.setVisibility(View.VISIBLE);
                } else {
                    ivBattery.setVisibility(View.GONE);
                    ivBatteryExpand.setVisibility(View.GONE);
                }
                ivLive.setVisibility(View.GONE);
                ivLiveExpand.setVisibility(View.GONE);
            }
            // Rows are rebuilt in a fixed order. The geocode callback depends on 位置参考 staying
            // second to last, just before 状态信息.
            detailItems.clear();
            detailItems.add(new VehicleLocationItemEntity("今日告警", !TextUtils.isEmpty(entity.getTodayAlarms()) ? entity.getTodayAlarms() : "暂无警情"));
            detailItems.add(new VehicleLocationItemEntity("速\u3000\u3000度", (!TextUtils.isEmpty(entity.getSpeed()) ? entity.getSpeed() : "--") + "km/h"));
            detailItems.add(new VehicleLocationItemEntity("方\u3000\u3000向", !TextUtils.isEmpty(entity.getCourseCn()) ? entity.getCourseCn() : "--"));
            detailItems.add(new VehicleLocationItemEntity("定位时间", !TextUtils.isEmpty(entity.getGpsTime()) ? entity.getGpsTime() : "--"));
            detailItems.add(new VehicleLocationItemEntity("接收时间", !TextUtils.isEmpty(entity.getStamp()) ? entity.getStamp() : "--"));
            detailItems.add(new VehicleLocationItemEntity("是否定位", !TextUtils.isEmpty(entity.getPositioning()) ? entity.getPositioning() : "--"));
            // callLetter is assigned inside the condition, so the history button uses the value of
            // the last vehicle shown.
            detailItems.add(new VehicleLocationItemEntity("车  载  号", !TextUtils.isEmpty(callLetter = entity.getCallLetter()) ? callLetter : "--"));
            detailItems.add(new VehicleLocationItemEntity("设  备  号", !TextUtils.isEmpty(entity.getSn()) ? entity.getSn() : "--"));
            detailItems.add(new VehicleLocationItemEntity("车  架  号", !TextUtils.isEmpty(entity.getVin()) ? entity.getVin() : "--"));
            // Mode 0 shows 2G; every other value shows 4G.
            detailItems.add(new VehicleLocationItemEntity("通信模式", entity.getCommunicationMode() == 0 ? "2G" : "4G"));
            // Prefers getTotaloil. Otherwise it uses getTotalOil with its 升 unit removed, so 45升
            // becomes 45L; with neither value the row shows --L.
            detailItems.add(new VehicleLocationItemEntity("油\u3000\u3000量", (!TextUtils.isEmpty(entity.getTotaloil()) ? entity.getTotaloil() : (!TextUtils.isEmpty(entity.getTotalOil()) ? entity.getTotalOil().replace("升", "") : "--")) + "L"));
            detailItems.add(new VehicleLocationItemEntity("电\u3000\u3000压", (!TextUtils.isEmpty(entity.getVoltage()) ? entity.getVoltage() : "--") + "V"));
            detailItems.add(new VehicleLocationItemEntity("GPS里程", (!TextUtils.isEmpty(entity.getGpsmile()) ? entity.getGpsmile() : "--") + "km"));
            detailItems.add(new VehicleLocationItemEntity("OBD里程", (!TextUtils.isEmpty(entity.getTotalMile()) ? entity.getTotalMile() : "--") + "km"));
            detailItems.add(new VehicleLocationItemEntity("位置参考", "--"));
            detailItems.add(new VehicleLocationItemEntity("状态信息", ""));

            vehicleAdapter.setData(detailItems);
            if (geocodeSearch != null) {
                // Looks up an address within 200 m of the point. The point has already been
                // converted, which is why GeocodeSearch.AMAP is given as its type.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude),
                        200,
                        GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            }
            // The behaviour is fetched on every call, so bottomSheetBehavior stays null until the
            // first vehicle is shown.
            bottomSheetBehavior = BottomSheetBehavior.from(rlBottomSheet);
            // Posted so that rlBottom has been measured first. The peek height is its height plus
            // 20 px, so a 120 px header peeks 140 px.
            rlBottomSheet.post(new Runnable() {
                @Override
                public void run() {
                    int bottom = rlBottom.getHeight() + 20;
                    bottomSheetBehavior.setPeekHeight(bottom);
                    // onLayoutChild is called directly so the new peek height is applied to the
                    // sheet's layout right away.
                    bottomSheetBehavior.onLayoutChild(coordinatorLayout, rlBottomSheet, 0);
                    // The callback swaps the two headers and the arrow whenever the sheet settles
                    // expanded or collapsed. Setting it again replaces the previous callback.
                    bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                        @Override
                        public void onStateChanged(View bottomSheet, int newState) {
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
                    // The headers are also synced to the current state once here, since the
                    // callback fires only on later state changes.
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        rlBottom.setVisibility(View.GONE);
                        rlBottomBarExpand.setVisibility(View.VISIBLE);
                    } else {
                        rlBottom.setVisibility(View.VISIBLE);
                        rlBottomBarExpand.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only totalType 1 opens ChaseActivity; the chase button passes that same value to
     * requestPermission.
     */
    @Override
    public void showMonitorState(int totalType) {
        if (totalType == 1) {
            startActivity(ChaseActivity.class);
        }
    }

    /**
     * Shows the error message. On confirm, code 10012 opens the location settings with request
     * 1011, whose return opens ChaseActivity. Code 10013 opens this app's details screen, and
     * other codes do nothing on confirm.
     */
    @Override
    public void showMonitorError(int code, String message) {
        new PromptDialog.PromptBuilder(activity)
                .message(message)
                .listener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        if (code == 10012) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1011);
                        } else if (code == 10013) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package scheme with this app's package name selects this app's
                            // settings page.
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            // Guarded because startActivity throws when no activity can handle the
                            // intent.
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .build();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // The map state is saved into the same bundle that initView later passes to
            // mapView.onCreate.
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Resuming restarts the subscriptions when the fragment is also visible.
        refreshVehicleSubscriptions();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // After super.onPause, isResumed() is false, so this call stops every subscription.
        refreshVehicleSubscriptions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the location settings opens ChaseActivity whatever the result code.
        if (requestCode == 1011) {
            startActivity(ChaseActivity.class);
        } else if (requestCode == 10011) {
            // Without a result intent, nothing reloads.
            if (data == null) {
                return;
            }
            // Repeats the refresh button's reset: the stale location is cleared, first-fix
            // handling is re-armed and the monitors reload.
            currentLocation = null;
            firstLocate = true;
            presenter2.start();
            if (user != null) {
                presenter.loadMonitor(activity, user.getUserId(), false);
            }
        }
    }

    /**
     * Starts the subscriptions for all positioned vehicles when the fragment is both visible and
     * resumed, and stops them otherwise. An empty list means nothing to do.
     */
    public final void refreshVehicleSubscriptions() {
        if (positionedMonitors == null || positionedMonitors.size() <= 0) {
            return;
        }
        for (MonitorEntity.Monitors monitor : positionedMonitors) {
            if (monitor == null) {
                continue;
            }
            if (!isVisibleToUser || !isResumed()) {
                WebSocketManager.getInstance().stopMonitor(monitor.getPlateNumber(), monitor.getSn(), monitor.getCallLetter());
            } else {
                WebSocketManager.getInstance().startMonitor(monitor.getPlateNumber(), monitor.getSn(), monitor.getCallLetter());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is destroyed, presenter2 is paused and every subscription is stopped, so nothing
        // keeps polling or pushing for these vehicles on this fragment's behalf.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (presenter2 != null) {
            presenter2.pause();
        }
        if (positionedMonitors != null && positionedMonitors.size() > 0) {
            for (MonitorEntity.Monitors monitor : positionedMonitors) {
                if (monitor == null) {
                    continue;
                }
                WebSocketManager.getInstance().stopMonitor(monitor.getPlateNumber(), monitor.getSn(), monitor.getCallLetter());
            }
        }
    }
}
