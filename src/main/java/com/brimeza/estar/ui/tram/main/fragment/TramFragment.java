/*
 * Runs the tram home page, which shows the default vehicle's data and sends lock, unlock, find-car
 * and Bluetooth commands. Vehicle data comes from the cache first. The presenter then replaces it
 * with server data, and a WebSocket monitor keyed by plate, terminal SN and call letter keeps it
 * live. Control commands go through the presenter's permission checks and come back to
 * showTramState or showTramInfo. From there they go to the bound BleService when its link is up,
 * and otherwise to sendWebSocketCommand, where password-protected commands detour through
 * showPasswordDialog and showTramType. Shared state includes vehicle, vehicleUnit, tramData,
 * locked and the Bluetooth binder. updateVehicle and onDestroy must tear down the monitor and the
 * binding before that state changes.
 */
package com.brimeza.estar.ui.tram.main.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.estar.entity.personal.FinanceEntity;
import com.brimeza.estar.entity.tram.TramDataEntity;
import com.brimeza.estar.service.BleService;
import com.brimeza.estar.ui.login.activity.UpdatePasswordActivity;
import com.brimeza.estar.ui.personal.map.activity.TrackListActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleListActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.estar.websocket.WebSocketEvent;
import com.brimeza.estar.widget.dialog.ControlPasswordDialog;
import com.brimeza.estar.widget.dialog.FinanceDialog;
import com.brimeza.library.activity.BaseWebActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;

import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.websocket.WebSocketManager;
import app.filetransfer.ByteUtils;
import app.fragment.BasePresenterFragment;
import app.presenter.tram.TramPresenter;
import app.tram.presenter.TramDataView;
import app.util.CacheUtils;
import app.util.ImageLoader2;
import app.util.LogUtils;
import common.modules.lib.util.LocationPermissionHelper;
import common.modules.lib.util.ServiceUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电动车首页（Tram 主界面第一页）：车牌、车速、剩余电量、低电量提示、续航里程、最近行程，
 * 以及锁车/解锁、寻车（鸣笛）、蓝牙控车。
 * 控车指令在蓝牙已连接时走蓝牙，否则走 WebSocket；锁车、解锁、寻车前先校验登录密码。
 */
