/*
 * Runs a vehicle control screen that unlocks, locks and finds the vehicle. Commands go over a
 * Bluetooth link when one is up, and over the WebSocket manager otherwise. Icon taps on the
 * control widget pass a command byte to the presenter. Its VehicleView callbacks then send it over
 * the BLE binder, open a password dialog that goes back to the presenter, or send it straight over
 * WebSocket. The bound BleService reports link states into bleState, which drives the status text,
 * the Bluetooth icon and the search animation. Cached or loaded location data, BLE replies and
 * WebSocket events all set doorUnlocked, and each change is followed by refreshDoorState.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.estar.service.BleService;
import com.brimeza.estar.ui.login.activity.UpdatePasswordActivity;
import com.brimeza.estar.websocket.WebSocketEvent;
import com.brimeza.estar.widget.ControlView;
import com.brimeza.estar.widget.GradientTextView;
import com.brimeza.estar.widget.SpreadView;
import com.brimeza.estar.widget.dialog.ControlPasswordDialog;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;

import app.personal.presenter.VehicleView;
import app.filetransfer.ByteUtils;
import app.presenter.personal.VehicleControlPresenter;
import app.estar.websocket.WebSocketManager;
import app.util.CacheUtils;
import app.util.ImageLoader2;
import common.modules.lib.util.LocationPermissionHelper;
import app.util.LogUtils;
import common.modules.lib.util.ServiceUtils;
import app.util.WeakActivityHandler;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人版-车辆控制界面
 */
public class ControlActivity extends BaseMvpActivity<VehicleControlPresenter> implements VehicleView, ServiceConnection, BleService.BleCallback {

    @BindView(R.id.controlView_control)
    public ControlView controlView;
    @BindView(R.id.iv_vehicle_control)
    public ImageView ivVehicle;
    @BindView(R.id.tv_status_control)
    public GradientTextView tvState;
    @BindView(R.id.spreadView_control)
    public SpreadView spreadView;
    @BindView(R.id.iv_doorLeft_control)
    public ImageView ivDoorLeft;
    @BindView(R.id.iv_doorRight_control)
    public ImageView ivDoorRight;
    @BindView(R.id.rl_selected_control)
    public RelativeLayout rlSelected;
    @BindView(R.id.iv_selectedIcon_control)
    public ImageView ivSelectedIcon;

    public PersonalUserEntity personalUser;
    /**
     * The action whose status text is shown. Callbacks that only know a Bluetooth state change
     * reuse it when they refresh the status.
     */
    public ControlView.ControlAction currentAction = ControlView.ControlAction.CLOSE_DOOR;
    /**
     * Shared by every door source: location states, BLE replies and WebSocket events. The door
     * images, the open/close checks and the status text are all derived from it.
     */
    public boolean doorUnlocked = false; // 是否车门解锁
    /**
     * Acts as a marker for a connect request rather than a vehicle command. sendWebSocketCommand
     * drops it, and showVehicleState never forwards it over BLE.
     */
    public byte bluetoothCommand = 26;
    /**
     * The find-car command is always sent over WebSocket, never over BLE. showVehicleType excludes
     * it from the BLE route, and the widget sends it through the password dialog.
     */
    public byte findCarCommand = 27;
    /**
     * Kept in a field so the location-settings prompt can be cancelled when a new one replaces it,
     * or when the service reports state 4.
     */
    public PromptDialog promptDialog;

    //蓝牙服务
    public BleService.LocalBinder bleBinder;
    /**
     * The last msgId passed to onMessage. It starts at 0, which falls into the default branches of
     * refreshStatus and getStatusText.
     */
    public int bleState;
    public VehicleDefaultEntity.DefaultVehicle defaultVehicle;
    public VehicleDefaultEntity.VehicleUnit vehicleUnit;
    /**
     * Filled from the cache in initView and replaced by showVehicleLocation. onDestroy uses its
     * identifiers to stop WebSocket monitoring.
     */
    public VehicleLocationEntity vehicleLocation;

