/*
 * Keeps one Bluetooth LE link to a vehicle unit, found by its advertised name, and authenticates
 * it with a two-step challenge before it reports the link as connected. Clients bind and use
 * LocalBinder to pick the unit and UUID set, register a BleCallback and send commands. Work is
 * queued on mMsgHandler in this order: scan for the named device, open GATT, enable notifications,
 * then exchange frames 0x10/0x80 and 0x20/0x90. Integer states 1–11 go through the same handler
 * and are forwarded to the callback. Failures schedule mReconnectRunnable, which rescans until
 * five attempts have failed, and mClosed turns this off after an unbind or shutdown.
 */
package com.brimeza.estar.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.brimeza.library.entity.VehicleDefaultEntity;

import app.filetransfer.ByteUtils;
import app.util.CommonUtils;
import app.util.LogUtils;

import java.util.Arrays;
import java.util.List;

public class BleService extends Service
{
    /**
     * Binder handed to clients; its methods run on the caller's thread, but scanning is only
     * requested by posting MSG_SCAN to mMsgHandler.
     */
    public class LocalBinder extends Binder
    {
        /**
         * True only after a 0x90 reply with status 0 (state 11), not as soon as GATT connects;
         * setState clears it on every other state except the GPS states 2 and 4.
         */
        public boolean isConnected()
        {
            return mAuthed;
        }

        /**
         * Sends a frame with no payload and the next sequence number; with no device selected,
         * writePacket schedules a reconnect instead.
         */
        public void sendCommand(byte command)
        {
            sendPacket(command, null);
        }

        public void setCallback(BleCallback callback)
        {
            mCallback = callback;
        }

        public void connectUnit(VehicleDefaultEntity.VehicleUnit unit, boolean dataType)
        {
            // A unit needs both a name, which is matched against scan results, and a code, which
            // is the first authentication payload; otherwise nothing changes.
            if (unit == null || TextUtils.isEmpty(unit.getBluetoothName()) || TextUtils.isEmpty(unit.getBluetoothCode()))
            {
                LogUtils.logError("蓝牙参数不满足");
                return;
            }
            mClosed = false;
            // Only a connecting (8) or authenticated (11) link to a different name is dropped;
            // reselecting the same unit keeps the current link.
            if (mBleDevice != null && (mState == 8 || mState == 11) && !TextUtils.equals(mBleName, unit.getBluetoothName()))
            {
                // Only another unit drops the current one; the disconnect callback schedules the
                // scan for it.
                BleManager.getInstance().disconnect(mBleDevice);
            }
            //切换车辆蓝牙时，重置连接次数
            mDataType = dataType;
            // A new unit starts with a fresh budget of five reconnect attempts.
            mReconnectTimes = 0;
            mBleName = unit.getBluetoothName();
            mBleCode = unit.getBluetoothCode();
            //服务uuid
            mServiceUuid = mDataType ? "6E400001-B5A3-F393-E0A9-E50E24DCCA9E" : "2f2dfff0-2e85-649d-3545-3586428f5da3";
            //写uuid
            mWriteUuid = mDataType ? "6E400002-B5A3-F393-E0A9-E50E24DCCA9E" : "2f2dfff5-2e85-649d-3545-3586428f5da3";
            //通知uuid
            mNotifyUuid = mDataType ? "6E400003-B5A3-F393-E0A9-E50E24DCCA9E" : "2f2dfff4-2e85-649d-3545-3586428f5da3";
            // If a link is still connecting or authenticated, startScan ignores this request, and
            // the scan runs later from the reconnect that follows the disconnect.
            if (mBluetoothOn && mGpsEnabled)
            {
                mMsgHandler.sendEmptyMessage(MSG_SCAN);
            }
        }

        public void stopService()
        {
            shutdown();
        }
    }