public class TramFragment extends BasePresenterFragment<TramPresenter> implements TramDataView, Refreshable,
        ServiceConnection, BleService.BleCallback {

    @BindView(R.id.tv_plate_tram)
    public TextView tvPlate;
    @BindView(R.id.iv_message_tram)
    public ImageView ivMessage;
    @BindView(R.id.tv_add_tram)
    public TextView tvAdd;
    @BindView(R.id.pullToRefresh_tram)
    public PullToRefreshLayout refreshLayout;
    @BindView(R.id.iv_tram_tram)
    public ImageView ivTram;
    @BindView(R.id.tv_speed_tram)
    public TextView tvSpeed;
    @BindView(R.id.tv_remaining_battery_tram)
    public TextView tvRemainingBattery;
    @BindView(R.id.tv_low_power_tram)
    public TextView tvLowPower;
    @BindView(R.id.tv_recharge_mileage_tram)
    public TextView tvRechargeMileage;
    @BindView(R.id.iv_switch_tram)
    public ImageView ivSwitch;
    @BindView(R.id.rl_whistle_tram)
    public RelativeLayout rlWhistle;
    @BindView(R.id.rl_ble_tram)
    public RelativeLayout rlBle;
    @BindView(R.id.tv_ble_tram)
    public TextView tvBle;
    @BindView(R.id.rl_drive_tram)
    public RelativeLayout rlDrive;
    @BindView(R.id.tv_drive_mileage_tram)
    public TextView tvDriveMileage;
    @BindView(R.id.tv_drive_time_tram)
    public TextView tvDriveTime;
    @BindView(R.id.rl_empty_tram)
    public RelativeLayout rlEmpty;

    /**
     * 控车指令：解锁、锁车、蓝牙连接、寻车（与个人版控车界面相同）
     */
    public final byte unlockCommand = 17;
    public final byte lockCommand = 18;
    public final byte bluetoothCommand = 26;
    public final byte findCarCommand = 27;
    /**
     * 剩余电量不高于该百分比时显示低电量提示
     */
    public final int lowPowerPercent = 20;

    /**
     * Set in initData from the host activity; the message button uses it to hide the red tip, so
     * the cast assumes the fragment only lives inside TramMainActivity.
     */
    public TramMainActivity tramMainActivity;
    public VehicleDefaultEntity.DefaultVehicle vehicle;
    public VehicleDefaultEntity.VehicleUnit vehicleUnit;
    /**
     * Server data once a load returns, or cached data before that; getTerminalSn and getCallLetter
     * prefer values from here over vehicleUnit and vehicle.
     */
    public TramDataEntity tramData;
    /**
     * 车辆是否已上锁（车辆状态中含 "32" 表示已解锁）
     */
    public boolean locked = true;
    /**
     * Kept so that a call to updateMessageIcon before the views are bound can still be applied
     * later by initView.
     */
    public boolean hasUnreadMessage;

    //蓝牙服务
    public BleService.LocalBinder bleBinder;
    /**
     * True only while bindService has succeeded and unbindBleService has not run; bindBleService
     * uses it to avoid binding twice.
     */
    public boolean bleBound;
    /**
     * Last tag reported by onMessage, reset to 0 on unbind; showTramState and refreshBleText treat
     * 6 and 8 as in-progress states.
     */
    public int bleState;
    /**
     * Holds only the location-service prompt, so onMessage and onDestroy can close it and a repeat
     * request replaces it rather than stacking a second one.
     */
    public PromptDialog promptDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tram;
    }

    @Override
    public void initData() {
        // The cache reads below use the VIN as part of the key, so a vehicle without a VIN starts
        // with no cached data.
        tramMainActivity = (TramMainActivity) getActivity();
        vehicle = getDefaultVehicle();
        vehicleUnit = getVehicleUnit();
        if (vehicle != null && !TextUtils.isEmpty(vehicle.getVin())) {
            // 先显示缓存数据，刷新后再替换
            tramData = (TramDataEntity) CacheUtils.getObject(activity, "tramDateKey" + vehicle.getVin());
            // A unit from the current user wins; the cached one is only a fallback so Bluetooth
            // can bind before loadBleInfo returns.
            if (vehicleUnit == null) {
                vehicleUnit = (VehicleDefaultEntity.VehicleUnit) CacheUtils.getObject(activity, "bleInfoKey" + vehicle.getVin());
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        updateMessageIcon(hasUnreadMessage);
        showVehicleViews();
        // Passes false so cached data fills the views without overwriting tramData again,
        // finishing a refresh or starting the monitor.
        showTramData(tramData, false);
        refreshBleText();
        // Does nothing when there is no vehicle; otherwise the service connects once a vehicle
        // unit is known.
        bindBleService();
    }

    @Override
    public void loadData() {
        loadVehicleData();
        // Finance items are loaded by user id only, so they load even when no vehicle is bound; an
        // empty list shows no dialog.
        presenter.loadFinance(getUserId());
    }

    @Override
    public void refresh() {
        // Without a vehicle nothing would ever finish the pull-to-refresh, so it is closed here at
        // once.
        if (vehicle == null) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            return;
        }
        loadVehicleData();
    }

    @Override
    public void initListener() {
        ivMessage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityWithExtra(MessageActivity.class, "dataTypeKey", 2);
                // Opening the message list clears the activity's red dot; the icon here keeps its
                // state until updateMessageIcon is called again.
                if (tramMainActivity != null) {
                    tramMainActivity.setRedTipVisible(false);
                }
            }
        });
        //添加车辆
        tvAdd.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivityWithExtra(VehicleListActivity.class, "dataTypeKey", 5);
            }
        });
        //锁车/解锁
        ivSwitch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (checkVehicle()) {
                    // Picks the command from the current locked flag. Checked is true, so a
                    // WebSocket send asks for the password first, while a connected Bluetooth link
                    // sends without asking.
                    presenter.sendCommand(activity, locked ? unlockCommand : lockCommand, true);
                }
            }
        });
        //寻车（鸣笛）
        rlWhistle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (checkVehicle()) {
                    // Find-car skips the presenter's Bluetooth checks and goes straight to the
                    // password prompt; showTramType then always sends it over WebSocket.
                    showPasswordDialog(findCarCommand);
                }
            }
        });
        //蓝牙
        rlBle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (checkVehicle()) {
                    // Checked is false because the Bluetooth connect command is never sent over
                    // WebSocket and needs no password.
                    presenter.sendCommand(activity, bluetoothCommand, false);
                }
            }
        });
        //行程（足迹）
        rlDrive.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (checkVehicle()) {
                    startActivity(TrackListActivity.class);
                }
            }
        });
    }

    /**
     * 更新默认车辆（null 表示没有绑定车辆）
     */
    public void updateVehicle(VehicleDefaultEntity.DefaultVehicle vehicle) {
        // Counts as a change when either side is null or the SN differs. Two nulls in a row still
        // count, while the same SN with a new plate does not.
        boolean changed = this.vehicle == null || vehicle == null || !TextUtils.equals(this.vehicle.getSn(), vehicle.getSn());
        if (changed) {
            // Runs before vehicle and tramData are replaced, because stopMonitor reads the old
            // plate, SN and call letter to stop the right subscription.
            stopMonitor();
            tramData = null;
            locked = true;
        }
        this.vehicle = vehicle;
        PersonalUserEntity personalUser = getPersonalUser();
        // A new vehicle always takes the user's unit, even if that is null; for the same vehicle
        // the old unit is kept unless it is missing.
        if (changed || vehicleUnit == null) {
            vehicleUnit = personalUser != null ? personalUser.getVehicleUnit() : null;
        }
        // 视图或Presenter还未就绪时只记录车辆，initView/loadData 时再显示
        if (!isPresenterInitSuccess || tvPlate == null) {
            return;
        }
        showVehicleViews();
        if (changed) {
            showTramData(null, false);
            // The old binding is tied to the old vehicle's Bluetooth name and code, so it is
            // dropped before bindBleService builds a new intent.
            unbindBleService();
        }
        if (vehicle != null) {
            bindBleService();
            loadVehicleData();
        }
    }

    /**
     * 更新消息图标
     */
    public void updateMessageIcon(boolean hasUnreadMessage) {
        // The flag is stored before the null check so the value survives until the view exists.
        this.hasUnreadMessage = hasUnreadMessage;
        if (ivMessage != null) {
            ivMessage.setImageResource(hasUnreadMessage ? R.mipmap.vehicle_msg_foc : R.mipmap.vehicle_msg_nor);
        }
    }

    /**
     * Assumes the views are bound; callers only reach it from initView or after updateVehicle's
     * null check on tvPlate.
     */
    public final void showVehicleViews() {
        if (vehicle == null) {
            rlEmpty.setVisibility(View.VISIBLE);
            tvPlate.setText("--");
            ivTram.setImageResource(R.mipmap.vehicle_default);
        } else {
            rlEmpty.setVisibility(View.GONE);
            tvPlate.setText(TextUtils.isEmpty(vehicle.getPlateNumber()) ? "--" : vehicle.getPlateNumber());
            // The image loader gets the same default image as fallback, so a missing URL still
            // shows the placeholder.
            if (vehicle.getPictures() != null) {
                ImageLoader2.loadImageSameFallback(vehicle.getPictures().getPicUrl1(), R.mipmap.vehicle_default, ivTram);
            } else {
                ivTram.setImageResource(R.mipmap.vehicle_default);
            }
        }
    }

    /**
     * 加载车辆数据和蓝牙信息
     */
    public final void loadVehicleData() {
        // Both requests need the VIN and plate, and their results come back through showTramData
        // and showTramVehicleUnit.
        if (vehicle == null || presenter == null) {
            return;
        }
        presenter.loadTramData(activity, getUserId(), vehicle.getVin(), vehicle.getPlateNumber(), vehicle.getSn());
        presenter.loadBleInfo(activity, getUserId(), vehicle.getVin(), vehicle.getPlateNumber());
    }

    public final String getUserId() {
        // Null before the fragment is attached, and the presenter calls then receive a null user
        // id.
        return activity != null ? activity.getCurrentUserId() : null;
    }

    /**
     * Returns false and shows a dialog that cannot be cancelled; confirming opens the same vehicle
     * list screen as the add button.
     */
    public final boolean checkVehicle() {
        if (vehicle != null) {
            return true;
        }
        new PromptDialog.PromptBuilder(activity)
                .cancelable(false)
                .message(getString(R.string.unbind_vehicle))
                .confirmText("立即前往")
                .listener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        startActivityWithExtra(VehicleListActivity.class, "dataTypeKey", 5);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }).build();
        return false;
    }

    @Override
    public void showTramData(TramDataEntity tramData) {
        // Presenter results always count as server data and take the fromServer path.
        showTramData(tramData, true);
    }

    /**
     * @param fromServer 是否为接口返回的数据（缓存数据为 false）
     */
    public final void showTramData(TramDataEntity tramData, boolean fromServer) {
        // Only server results close the refresh spinner; an empty server result also closes it and
        // clears tramData.
        if (fromServer && refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (fromServer) {
            this.tramData = tramData;
        }
        // The data is stored even when the views are not bound, so the monitor and SN lookups
        // still work before initView.
        if (tvSpeed == null) {
            return;
        }
        TramDataEntity.VehicleDatas vehicleDatas = tramData != null ? tramData.getGetVehicleDatas() : null;
        if (vehicleDatas == null) {
            tvSpeed.setText("--");
            tvRemainingBattery.setText("--");
            tvLowPower.setVisibility(View.GONE);
            tvRechargeMileage.setText("--");
        } else {
            tvSpeed.setText(formatNumber(vehicleDatas.getSpeed()));
            tvRemainingBattery.setText(vehicleDatas.getElSOC() + "%");
            // Boundary example: 20 shows the low-battery tip and 21 hides it.
            tvLowPower.setVisibility(vehicleDatas.getElSOC() <= lowPowerPercent ? View.VISIBLE : View.GONE);
            tvLowPower.setText("电量低，请及时充电");
            tvRechargeMileage.setText(formatNumber(vehicleDatas.getAvailable()));
            // Empty state strings leave locked as it was, so cached or monitor values remain until
            // new states arrive.
            applyStates(vehicleDatas.getVehiclestates());
            // The monitor starts only after a server load that had vehicle data, since SN and call
            // letter may come from that data.
            if (fromServer) {
                startMonitor();
            }
        }
        TramDataEntity.DrivingDatas drivingDatas = tramData != null ? tramData.getGetDrivingDatas() : null;
        // Trip distance and time are shown as the server's strings, with no formatting; null or
        // empty values show as "--".
        tvDriveMileage.setText(drivingDatas != null && !TextUtils.isEmpty(drivingDatas.getTotalMileage()) ? drivingDatas.getTotalMileage() : "--");
        tvDriveTime.setText(drivingDatas != null && !TextUtils.isEmpty(drivingDatas.getTripTime()) ? drivingDatas.getTripTime() : "--");
        refreshLockView();
    }

    /**
     * 去掉小数点后多余的0，如 12.0 显示为 12，12.5 显示为 12.5
     */
    public static String formatNumber(float value) {
        // For 3.25f the cast gives 3, which is not equal, so "3.25" is returned. For 1e20f the
        // cast saturates at Long.MAX_VALUE, which is not equal, so the result is "1.0E20".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /**
     * 根据车辆状态更新锁车状态：状态中含 "32" 为已解锁
     */
    public final void applyStates(String states) {
        if (TextUtils.isEmpty(states)) {
            return;
        }
        // Matches whole comma-separated items only. "16,32" unlocks, but "320" or " 32" with a
        // space leaves locked true, and an input with no "32" at all marks the vehicle locked.
        locked = !Arrays.asList(states.split(",")).contains("32");
    }

    public final void refreshLockView() {
        if (ivSwitch != null) {
            // The icon and the selected state both come from locked and must stay in step with it;
            // every path that changes locked calls this afterwards.
            ivSwitch.setImageResource(locked ? R.mipmap.control_close_foc : R.mipmap.control_open_foc);
            ivSwitch.setSelected(!locked);
        }
    }

    @Override
    public void showTramVehicleUnit(VehicleDefaultEntity.VehicleUnit unit) {
        // A change is judged only by Bluetooth name, so a new code under the same name does not
        // force a reconnect of a live link.
        boolean changed = vehicleUnit == null || unit == null
                || !TextUtils.equals(vehicleUnit.getBluetoothName(), unit.getBluetoothName());
        vehicleUnit = unit;
        PersonalUserEntity personalUser = getPersonalUser();
        // The unit is written into the cached login user so that updateVehicle and later launches
        // find it without another request.
        if (unit != null && personalUser != null) {
            personalUser.setVehicleUnit(unit);
            CacheUtils.putObject(activity, "loginByPersonalKey", personalUser);
        }
        if (unit != null) {
            // With no binder yet, binding carries the unit in the intent and onServiceConnected
            // connects it; otherwise the existing binder reconnects.
            if (bleBinder == null) {
                bindBleService();
            } else if (changed || !bleBinder.isConnected()) {
                bleBinder.connectUnit(unit, isTramBle());
            }
        }
    }

    /**
     * 蓝牙权限、蓝牙开关、定位开关都满足后回调：蓝牙已连接时走蓝牙发送，否则走 WebSocket
     */
    @Override
    public void showTramState(byte command, boolean checked) {
        // The binder alone is not enough; the service must also still be running, or the fragment
        // rebinds and falls back to WebSocket for this command.
        if (bleBinder != null && ServiceUtils.isServiceRunning(activity, BleService.class.getName())) {
            if (!bleBinder.isConnected()) {
                if (vehicleUnit != null) {
                    // While scanning or connecting, no new connect is started; only the Bluetooth
                    // button gets a wait message, and other commands go on to WebSocket.
                    if (bleState == 6) {
                        if (command == bluetoothCommand) {
                            showToast("蓝牙扫描中，请稍后");
                        }
                    } else if (bleState == 8) {
                        if (command == bluetoothCommand) {
                            showToast("蓝牙连接中，请稍后");
                        }
                    } else {
                        bleBinder.connectUnit(vehicleUnit, isTramBle());
                    }
                } else if (vehicle != null) {
                    // Without a unit there is nothing to connect to, so the Bluetooth info is
                    // fetched and showTramVehicleUnit connects later.
                    presenter.loadBleInfo(activity, getUserId(), vehicle.getVin(), vehicle.getPlateNumber());
                }
            } else if (command != bluetoothCommand) {
                bleBinder.sendCommand(command);
                return;
            }
        } else {
            bindBleService();
        }
        // Reached on every path that did not send over Bluetooth; checked decides whether the
        // password prompt comes first.
        sendWebSocketCommand(command, checked);
    }

    /**
     * 密码校验通过后发送指令（寻车始终走 WebSocket）
     */
    @Override
    public void showTramType(byte command) {
        // Passwords are already checked here, so the WebSocket send passes false and does not
        // prompt again.
        if (bleBinder != null && bleBinder.isConnected() && command != findCarCommand) {
            bleBinder.sendCommand(command);
        } else {
            sendWebSocketCommand(command, false);
        }
    }

    @Override
    public void showTramFinanceList(List<FinanceEntity> financeList) {
        // Null or empty lists show nothing; otherwise each item with a redirect opens the web page
        // with the item's title.
        if (financeList == null || financeList.size() == 0) {
            return;
        }
        new FinanceDialog.FinanceDialogBuilder(activity)
                .setEntities(financeList)
                .setListener(new FinanceDialog.FinanceItemClickListener() {
                    @Override
                    public void onItemClick(FinanceEntity item, int position) {
                        if (item != null && !TextUtils.isEmpty(item.getRedirect())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("webTitleKey", item.getTitle());
                            bundle.putString("webUrlKey", item.getRedirect());
                            startActivityWithBundle(BaseWebActivity.class, bundle);
                        }
                    }
                })
                .show();
    }

    /**
     * 蓝牙权限/开关/定位检查未通过：10011 蓝牙未开启，10012 定位服务未开启，10013 没有定位权限。
     * 蓝牙连接指令到此为止，其他指令仍走 WebSocket 发送。
     */
    @Override
    public void showTramInfo(int code, String message, byte command, boolean checked) {
        // The Bluetooth connect command ends in this branch and is never sent over any channel
        // from here.
        if (command == bluetoothCommand) {
            if (code == 10011) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.enable();
                }
            } else if (code == 10012) {
                // The location prompt appears only if Bluetooth is not already connected, and any
                // prompt already open is closed first so only one shows.
                if (bleBinder == null || !bleBinder.isConnected()) {
                    if (promptDialog != null && promptDialog.isShowing()) {
                        promptDialog.cancel();
                    }
                    promptDialog = new PromptDialog.PromptBuilder(activity)
                            .message("使用蓝牙控车功能，请打开位置服务")
                            .listener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            }).build();
                }
            } else if (code == 10013) {
                // Not kept in promptDialog, so onMessage and onDestroy do not close this prompt.
                new PromptDialog.PromptBuilder(activity)
                        .message("使用蓝牙控车功能，请打开位置权限")
                        .listener(new BaseDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm() {
                                new LocationPermissionHelper(activity).request();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        }).build();
            } else if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
            return;
        }
        // For lock, unlock and find-car a failed check does not block the command; it goes over a
        // live Bluetooth link or else over WebSocket.
        if (bleBinder != null && bleBinder.isConnected()) {
            bleBinder.sendCommand(command);
            return;
        }
        sendWebSocketCommand(command, checked);
    }

    /**
     * 通过 WebSocket 发送指令，需要校验密码的先弹出密码框
     */
    public final void sendWebSocketCommand(byte command, boolean checked) {
        // Both values use the fallback chains in getTerminalSn and getCallLetter, so they may come
        // from different sources.
        String sn = getTerminalSn();
        String callLetter = getCallLetter();
        // The Bluetooth command and missing identifiers stop here with only a log entry, and the
        // user sees nothing.
        if (command == bluetoothCommand || vehicle == null || TextUtils.isEmpty(sn) || TextUtils.isEmpty(callLetter)) {
            LogUtils.logError("WebSocket发送指令条件不满足");
            return;
        }
        // The password path returns here; after the presenter verifies the password, showTramType
        // calls back in with checked false.
        if (checked) {
            showPasswordDialog(command);
            return;
        }
        // Only these three commands have WebSocket calls; any other byte is logged and dropped.
        if (command == unlockCommand) {
            WebSocketManager.getInstance().sendUnlock(vehicle.getPlateNumber(), sn, callLetter);
        } else if (command == lockCommand) {
            WebSocketManager.getInstance().sendLock(vehicle.getPlateNumber(), sn, callLetter);
        } else if (command == findCarCommand) {
            WebSocketManager.getInstance().sendFindVehicle(vehicle.getPlateNumber(), sn, callLetter);
        } else {
            LogUtils.logError("发送webSocket其他指令：" + command);
        }
    }

    /**
     * 显示密码输入框，密码校验通过后由 showTramType 发送指令
     */
    public final void showPasswordDialog(final byte command) {
        new ControlPasswordDialog.ControlPasswordDialogBuilder(activity)
                .setTitle("请输入登录密码")
                .setListener(new ControlPasswordDialog.ControlPasswordListener() {
                    @Override
                    public void onPasswordConfirmed(String password) {
                        // The command is captured in this closure, so the presenter's auth result
                        // can tell showTramType which command to send.
                        presenter.sendAuthCommand(activity, getUserId(), password, command);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).build();
    }

    /**
     * Example: if server data has no SN but the unit has "A1", then "A1" is used, and the
     * vehicle's own SN is used only when both are empty.
     */
    public final String getTerminalSn() {
        if (tramData != null && tramData.getGetVehicleDatas() != null && !TextUtils.isEmpty(tramData.getGetVehicleDatas().getSn())) {
            return tramData.getGetVehicleDatas().getSn();
        }
        if (vehicleUnit != null && !TextUtils.isEmpty(vehicleUnit.getSn())) {
            return vehicleUnit.getSn();
        }
        return vehicle != null ? vehicle.getSn() : null;
    }

    /**
     * Unlike getTerminalSn there is no fallback to the vehicle, so this is null when server data
     * and the unit both lack a call letter.
     */
    public final String getCallLetter() {
        if (tramData != null && tramData.getGetVehicleDatas() != null && !TextUtils.isEmpty(tramData.getGetVehicleDatas().getCallLetter())) {
            return tramData.getGetVehicleDatas().getCallLetter();
        }
        return vehicleUnit != null ? vehicleUnit.getCallLetter() : null;
    }

    public final void startMonitor() {
        // The identifiers are computed afresh on each call, so a start and a later stop only match
        // while vehicle, tramData and vehicleUnit are unchanged.
        if (vehicle != null && !TextUtils.isEmpty(getTerminalSn()) && !TextUtils.isEmpty(getCallLetter())) {
            WebSocketManager.getInstance().startMonitor(vehicle.getPlateNumber(), getTerminalSn(), getCallLetter());
        }
    }

    public final void stopMonitor() {
        if (vehicle != null && !TextUtils.isEmpty(getTerminalSn()) && !TextUtils.isEmpty(getCallLetter())) {
            WebSocketManager.getInstance().stopMonitor(vehicle.getPlateNumber(), getTerminalSn(), getCallLetter());
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, String message) {
        // Request 1 only closes the refresh spinner. Request 3 handles a failed password check,
        // where result 612 offers the change-password screen and other failures show the message.
        switch (requestCode) {
            case 1://车辆数据
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                break;
            case 3://密码校验
                if (resultCode == 612) {
                    new PromptDialog.PromptBuilder(activity)
                            .message("密码错误频繁，现已锁定，是否前往更改密码?")
                            .confirmText("立即前往")
                            .listener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    startActivity(UpdatePasswordActivity.class);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            }).build();
                } else if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(WebSocketEvent event) {
        // Events are ignored when no vehicle is bound.
        if (event == null || vehicle == null) {
            return;
        }
        // Events from other terminals are skipped, but events with an empty SN pass and apply to
        // the current vehicle.
        if (!TextUtils.isEmpty(event.getSn()) && !TextUtils.equals(event.getSn(), getTerminalSn())) {
            return;
        }
        switch (event.getMsgId()) {
            case 0x04: // 锁车
                if (event.getResult() == 0) {
                    locked = true;
                    refreshLockView();
                    showToast("锁车成功");
                } else {
                    showToast(TextUtils.isEmpty(event.getResultMsg()) ? "锁车失败，请重试" : event.getResultMsg());
                }
                // Each control reply, success or failure, is followed by a sendMonitor call to the
                // WebSocket manager.
                WebSocketManager.getInstance().sendMonitor();
                break;
            case 0x05: // 解锁
                if (event.getResult() == 0) {
                    locked = false;
                    refreshLockView();
                    showToast("解锁成功");
                } else {
                    showToast(TextUtils.isEmpty(event.getResultMsg()) ? "解锁失败，请重试" : event.getResultMsg());
                }
                WebSocketManager.getInstance().sendMonitor();
                break;
            case 0x95: // 寻车
                if (event.getResult() == 0) {
                    showToast("寻车成功！");
                } else {
                    showToast(TextUtils.isEmpty(event.getResultMsg()) ? "寻车失败，请重试" : event.getResultMsg());
                }
                WebSocketManager.getInstance().sendMonitor();
                break;
            default:
                // All other message ids are treated as status pushes; they change the lock icon
                // only when they carry state strings.
                VehicleLocationEntity content = event.getContent();
                if (content != null && !TextUtils.isEmpty(content.getVehiclestates())) {
                    applyStates(content.getVehiclestates());
                    refreshLockView();
                }
                break;
        }
    }

    /*------------------------------ 蓝牙 ------------------------------*/

    /**
     * 电动车使用蓝牙服务的第二组 uuid
     */
    public final boolean isTramBle() {
        // The flag goes into the bind intent and every connectUnit call, so it must be read from
        // the current vehicle.
        return vehicle != null && vehicle.getDeviceType() == 5;
    }

    public final void bindBleService() {
        // A failed bindService leaves bleBound false, so a later call tries again; no vehicle or
        // no activity means no binding.
        if (bleBound || vehicle == null || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BleService.class);
        intent.putExtra("dataTypeKey", isTramBle());
        if (vehicleUnit != null) {
            intent.putExtra("bleNameKey", vehicleUnit.getBluetoothName());
            intent.putExtra("bleCodeKey", vehicleUnit.getBluetoothCode());
        }
        // BIND_AUTO_CREATE creates the service if needed, and the result records whether the
        // binding was accepted.
        bleBound = activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public final void unbindBleService() {
        // The service is stopped through the binder before unbinding, so the Bluetooth link ends
        // even if other clients keep the service bound.
        if (bleBinder != null) {
            bleBinder.stopService();
            bleBinder = null;
        }
        if (bleBound && activity != null) {
            // unbindService throws when the connection is not registered, and the error is logged
            // and ignored so teardown still finishes.
            try {
                activity.unbindService(this);
            } catch (Exception e) {
                LogUtils.logError("解绑蓝牙服务异常：" + e);
            }
        }
        // These are reset even if unbinding failed, so the next bindBleService binds again and the
        // label shows not connected.
        bleBound = false;
        bleState = 0;
        refreshBleText();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            return;
        }
        bleBinder = (BleService.LocalBinder) service;
        bleBinder.setCallback(this);
        // Without a unit the binder waits; showTramVehicleUnit connects it once the unit arrives.
        if (vehicleUnit != null) {
            bleBinder.connectUnit(vehicleUnit, isTramBle());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // bleBound stays true, because the binding is still registered and Android delivers
        // onServiceConnected again if the service comes back.
        bleBinder = null;
        refreshBleText();
    }

    @Override
    public void onMessage(int msgTag) {
        LogUtils.logError("蓝牙状态变化：" + msgTag);
        // Every tag is stored before the switch so refreshBleText and showTramState see the new
        // state even for unhandled tags.
        bleState = msgTag;
        switch (msgTag) {
            case 3:
                // 蓝牙打开后自动连接
                presenter.sendCommand(activity, bluetoothCommand, false);
                break;
            case 4:
                // Tag 4 closes the location prompt and requests a connection if none is live,
                // going back through the presenter's checks.
                if (promptDialog != null && promptDialog.isShowing()) {
                    promptDialog.cancel();
                }
                if (bleBinder == null || !bleBinder.isConnected()) {
                    presenter.sendCommand(activity, bluetoothCommand, false);
                }
                break;
            case 7:
                showToast("未扫描到车辆蓝牙");
                break;
            default:
                break;
        }
        // The label is refreshed after every tag, including unhandled ones.
        refreshBleText();
    }

    @Override
    public void onDataReceived(byte[] totalData, int command, int state, byte[] data) {
        // 0x21 解锁应答、0x42 锁车应答（state 0 为成功），0xA1 车辆状态
        if (command == 0x21) {
            // A non-zero state leaves locked unchanged and shows only the failure message.
            if (state == 0) {
                locked = false;
                refreshLockView();
                showToast("解锁成功");
            } else {
                showToast("操作失败!请确保车辆已停稳!再重新尝试!");
            }
        } else if (command == 0x42) {
            if (state == 0) {
                locked = true;
                refreshLockView();
                showToast("锁车成功");
            } else {
                showToast("操作失败!请确保车辆已停稳!再重新尝试!");
            }
        } else if (command == 0xA1 && data != null && data.length > 0) {
            byte bitByte = data[0];
            // The lock flag comes only from bits 6 and 7 of the first byte; any other bits in it
            // are ignored, as are the later bytes.
            locked = ByteUtils.getBit(bitByte, 6) == 1 || ByteUtils.getBit(bitByte, 7) == 1;
            refreshLockView();
        }
    }

    public final void refreshBleText() {
        if (tvBle == null) {
            return;
        }
        String text;
        // Order matters: a live link shows as connected whatever the last tag was, then 6 and 8,
        // and any other state reads as not connected.
        if (bleBinder != null && bleBinder.isConnected()) {
            text = "蓝牙已连接";
        } else if (bleState == 6) {
            text = "蓝牙扫描中...";
        } else if (bleState == 8) {
            text = "蓝牙连接中...";
        } else {
            text = "蓝牙未连接";
        }
        tvBle.setText(text);
        rlBle.setSelected(bleBinder != null && bleBinder.isConnected());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Restarts the monitor when the page becomes visible again; hidden pages are not stopped
        // here.
        if (isVisibleToUser && isResumed()) {
            startMonitor();
        }
    }

    @Override
    public void onDestroy() {
        // The monitor is stopped before unbinding, while vehicle and tramData still hold the
        // identifiers it needs.
        stopMonitor();
        unbindBleService();
        // Closes the location prompt so no dialog stays on screen after the fragment is destroyed.
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.cancel();
        }
        super.onDestroy();
    }
}