    /**
     * What handler does with each of these two message codes is defined in handler.onMessage.
     */
    public final int MSG_ENABLE_BLUETOOTH = 257;
    public final int MSG_HIDE_SELECTED = 258;
    public boolean testMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_control;
    }

    @Override
    public void initView() {
        personalUser = getPersonalUser();
        defaultVehicle = getDefaultVehicle();
        vehicleUnit = getVehicleUnit();
        // The cached location is keyed by the vehicle's serial number, so it is only read when a
        // non-empty SN is present.
        if (defaultVehicle != null && !TextUtils.isEmpty(defaultVehicle.getSn())) {
            if (testMode) {
                defaultVehicle.setPlateNumber("粤BDD8312");
                defaultVehicle.setSn("22211528317");
                defaultVehicle.setDeviceType(5);

                vehicleUnit.setSn(defaultVehicle.getSn());
                vehicleUnit.setCallLetter("564656454554");
                vehicleUnit.setBluetoothCode("11111111");
                vehicleUnit.setBluetoothName("TDCM-DD8312");
            }
            vehicleLocation = (VehicleLocationEntity) CacheUtils.getObject(activity, "vehicleLocationsKey" + defaultVehicle.getSn());
        }

        // The Bluetooth name and code travel to the service as intent extras. Without a
        // vehicleUnit the service is still bound, just without them.
        Intent intent = new Intent(activity, BleService.class);
        intent.putExtra("dataTypeKey", testMode);
        if (vehicleUnit != null) {
            intent.putExtra("bleNameKey", vehicleUnit.getBluetoothName());
            intent.putExtra("bleCodeKey", vehicleUnit.getBluetoothCode());
        }
        // BIND_AUTO_CREATE creates the service if it is not running. The actual connect happens
        // later in onServiceConnected.
        bindService(intent, this, BIND_AUTO_CREATE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("车辆控制");
        if (defaultVehicle != null) {
            if (vehicleUnit != null) {
                // Monitoring needs both the default vehicle and its unit. The matching stop in
                // onDestroy uses vehicleLocation's identifiers instead.
                WebSocketManager.getInstance().startMonitor(defaultVehicle.getPlateNumber(), vehicleUnit.getSn(), vehicleUnit.getCallLetter());
            }
            if (defaultVehicle.getPictures() != null) {
                ImageLoader2.loadImageSameFallback(defaultVehicle.getPictures().getPicUrl4(), R.mipmap.control_vehicle, ivVehicle);
            }
        }
        // Applies any cached location now, so the door state shows before the presenter's fresh
        // load returns.
        showVehicleLocation(vehicleLocation);
    }

    @Override
    public void initListener() {
        controlView.setOnChildIconChangeListener(new ControlView.OnChildIconChangeListener() {
            @Override
            public void onIconChecked(ControlView.ControlAction action, boolean checked) {
                // The door and Bluetooth taps go through the presenter, which answers through the
                // VehicleView callbacks. The true flag on door commands lets sendWebSocketCommand
                // ask for a password, and the false flag on the Bluetooth command does not.
                switch (action) {
                    case OPEN_DOOR:
                        presenter.sendCommand(activity, (byte) 17, true);
                        break;
                    case CLOSE_DOOR:
                        presenter.sendCommand(activity, (byte) 18, true);
                        break;
                    case FIND_CAR:
                        // Find-car skips the first presenter round trip and asks for the password
                        // at once. The entered password and 27 then go to presenter.bindDevice.
                        showPasswordDialog(findCarCommand);
                        break;
                    case BLUETOOTH:
                        presenter.sendCommand(activity, bluetoothCommand, false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onChildIconChanged(ControlView.ControlAction action) {
                // Updates the remembered action before refreshing, so later Bluetooth callbacks
                // show text for the action now selected.
                currentAction = action;
                refreshStatus(action);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Both finish and onDestroy run this release. Setting bleBinder to null makes the second
        // run skip stopService and unbindService.
        if (bleBinder != null) {
            bleBinder.stopService();
            unbindService(this);
            bleBinder = null;
        }
    }

    @Override
    public void onPresenterReady() {
        if (defaultVehicle != null) {
            presenter.loadVehicleLocation(activity, getCurrentUserId(), defaultVehicle.getSn(), defaultVehicle.getPlateNumber(), defaultVehicle.getDeviceType());
            presenter.loadVehicleUnit(activity, getCurrentUserId(), defaultVehicle.getSn(), defaultVehicle.getPlateNumber());
        }
        // Sends a connect request as soon as the presenter exists, so the Bluetooth link is
        // attempted without a tap.
        presenter.sendCommand(activity, bluetoothCommand, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bleBinder != null) {
            bleBinder.stopService();
            unbindService(this);
            bleBinder = null;
        }
        if (spreadView != null) {
            spreadView.reset();
        }
        if (handler != null) {
            handler.release();
        }
        // Monitoring is stopped only when a location was cached or loaded, because the identifiers
        // are taken from it.
        if (vehicleLocation != null) {
            WebSocketManager.getInstance().stopMonitor(vehicleLocation.getPlateNumber(), vehicleLocation.getSn(), vehicleLocation.getCallLetter());
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // When a binder arrives it is kept, given this activity as its callback, and asked to
        // connect to the current unit.
        if (service == null) {
            return;
        }
        bleBinder = (BleService.LocalBinder) service;
        bleBinder.setCallback(this);
        bleBinder.connectUnit(vehicleUnit, testMode);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        bleBinder = null;
    }

    @Override
    public void showVehicleInfo(int type, String plateNumber, byte command, boolean checked) {
        // For 10011, 10012 and 10013 with the connect command, the method shows a prompt or
        // enables Bluetooth and returns. For 10012 with another command and a live BLE link, it
        // sends over BLE. Every other case falls through to sendWebSocketCommand.
        if (type == 10012) {
            if (command == bluetoothCommand) {
                // Any earlier prompt is cancelled before a new one is built, so at most one
                // location-settings prompt is held in promptDialog.
                if (bleBinder == null || !bleBinder.isConnected()) {
                    if (promptDialog != null && promptDialog.isShowing()) {
                        promptDialog.cancel();
                    }
                    promptDialog = new PromptDialog.PromptBuilder(activity)
                            .message("使用蓝牙控车功能，请打开位置服务")
                            .listener(new BaseDialog.OnDialogActionListener() {
                                @Override
                                public void onConfirm() {
                                    // The request code 1011 has no handler in this class.
                                    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(locationIntent, 1011);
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
            } else if (bleBinder != null && bleBinder.isConnected()) {
                bleBinder.sendCommand(command);
                return;
            }
        } else if (type == 10013) {
            // Unlike the 10012 prompt, this one is not stored, so onMessage cannot cancel it.
            if (command == bluetoothCommand) {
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
                return;
            }
        } else if (type == 10011) {
            if (command == bluetoothCommand) {
                // Enabling the adapter is posted to handler, so it runs from the message queue
                // rather than inside this callback.
                handler.sendEmptyMessage(MSG_ENABLE_BLUETOOTH);
                return;
            }
        }
        sendWebSocketCommand(command, checked);
    }

    @Override
    public void showVehicleLocation(VehicleLocationEntity response) {
        // The field is replaced even when response is null. A null load therefore clears the
        // cached location that onDestroy would use.
        vehicleLocation = response;
        if (vehicleLocation == null) {
            return;
        }
        String vehiclestates = vehicleLocation.getVehiclestates();
        if (!TextUtils.isEmpty(vehiclestates)) {
            String[] split = vehiclestates.split(",");
            if (split != null && split.length > 0) {
                // The states string is split on commas and matched by whole token. For "12,32,5"
                // the token "32" is found and doorUnlocked becomes true. "132" alone would not
                // match.
                doorUnlocked = Arrays.asList(split).contains("32");
            }
            refreshDoorState();
        }
    }

    @Override
    public void showVehicleUnit(VehicleDefaultEntity.VehicleUnit response) {
        vehicleUnit = response;
        // Saving the user with its new unit keeps the cached personal login in step with the
        // loaded unit.
        if (vehicleUnit != null && personalUser != null) {
            personalUser.setVehicleUnit(vehicleUnit);
            CacheUtils.putObject(activity, "loginByPersonalKey", personalUser);
        }
    }

    @Override
    public void showVehicleType(byte command) {
        // Sends over BLE only while the link is up, and never for find-car. Otherwise only 17
        // (unlock), 18 (lock) and 27 (find) map to WebSocket calls, and any other byte is ignored.
        if (bleBinder != null && bleBinder.isConnected() && command != findCarCommand) {
            bleBinder.sendCommand(command);
        } else {
            if (vehicleUnit == null) {
                return;
            }
            if (command == 17) {
                WebSocketManager.getInstance().sendUnlock(getPlateNumber(), vehicleUnit.getSn(), vehicleUnit.getCallLetter());
            } else if (command == 18) {
                WebSocketManager.getInstance().sendLock(getPlateNumber(), vehicleUnit.getSn(), vehicleUnit.getCallLetter());
            } else if (command == findCarCommand) {
                WebSocketManager.getInstance().sendFindVehicle(getPlateNumber(), vehicleUnit.getSn(), vehicleUnit.getCallLetter());
            }
        }
    }

    @Override
    public void showVehicleState(byte command, boolean checked) {
        // With the service bound and running, a missing link leads to a wait toast or a reconnect.
        // A live link sends real commands over BLE. If the service is not running, it is bound
        // again. Every path except a BLE send falls back to sendWebSocketCommand.
        if (bleBinder != null && ServiceUtils.isServiceRunning(activity, BleService.class.getName())) {
            if (!bleBinder.isConnected()) {
                if (vehicleUnit != null) {
                    LogUtils.logError("蓝牙未连接，bleConnectStatus: " + bleState);
                    // States 6 and 8 get a toast only for the connect command, and no new connect
                    // is started. Any other state triggers connectUnit again.
                    if (bleState == 6) {
                        if (command == bluetoothCommand) {
                            showToast("蓝牙扫描中，请稍后");
                        }
                    } else if (bleState == 8) {
                        if (command == bluetoothCommand) {
                            showToast("蓝牙连接中，请稍后");
                        }
                    } else {
                        bleBinder.connectUnit(vehicleUnit, testMode);
                    }
                } else if (defaultVehicle != null) {
                    // With no unit loaded yet there is nothing to connect to, so the unit is
                    // requested again. showVehicleUnit stores it when it arrives.
                    presenter.loadVehicleUnit(activity, getCurrentUserId(), defaultVehicle.getSn(), defaultVehicle.getPlateNumber());
                }
            } else if (command != bluetoothCommand) {
                // 发送数据
                bleBinder.sendCommand(command);
                // Returns only after a BLE send, so a command goes over BLE or WebSocket but not
                // both.
                return;
            }
        } else {
            //绑定蓝牙服务
            Intent intent = new Intent(activity, BleService.class);
            // Mirrors the binding in initView. onServiceConnected then connects the unit once the
            // new binder arrives.
            intent.putExtra("dataTypeKey", testMode);
            if (vehicleUnit != null) {
                intent.putExtra("bleNameKey", vehicleUnit.getBluetoothName());
                intent.putExtra("bleCodeKey", vehicleUnit.getBluetoothCode());
            }
            bindService(intent, this, BIND_AUTO_CREATE);
        }

        // Example: unlock (17, checked true) while BLE is down ends here. It opens the password
        // dialog, because checked is true.
        sendWebSocketCommand(command, checked);
    }

    /**
     * 发送webSocket命令
     */
    public final void sendWebSocketCommand(byte command, boolean checked) {
        // The connect command never goes over WebSocket. A vehicle and a unit are both needed for
        // the plate, SN and call letter.
        if (command == bluetoothCommand || defaultVehicle == null || vehicleUnit == null) {
            LogUtils.logError("WebSocket发送指令条件不满足");
            return;
        }
        // A checked command is not sent here. The password dialog sends it on through
        // presenter.bindDevice instead.
        if (checked) {
            showPasswordDialog(command);
            return;
        }
        if (command == 17) {
            WebSocketManager.getInstance().sendUnlock(defaultVehicle.getPlateNumber(), vehicleUnit.getSn(), vehicleUnit.getCallLetter());
        } else if (command == 18) {
            WebSocketManager.getInstance().sendLock(defaultVehicle.getPlateNumber(), vehicleUnit.getSn(), vehicleUnit.getCallLetter());
        } else if (command == findCarCommand) {
            // Find-car takes its plate from getPlateNumber(), while lock and unlock use
            // defaultVehicle's plate.
            WebSocketManager.getInstance().sendFindVehicle(getPlateNumber(), vehicleUnit.getSn(), vehicleUnit.getCallLetter());
        } else {
            LogUtils.logError("发送webSocket其他指令：" + command);
        }
    }

    @Override
    public void onMessage(int msgId) {
        LogUtils.logError("蓝牙状态变化：" + msgId);
        // Stored before the switch, so refreshStatus and getStatusText see the new state in every
        // branch.
        bleState = msgId;
        switch (msgId) {
            // State 3 starts an automatic connect request through the presenter.
            case 3:
                // 自动连接蓝牙
                presenter.sendCommand(activity, bluetoothCommand, false);
                break;
            // State 4 dismisses the location-settings prompt. If the link is still down, it asks
            // the presenter to connect again.
            case 4:
                if (promptDialog != null && promptDialog.isShowing()) {
                    promptDialog.cancel();
                }
                if (bleBinder == null || !bleBinder.isConnected()) {
                    presenter.sendCommand(activity, bluetoothCommand, false);
                }
                break;
            // State 2 leaves the screen unchanged while the link is up, and refreshes it
            // otherwise.
            case 2:
                if (bleBinder != null && bleBinder.isConnected()) {
                    break;
                }
                refreshStatus(currentAction);
                break;
            default:
                refreshStatus(currentAction);
                break;
        }
    }

    @Override
    public void onDataReceived(byte[] data, int type, int command, byte[] parameters) {
        // Type 0x21 is the unlock reply and 0x42 the lock reply; command 0 means success. 0xA1
        // carries a status byte in parameters[0].
        if (type == 0x21) {
            if (command == 0) {
                LogUtils.logError("车门已解锁");
                doorUnlocked = true;
                refreshDoorState();
            } else {
                showToast("操作失败!请确保车辆已熄火!再重新尝试!");
            }
            // After a failed unlock doorUnlocked keeps its old value, so the icon shows the open
            // state only if the doors were already unlocked.
            showResultIcon(doorUnlocked ? R.mipmap.control_open_foc : R.mipmap.control_open_nor);
        } else if (type == 0x42) {
            if (command == 0) {
                LogUtils.logError("车门已上锁");
                doorUnlocked = false;
                refreshDoorState();
                showToast("锁门成功，天窗及车窗升起谨防夹伤！");
            } else {
                showToast("操作失败!请确保车辆已熄火并且车门已关好!再重新尝试!");
            }
            showResultIcon(R.mipmap.control_close_foc);
        } else if (type == 0xA1) {
            byte bitByte = parameters[0];
            byte infoPrompt = ByteUtils.getBit(bitByte, 6);
            byte faultBitPrompt = ByteUtils.getBit(bitByte, 7);
            // If either getBit result for bit 6 or bit 7 is 1, the doors count as locked. Only
            // when both are 0 are they marked unlocked.
            if (faultBitPrompt == 1 || infoPrompt == 1) {
                doorUnlocked = false;
            } else {
                doorUnlocked = true;
            }
            refreshDoorState();
        }
    }

    /**
     * 刷新车状态
     */
    public void refreshStatus(ControlView.ControlAction action) {
        if (tvState != null) {
            tvState.setText(getStatusText(action));
        }

        if (controlView == null) {
            return;
        }

        // Case 6 unchecks Bluetooth and shows the search animation. Case 8 changes nothing. Case
        // 11 checks it and hides the animation. Any other state mirrors the binder's live
        // connection.
        switch (bleState) {
            case 6:
                controlView.setActionChecked(ControlView.ControlAction.BLUETOOTH, false);
                expandSpread();
                break;
            case 8:
                break;
            case 11:
                controlView.setActionChecked(ControlView.ControlAction.BLUETOOTH, true);
                collapseSpread();
                break;
            default:
                controlView.setActionChecked(ControlView.ControlAction.BLUETOOTH, bleBinder != null && bleBinder.isConnected());
                collapseSpread();
                break;
        }
    }

    /**
     * 刷新车门状态
     */
    public final void refreshDoorState() {
        // Exceptions are caught and printed, so a view failure here never stops the calling
        // callback.
        try {
            if (ivDoorLeft != null) {
                ivDoorLeft.setImageResource(doorUnlocked ? R.mipmap.control_door_left_r : R.mipmap.control_door_left_b);
            }
            if (ivDoorRight != null) {
                ivDoorRight.setImageResource(doorUnlocked ? R.mipmap.control_door_right_r : R.mipmap.control_door_right_b);
            }
            if (controlView != null) {
                // The open and close actions are always set opposite to each other, following
                // doorUnlocked.
                controlView.setActionChecked(ControlView.ControlAction.OPEN_DOOR, doorUnlocked);
                controlView.setActionChecked(ControlView.ControlAction.CLOSE_DOOR, !doorUnlocked);
            }
            // Refreshing the status after the door state lets door-related status text follow the
            // new value.
            refreshStatus(currentAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //展开蓝牙搜索
    public final void expandSpread() {
        if (spreadView != null) {
            spreadView.show();
        }
    }

    //收起蓝牙搜索
    public final void collapseSpread() {
        if (spreadView != null) {
            spreadView.hide();
        }
    }

    /**
     * 获取状态文字内容
     */
    public final String getStatusText(ControlView.ControlAction action) {
        if (action == ControlView.ControlAction.FIND_CAR) {
            return "点击寻找车辆";
        } else if (action == ControlView.ControlAction.CLOSE_DOOR || action == ControlView.ControlAction.OPEN_DOOR) {
            return doorUnlocked ? "车门未锁" : "车门已锁";
        } else if (action == ControlView.ControlAction.BLUETOOTH) {
            if (bleState == 6) {
                return "蓝牙扫描中...";
            } else if (bleState == 8) {
                return "蓝牙连接中...";
            } else if (bleState == 11) {
                return "蓝牙已连接";
            } else if (bleState == 7) {
                // State 7 shows a toast as a side effect and then returns the not-connected text.
                // The toast appears on every status refresh while Bluetooth is selected in that
                // state.
                showToast("未扫描到车辆蓝牙");
            } else if (bleState == 2) {
                if (bleBinder != null && bleBinder.isConnected()) {
                    return "蓝牙已连接";
                }
            }
            return "蓝牙未连接";
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(WebSocketEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getMsgId()) {
            // For lock, unlock and find results, result 0 means success. Each case ends with
            // sendMonitor to request fresh monitoring data.
            case 0x04: // 车门上锁
                if (event.getResult() == 0) {
                    doorUnlocked = false;
                    refreshDoorState();
                    showResultIcon(R.mipmap.control_close_foc);
                } else {
                    showToast("操作失败!请确保车辆已熄火并且车门已关好!再重新尝试!");
                }
                WebSocketManager.getInstance().sendMonitor();
                break;
            case 0x05: // 车门解锁
                if (event.getResult() == 0) {
                    doorUnlocked = true;
                    refreshDoorState();
                    showResultIcon(doorUnlocked ? R.mipmap.control_open_foc : R.mipmap.control_open_nor);
                } else {
                    showToast("操作失败!请确保车辆已熄火!再重新尝试!");
                }
                WebSocketManager.getInstance().sendMonitor();
                break;
            case 0x95: // 寻车
                if (event.getResult() == 0) {
                    showResultIcon(R.mipmap.control_find_foc);
                    showToast("寻车成功！");
                } else {
                    showToast("操作失败!请确保车辆已熄火!再重新尝试!");
                    showResultIcon(R.mipmap.control_find_nor);
                }
                WebSocketManager.getInstance().sendMonitor();
                break;
            default:
                // Other events carry vehicle states, parsed by the same whole-token "32" rule as
                // showVehicleLocation.
                if (event.getContent() != null) {
                    String vehicleStates = event.getContent().getVehicleStates();
                    if (!TextUtils.isEmpty(vehicleStates)) {
                        String[] split = vehicleStates.split(",");
                        if (split != null && split.length > 0) {
                            doorUnlocked = Arrays.asList(split).contains("32");
                        }
                        refreshDoorState();
                    }
                }
                break;
        }
    }

    @Override
    public void onResult(int resultType, int resultCode, String message) {
        // Only resultType 2 with code 612 reaches the dialog; every other type or code is ignored.
        if (resultType == 1) {
            return;
        }
        if (resultType != 2) {
            return;
        }
        if (resultCode == 612) {
            new PromptDialog.PromptBuilder(activity)
                    .message("密码错误频繁，现已锁定，是否前往更改密码?")
                    .confirmText("立即前往")
                    .listener(new BaseDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm() {
                            gotoActivity(UpdatePasswordActivity.class);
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

    /**
     * 显示密码输入框
     */
    public final void showPasswordDialog(byte command) {
        // The command is captured by the listener, so the same dialog serves find-car and any
        // checked door command.
        new ControlPasswordDialog.ControlPasswordDialogBuilder(activity)
                .setTitle("请输入登录密码")
                .setListener(new ControlPasswordDialog.ControlPasswordListener() {
                    @Override
                    public void onPasswordConfirmed(String password) {
                        presenter.bindDevice(activity, getCurrentUserId(), password, command);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).build();
    }

    /**
     * 显示结果展示图标
     */
    public final void showResultIcon(int resId) {
        if (ivSelectedIcon != null) {
            ivSelectedIcon.setImageResource(resId);
        }
        if (rlSelected != null) {
            // The hide is queued 1000 ms ahead, so the result panel shows for about a second. A
            // second call within that time does not extend it, because the earlier message still
            // hides the panel.
            handler.sendEmptyMessageDelayed(MSG_HIDE_SELECTED, 1000);
            rlSelected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created when the field is initialised, so it exists before any callback posts to it.
     * onDestroy releases it.
     */
    public WeakActivityHandler handler = new WeakActivityHandler(this) {
        @Override
        public void onMessage(Message msg) {
            // MSG_ENABLE_BLUETOOTH turns on the default adapter when the device has one.
            // MSG_HIDE_SELECTED hides the result panel shown by showResultIcon.
            switch (msg.what) {
                case MSG_ENABLE_BLUETOOTH:
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null) {
                        adapter.enable();
                    }
                    break;
                case MSG_HIDE_SELECTED:
                    if (rlSelected != null) {
                        rlSelected.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
}