    /**
     * Default UUIDs for the false data type; onBind and connectUnit overwrite all three together.
     */
    private String mServiceUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";//服务uuid: 0xfff0
    private String mWriteUuid = "2f2dfff5-2e85-649d-3545-3586428f5da3";//写uuid：0xfff5
    private String mNotifyUuid = "2f2dfff4-2e85-649d-3545-3586428f5da3";//通知uuid：0xfff4

    private boolean mBluetoothOn;//蓝牙打开状态
    private boolean mGpsEnabled;//gps开启状态

    /**
     * Defaults are used only until onBind replaces them from the intent extras.
     */
    private String mBleName = "TDCM-DD8312";//蓝牙名称
    private String mBleMac = "00:00:5E:00:53:01";//蓝牙mac
    private String mBleCode = "11111111";//蓝牙认证码

    private BleDevice mBleDevice;//蓝牙设备对象
    private boolean mDataType;//数据类型，决定使用哪一组uuid

    /**
     * One binder instance is returned to every client, so all clients share one link and one
     * mCallback.
     */
    private final LocalBinder mBinder = new LocalBinder();


    @Override
    public void onCreate()
    {
        super.onCreate();
        LogUtils.logError("ble服务onCreate()");
        //蓝牙初始化配置
        BleManager.getInstance().init(getApplication());
        // The library's own retries (10 tries, 3 s apart) happen inside each connect call before
        // onConnectFail fires, and the service's five-attempt reconnect loop runs on top of that.
        BleManager.getInstance()
                .setReConnectCount(10, 3000)//设置连接失败重试次数10次,3000毫秒之后连接
                .setConnectOverTime(10000)//设置连接超时10秒
                .setOperateTimeout(5000);//设置操作超时5秒
        //初始化一次蓝牙开关状态和gps开关状态
        mBluetoothOn = BleManager.getInstance().isBlueEnable();
        mGpsEnabled = CommonUtils.isGpsEnabled(getApplication());
        //注册广播，监听蓝牙开关和GPS开关
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(mStateReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        LogUtils.logError("ble服务onBind()");
        // Rebinding clears the flag that onUnbind and shutdown set, so disconnects trigger
        // reconnects again.
        mClosed = false;
        if(intent != null)
        {
            mDataType = intent.getBooleanExtra("dataTypeKey", false);
            // A missing extra leaves the name or code null, so neither this check nor startScan
            // will scan until connectUnit supplies a unit.
            mBleName = intent.getStringExtra("bleNameKey");
            mBleCode = intent.getStringExtra("bleCodeKey");
            //服务uuid
            mServiceUuid = mDataType ? "6E400001-B5A3-F393-E0A9-E50E24DCCA9E" : "2f2dfff0-2e85-649d-3545-3586428f5da3";
            //写uuid
            mWriteUuid = mDataType ? "6E400002-B5A3-F393-E0A9-E50E24DCCA9E" : "2f2dfff5-2e85-649d-3545-3586428f5da3";
            //通知uuid
            mNotifyUuid = mDataType ? "6E400003-B5A3-F393-E0A9-E50E24DCCA9E" : "2f2dfff4-2e85-649d-3545-3586428f5da3";
            if (mBluetoothOn && mGpsEnabled && !TextUtils.isEmpty(mBleName) && !TextUtils.isEmpty(mBleCode))
            {
                mMsgHandler.sendEmptyMessage(MSG_SCAN);
            }
        }
        return mBinder;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogUtils.logError("ble服务onDestroy()");
        // shutdown runs before the receiver is unregistered, and pending scan, auth and state
        // messages are then dropped from mMsgHandler.
        shutdown();
        if (mStateReceiver != null)
        {
            unregisterReceiver(mStateReceiver);
            mStateReceiver = null;
        }
        if (mMsgHandler != null)
        {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        LogUtils.logError("ble服务onUnbind()");
        // Only disconnects, without a reconnect afterwards. Teardown and stopping the service happen in shutdown().
        mClosed = true;
        if (mBleDevice != null)
        {
            BleManager.getInstance().disconnect(mBleDevice);
        }
        return super.onUnbind(intent);
    }

    /**
     * These codes lie in the 0x1000 range so they don't clash with the state codes 1–11 that
     * setState posts to the same handler; those reach the default branch.
     */
    private final int MSG_GPS_CHECK = 0x1000;//gps检查
    private final int MSG_SCAN = 0x1001;//开始扫描
    private final int MSG_CONNECT = 0x1003;//连接设备
    private final int MSG_AUTH = 0x1002;//开始认证

    /**
     * State codes used here: 1 Bluetooth off, 2 GPS off, 3 Bluetooth on, 4 GPS on, 6 scanning, 7
     * device not found or retries used up, 8 connecting, 9 connect or auth failure, 10
     * disconnected, 11 authenticated.
     */
    private int mState;

    private boolean mAuthed = false;//认证状态
    private boolean mClosed = false;
    private final long mRetryDelay = 3000;
    private final long mTimeoutDelay = 30000;
    private int mReconnectTimes = 0;//重连次数
    /**
     * sendPacket resets it to 0 when it reaches 15, so frames carry 0–14: after 14 is sent it
     * becomes 15, and the next call sends 0.
     */
    private byte mCommandSeq = 0;//数据帧序号（15以内）
    private BleCallback mCallback;
    private final Handler mMainHandler = new Handler();//主线程handler，用于延时重连
    /**
     * Each run counts one attempt. Runs 1–5 request a scan, and run 6 clears the device and
     * reports state 7. The count restarts from 0 after a successful auth, a connectUnit call, GPS
     * switching off, or a write with no device.
     */
    private Runnable mReconnectRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            mReconnectTimes++;
            LogUtils.logError("蓝牙重连次数reconnectTimes: " + mReconnectTimes);
            if (mReconnectTimes > 5)
            {
                resetConnection();
                //超时:次数超过5次都失败
                setState(7);
            }
            else
            {
                mMsgHandler.sendEmptyMessage(MSG_SCAN);
            }
        }
    };

    /**
     * Forgets the device and cancels any pending reconnect, but doesn't disconnect it.
     */
    private void resetConnection()
    {
        mReconnectTimes = 0;
        if (mBleDevice != null)
        {
            mBleDevice = null;
        }
        if (mMainHandler != null && mReconnectRunnable != null)
        {
            mMainHandler.removeCallbacks(mReconnectRunnable);
        }
    }

    /**
     * Every state is also posted to mMsgHandler with what set to the code, so the callback
     * receives it later on the handler's thread, not within this call.
     */
    private void setState(int state)
    {
        mState = state;
        if (state == 11)
        {
            mAuthed = true;
        }
        else if(state != 2 && state != 4)
        {
            //GPS开关状态(2、4)不改变认证状态
            mAuthed = false;
        }
        mMsgHandler.sendEmptyMessage(mState);
    }

    /**
     * Switching Bluetooth on only reports state 3 and doesn't start a scan itself; the
     * intermediate turning-on and turning-off states are ignored.
     */
    private BroadcastReceiver mStateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null) return;
            String action = intent.getAction();
            switch (action)
            {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0))
                    {
                        case BluetoothAdapter.STATE_OFF:
                            LogUtils.logError("蓝牙已关闭");
                            mBluetoothOn = false;
                            //蓝牙已关闭，发送蓝牙关闭状态
                            setState(1);
                            break;
                        case BluetoothAdapter.STATE_ON:
                            LogUtils.logError("蓝牙已打开");
                            mBluetoothOn = true;
                            //蓝牙已打开，发送蓝牙打开状态
                            setState(3);
                            break;
                        default:
                            break;
                    }
                    break;
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    //GPS开关监听
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    mGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    LogUtils.logError("GPS开关状态：" + mGpsEnabled);
                    // Debounces GPS changes: a burst of provider broadcasts within 200 ms
                    // collapses into one MSG_GPS_CHECK, which reports the latest mGpsEnabled.
                    mMsgHandler.removeMessages(MSG_GPS_CHECK);
                    mMsgHandler.sendEmptyMessageDelayed(MSG_GPS_CHECK, 200);
                    break;
            }
        }
    };

    //消息处理
    private Handler mMsgHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_GPS_CHECK:
                    LogUtils.logError("过滤GPS开关状态：" + mGpsEnabled);
                    // Drops any check that was queued again before this one ran, so one burst
                    // gives one state.
                    mMsgHandler.removeMessages(MSG_GPS_CHECK);
                    //GPS开为4，关为2
                    setState(mGpsEnabled ? 4 : 2);
                    if (!mGpsEnabled)
                    {
                        //gps关闭时，重置连接次数
                        mReconnectTimes = 0;
                    }
                    break;
                case MSG_SCAN:
                    startScan();
                    break;
                case MSG_AUTH:
                    authenticate();
                    break;
                case MSG_CONNECT:
                    connectDevice();
                    break;
                default:
                    if (mCallback != null)
                    {
                        mCallback.onMessage(msg.what);
                    }
                    break;
            }
            // Returning false also passes the message to the Handler's own handleMessage, which
            // does nothing by default.
            return false;
        }
    });

    //开始扫描设备
    private void startScan()
    {
        // Requests arrive from several places (binder, onBind, reconnect runnable), so a scan
        // already running or a live link makes later requests no-ops.
        if (mState == 6 || mState == 8 || mState == 11)
        {
            //扫描中、连接中或已认证成功时都不处理
            return;
        }
        if (!mBluetoothOn || !mGpsEnabled || TextUtils.isEmpty(mBleName) || TextUtils.isEmpty(mBleCode))
        {
            //蓝牙状态不可用，或者GPS关闭，或者车辆信息不完整，则不处理
            return;
        }
        BleManager.getInstance().scan(new BleScanCallback()
        {
            @Override
            public void onScanStarted(boolean success)
            {
                LogUtils.logError("蓝牙扫描开始");
                // Cleared at scan start so onScanFinished can tell whether this scan matched a
                // device.
                mBleDevice = null;
                //蓝牙扫描中
                setState(6);
            }

            @Override
            public void onScanning(BleDevice bleDevice)
            {
                LogUtils.logError("蓝牙扫描中。name: " + bleDevice.getName() + " ,mac: " + bleDevice.getMac());
                // The first device whose name matches exactly is chosen; the scan is cancelled and
                // the connect is queued rather than started from inside the scan callback.
                if (TextUtils.equals(mBleName, bleDevice.getName()))
                {
                    LogUtils.logError("要连接的蓝牙name: " + bleDevice.getName());
                    mBleMac = bleDevice.getMac();
                    mBleDevice = bleDevice;
                    BleManager.getInstance().cancelScan();
                    mMsgHandler.sendEmptyMessage(MSG_CONNECT);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList)
            {
                // When nothing matched, mBleDevice is still null and the list can't contain it, so
                // state 7 is reported; no retry is scheduled from here.
                if (scanResultList == null || scanResultList.size() == 0 || !scanResultList.contains(mBleDevice))
                {
                    LogUtils.logError("蓝牙扫描完成。未扫描到车辆蓝牙");
                    //未扫到设备
                    setState(7);
                }
                else
                {
                    LogUtils.logError("蓝牙扫描完成。匹配的蓝牙name: " + mBleDevice.getName() + " ,mac: " + mBleDevice.getMac());
                }
            }
        });
    }

    //开始连接设备
    private void connectDevice()
    {
        // Uses the device chosen by the scan; connectDevice is reached only through MSG_CONNECT
        // after a match.
        BleManager.getInstance().connect(mBleDevice, new BleGattCallback()
        {
            @Override
            public void onStartConnect()
            {
                LogUtils.logError("蓝牙连接开始");
                //开始连接
                setState(8);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception)
            {
                LogUtils.logError("蓝牙连接失败：" + exception.toString());
                //蓝牙连接失败，发送连接失败状态
                setState(9);
                // Each failure schedules a rescan after 3 s, and each one counts toward the five
                // attempts.
                mMainHandler.postDelayed(mReconnectRunnable, 3000);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status)
            {
                LogUtils.logError("蓝牙连接成功：" + mNotifyUuid);
                mBleDevice = bleDevice;
                //连接之后进入蓝牙认证
                mMsgHandler.sendEmptyMessage(MSG_AUTH);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status)
            {
                LogUtils.logError("蓝牙连接已断开");
                //蓝牙连接已断开，发送断开状态
                setState(10);
                // This is skipped after onUnbind or shutdown until onBind or connectUnit runs again.
                // Later reconnects stop only once startScan's guards fail or the count passes 5.
                if (!mClosed)
                {
                    mMainHandler.postDelayed(mReconnectRunnable, 3000);
                }
            }
        });
    }

    //开始蓝牙认证.先设置监听然后再发送首次认证指令
    private void authenticate()
    {
        // Notifications are enabled before the 0x10 frame is sent because replies arrive only
        // through onCharacteristicChanged.
        BleManager.getInstance().notify(mBleDevice, mServiceUuid, mNotifyUuid, new BleNotifyCallback()
        {
            @Override
            public void onNotifySuccess()
            {
                LogUtils.logError("通知成功onNotifySuccess(), 开始发送首次鉴权指令");
                //通知打开成功后发送首次鉴权指令，参数为鉴权码的各个字符
                if (!TextUtils.isEmpty(mBleCode))
                {
                    // Each character is cast to one byte, keeping its low 8 bits; for example the
                    // code "A1" becomes 0x41, 0x31.
                    byte[] bleCodes = new byte[mBleCode.toCharArray().length];
                    for (int i = 0; i < bleCodes.length; i++)
                    {
                        bleCodes[i] = (byte) mBleCode.charAt(i);
                    }
                    //首次鉴权指令0x10
                    sendPacket((byte) 0x10, bleCodes);
                }
            }

            @Override
            public void onNotifyFailure(BleException exception)
            {
                LogUtils.logError("通知失败onNotifyFailure()，bleException：" + exception.toString());
                //蓝牙通知失败，发送失败状态并重连
                setState(9);
                mMainHandler.postDelayed(mReconnectRunnable, 3000);
            }

            @Override
            public void onCharacteristicChanged(byte[] data)
            {
                if (data == null || data.length == 0)
                {
                    LogUtils.logError("蓝牙数据包为空");
                    return;
                }
                byte[] decode = ByteUtils.trimAndDecrypt(data);
                LogUtils.logError("================================接收蓝牙数据\n加密数据: " + HexUtil.formatHexString(data, true) + "   >>解密：" + HexUtil.formatHexString(decode, true));
                // A frame needs at least 5 bytes after decoding: head, one byte not read here,
                // command, status and tail.
                if (decode == null || decode.length < 5)
                {
                    LogUtils.logError("蓝牙数据包长度不合法");
                    return;
                }
                int head = decode[0] & 0xff;
                int tail = decode[decode.length - 1] & 0xff;
                if (head != 0xBB || tail != 0xCC)
                {
                    LogUtils.logError("蓝牙数据包 包头包尾检验不通过");
                    return;
                }
                int command = decode[2] & 0xff;
                int state = decode[3] & 0xff;
                // The payload is the bytes from index 4 up to, but not including, the
                // second-to-last byte; a 7-byte frame gives only index 4, and a 5-byte frame gives
                // an empty array because the end is held at 4.
                byte[] content = Arrays.copyOfRange(decode, 4, Math.max(4, decode.length - 2));
                //命令0x80为首次鉴权应答
                if (command == 0x80)
                {
                    //结果状态为0表示成功，进入二次鉴权
                    if (state == 0 && content != null)
                    {
                        LogUtils.logError("蓝牙首次鉴权成功,应答参数：" + HexUtil.formatHexString(content, true));
                        //处理应答参数后发送二次鉴权指令0x20
                        byte[] deData = ByteUtils.invertBytes(content);
                        // The challenge in the reply is passed through ByteUtils.invertBytes and
                        // sent back as the 0x20 payload.
                        sendPacket((byte) 0x20, deData);
                    }
                    else
                    {
                        mAuthed = false;
                        LogUtils.logError("蓝牙首次鉴权失败");
                        setState(9);
                        // The disconnect happens while mClosed is false, so onDisConnected
                        // schedules a reconnect, and that attempt counts toward the five.
                        BleManager.getInstance().disconnect(mBleDevice);
                    }
                    return;
                }
                //命令0x90为二次鉴权应答
                if (command == 0x90)
                {
                    if (state == 0)
                    {
                        LogUtils.logError("蓝牙二次鉴权成功");
                        // After a full handshake, a later drop gets a fresh budget of five
                        // attempts.
                        mReconnectTimes = 0;
                        //发送二次认证成功状态
                        setState(11);
                    }
                    else
                    {
                        mAuthed = false;
                        LogUtils.logError("蓝牙二次鉴权失败");
                        setState(9);
                        BleManager.getInstance().disconnect(mBleDevice);
                    }
                    return;
                }
                if (mCallback != null)
                {
                    // Every frame other than the two handshake replies goes to the client with the
                    // whole decoded frame as well as the parsed fields.
                    mCallback.onDataReceived(decode, command, state, content);
                }
            }
        });
    }

    private void shutdown()
    {
        try
        {
            // mClosed is set first so the disconnects below don't schedule reconnects; any
            // exception is logged and skips the remaining steps, including stopSelf.
            mClosed = true;
            if (mState == 6)
            {
                //停止扫描
                BleManager.getInstance().cancelScan();
            }
            //重置连接
            resetConnection();
            //停止通知
            stopNotify();
            //断开所有连接
            BleManager.getInstance().disconnectAllDevice();
            //关闭服务
            stopSelf();
        }
        catch (Exception e)
        {
            LogUtils.logError("退出异常：" + e);
        }
    }

    /**
     * onMessage receives the state codes 1–11; onDataReceived receives every decoded frame except
     * 0x80 and 0x90.
     */
    public interface BleCallback
    {
        //消息
        void onMessage(int msgTag);

        //数据
        void onDataReceived(byte[] totalData, int command, int state, byte[] data);
    }

    //停止数据接收
    private void stopNotify()
    {
        BleManager.getInstance().stopNotify(mBleDevice, mServiceUuid, mNotifyUuid);
    }

    //发送指令
    private void sendPacket(byte command, byte[] data)
    {
        //序号循环使用，达到15时归零
        if (mCommandSeq >= 15)
        {
            mCommandSeq = 0;
        }
        // The sequence number is built into the frame before it is incremented, so each frame uses
        // the current value.
        byte[] packet = ByteUtils.buildFrame(command, data, mCommandSeq);
        writePacket(packet);//指令发送
        mCommandSeq++;
    }

    //写入数据
    private void writePacket(byte[] data)
    {
        // With no device, it schedules a reconnect and sets the count to 0, which starts a new
        // five-attempt cycle.
        if (mBleDevice == null)
        {
            LogUtils.logError("蓝牙数据写入失败");
            mReconnectTimes = 0;
            mAuthed = false;
            mMainHandler.postDelayed(mReconnectRunnable, 3000);
            return;
        }
        BleManager.getInstance().write(mBleDevice, mServiceUuid, mWriteUuid, data, new BleWriteCallback()
        {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite)
            {
                LogUtils.logError("写入成功justWrite: " + HexUtil.formatHexString(justWrite, true));
            }

            @Override
            public void onWriteFailure(BleException exception)
            {
                LogUtils.logError("写入失败: " + exception.toString());
                //写入失败，重连
                mAuthed = false;
                // A failed write doesn't change mState; it only clears mAuthed and schedules a
                // rescan.
                mMainHandler.postDelayed(mReconnectRunnable, 3000);
            }
        });
    }
}
