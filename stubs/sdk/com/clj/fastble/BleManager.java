/*
 * Stand-in for FastBle (com.clj.fastble:FastBleLib, not served by any registry): BLE scan,
 * connect, notify and write over Android's BluetoothAdapter, with the callbacks on the main
 * thread as FastBle gives them. No radio is used: the devices in range are the peers registered
 * with registerPeer (the one hook this stand-in adds). A scan finds the registered peers, a
 * connect succeeds for a registered peer (and times out after the retries otherwise), every
 * write is handed whole to the peer (the app still sees FastBle's 20-byte packets in
 * onWriteSuccess), and the peer's answers come back as notifications on the characteristics the
 * app listens to in that service. Unregistering a connected peer is a disconnect from its side.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.exception.TimeoutException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleManager {

    public static final int DEFAULT_SCAN_TIME = 10000;
    public static final int DEFAULT_WRITE_DATA_SPLIT_COUNT = 20;
    private static final int DEFAULT_RSSI = -60;

    /**
     * A BLE peripheral within reach (a test double or an in-memory device).
     */
    public interface Peer {
        /** advertised device name */
        String getName();

        /** device address, "AA:BB:CC:DD:EE:FF" */
        String getMac();

        /**
         * Bytes the app wrote to a characteristic.
         *
         * @return the notifications the device answers with, in order (null or empty: none)
         */
        List<byte[]> onWrite(String serviceUuid, String characteristicUuid, byte[] data);
    }

    private static final class Holder {
        private static final BleManager INSTANCE = new BleManager();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Peer> peers = new CopyOnWriteArrayList<>();
    private final Map<String, Connection> connections = new HashMap<>();

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private int reConnectCount = 0;
    private long reConnectInterval = 5000;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private long scanTimeOut = DEFAULT_SCAN_TIME;
    private ScanSession scanSession;

    public static BleManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Application app) {
        if (app != null && app != context) {
            // another Application is another process: it starts with no scan and no connections
            context = app;
            scanSession = null;
            synchronized (connections) {
                connections.clear();
            }
            BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager != null ? manager.getAdapter() : null;
            if (bluetoothAdapter == null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public BleManager setReConnectCount(int count, long interval) {
        this.reConnectCount = Math.max(0, Math.min(count, 10));
        this.reConnectInterval = Math.max(0, interval);
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        this.connectOverTime = time <= 0 ? 100 : time;
        return this;
    }

    /**
     * The value is stored and returned by the getter, but nothing here waits on it, so notify and
     * write never time out, unlike FastBle, which fails an operation whose GATT answer does not
     * come in time.
     */
    public BleManager setOperateTimeout(int timeout) {
        this.operateTimeout = timeout;
        return this;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    /** 扫描时长（毫秒） */
    public BleManager setScanTimeOut(long scanTimeOut) {
        this.scanTimeOut = scanTimeOut;
        return this;
    }

    public boolean isBlueEnable() {
        try {
            return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    // ---- the hook: devices in range ----

    public void registerPeer(Peer peer) {
        if (peer != null && !peers.contains(peer)) {
            peers.add(peer);
        }
    }

    /** 设备离开：已连接的会收到被动断开 */
    public void unregisterPeer(Peer peer) {
        if (peer == null || !peers.remove(peer)) {
            return;
        }
        Connection connection;
        synchronized (connections) {
            connection = connections.remove(peer.getMac());
        }
        if (connection != null) {
            connection.close(false);
        }
    }

    // ---- scan ----

    public void scan(BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        if (!isBlueEnable() || scanSession != null) {
            callback.onScanStarted(false);
            return;
        }
        final ScanSession session = new ScanSession(callback);
        scanSession = session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (scanSession != session) {
                    return;
                }
                session.callback.onScanStarted(true);
                for (Peer peer : peers) {
                    if (scanSession != session) {
                        return;
                    }
                    BleDevice device = new BleDevice(remoteDevice(peer.getMac()), peer.getName(), peer.getMac(),
                            DEFAULT_RSSI, advertisement(peer.getName()), SystemClock.elapsedRealtimeNanos());
                    session.results.add(device);
                    session.callback.onLeScan(device);
                    session.callback.onScanning(device);
                }
            }
        });
        mainHandler.postDelayed(session.timeout, scanTimeOut);
    }

    public void cancelScan() {
        ScanSession session = scanSession;
        if (session != null) {
            session.finish();
        }
    }

    private final class ScanSession {
        final BleScanCallback callback;
        final List<BleDevice> results = new ArrayList<>();
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };

        ScanSession(BleScanCallback callback) {
            this.callback = callback;
        }

        void finish() {
            if (scanSession != this) {
                return;
            }
            scanSession = null;
            mainHandler.removeCallbacks(timeout);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanFinished(results);
                }
            });
        }
    }

    // ---- connect ----

    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, new OtherException("Bluetooth not enable!"));
            return null;
        }
        if (bleDevice == null || bleDevice.getMac() == null) {
            callback.onConnectFail(bleDevice, new OtherException("Not Found Device Exception Occurred!"));
            return null;
        }
        callback.onStartConnect();
        final BluetoothGatt gatt = openGatt(bleDevice.getDevice());
        final Peer peer = peerOf(bleDevice.getMac());
        // Success here depends only on the peer being registered and is reported without waiting
        // for the GATT link or service discovery, unlike FastBle, which reports onConnectSuccess
        // only after the system GATT callback has connected and discovered the services.
        if (peer != null) {
            final Connection connection = new Connection(bleDevice, gatt, callback);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!peers.contains(peer)) {
                        callback.onConnectFail(bleDevice, new TimeoutException());
                        return;
                    }
                    Connection old;
                    synchronized (connections) {
                        old = connections.put(bleDevice.getMac(), connection);
                    }
                    if (old != null && old != connection) {
                        old.silentClose();
                    }
                    callback.onConnectSuccess(bleDevice, gatt, BluetoothGatt.GATT_SUCCESS);
                }
            });
        } else {
            // 每次尝试都等到超时，重试 reConnectCount 次后报失败
            long wait = connectOverTime * (reConnectCount + 1) + reConnectInterval * reConnectCount;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gatt != null) {
                        gatt.close();
                    }
                    callback.onConnectFail(bleDevice, new TimeoutException());
                }
            }, wait);
        }
        return gatt;
    }

    public boolean isConnected(BleDevice bleDevice) {
        if (bleDevice == null) {
            return false;
        }
        synchronized (connections) {
            return connections.containsKey(bleDevice.getMac());
        }
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        synchronized (connections) {
            for (Connection connection : connections.values()) {
                list.add(connection.device);
            }
        }
        return list;
    }

    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        Connection connection;
        synchronized (connections) {
            connection = connections.remove(bleDevice.getMac());
        }
        if (connection != null) {
            connection.close(true);
        }
    }

    public void disconnectAllDevice() {
        List<Connection> all;
        synchronized (connections) {
            all = new ArrayList<>(connections.values());
            connections.clear();
        }
        for (Connection connection : all) {
            connection.close(true);
        }
    }

    // ---- notify / write ----

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleNotifyCallback can not be Null!");
        }
        final Connection connection = connectionOf(bleDevice);
        if (connection == null) {
            callback.onNotifyFailure(new OtherException("This device not connect!"));
            return;
        }
        // Any service and characteristic UUIDs are accepted and no notification descriptor is
        // written, unlike FastBle, which calls onNotifyFailure when the characteristic is missing
        // or cannot notify.
        final String key = key(uuidService, uuidNotify);
        connection.notifyCallbacks.put(key, callback);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connection.notifyCallbacks.get(key) == callback) {
                    callback.onNotifySuccess();
                }
            }
        });
    }

    public boolean stopNotify(BleDevice bleDevice, String uuidService, String uuidNotify) {
        Connection connection = connectionOf(bleDevice);
        return connection != null && connection.notifyCallbacks.remove(key(uuidService, uuidNotify)) != null;
    }

    public void write(BleDevice bleDevice, final String uuidService, final String uuidWrite, final byte[] data,
                      final BleWriteCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleWriteCallback can not be Null!");
        }
        if (data == null || data.length == 0) {
            callback.onWriteFailure(new OtherException("the data to be written is empty"));
            return;
        }
        final Connection connection = connectionOf(bleDevice);
        if (connection == null) {
            callback.onWriteFailure(new OtherException("This device not connect!"));
            return;
        }
        final byte[] copy = data.clone();
        // No characteristic is looked up, so any UUIDs succeed, unlike FastBle, which fails the
        // write when the characteristic is missing or not writable and sends each packet as its
        // own GATT write; 45 bytes give total (45 + 19) / 20 = 3, and the packets hold 20, 20 and
        // 5 bytes.
        final int total = (copy.length + DEFAULT_WRITE_DATA_SPLIT_COUNT - 1) / DEFAULT_WRITE_DATA_SPLIT_COUNT;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connection.isOpen()) {
                    callback.onWriteFailure(new OtherException("This device not connect!"));
                    return;
                }
                for (int i = 0; i < total; i++) {
                    int from = i * DEFAULT_WRITE_DATA_SPLIT_COUNT;
                    int to = Math.min(copy.length, from + DEFAULT_WRITE_DATA_SPLIT_COUNT);
                    callback.onWriteSuccess(i + 1, total, Arrays.copyOfRange(copy, from, to));
                }
                Peer peer = peerOf(connection.device.getMac());
                if (peer == null) {
                    return;
                }
                List<byte[]> answers = peer.onWrite(uuidService, uuidWrite, copy);
                if (answers == null) {
                    return;
                }
                for (final byte[] answer : answers) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            connection.deliver(uuidService, answer);
                        }
                    });
                }
            }
        });
    }

    // ---- internals ----

    private final class Connection {
        final BleDevice device;
        final BluetoothGatt gatt;
        final BleGattCallback gattCallback;
        final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        boolean open = true;

        Connection(BleDevice device, BluetoothGatt gatt, BleGattCallback gattCallback) {
            this.device = device;
            this.gatt = gatt;
            this.gattCallback = gattCallback;
        }

        boolean isOpen() {
            synchronized (connections) {
                return open && connections.get(device.getMac()) == this;
            }
        }

        void deliver(String uuidService, byte[] value) {
            if (!isOpen()) {
                return;
            }
            String prefix = key(uuidService, "");
            for (Map.Entry<String, BleNotifyCallback> entry : new ArrayList<>(notifyCallbacks.entrySet())) {
                if (entry.getKey().startsWith(prefix)) {
                    entry.getValue().onCharacteristicChanged(value == null ? null : value.clone());
                }
            }
        }

        void silentClose() {
            open = false;
            notifyCallbacks.clear();
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        void close(final boolean active) {
            silentClose();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    gattCallback.onDisConnected(active, device, gatt, BluetoothGatt.GATT_SUCCESS);
                }
            });
        }
    }

    private Connection connectionOf(BleDevice bleDevice) {
        if (bleDevice == null) {
            return null;
        }
        synchronized (connections) {
            Connection connection = connections.get(bleDevice.getMac());
            return connection != null && connection.open ? connection : null;
        }
    }

    private Peer peerOf(String mac) {
        for (Peer peer : peers) {
            if (peer.getMac() != null && peer.getMac().equalsIgnoreCase(mac)) {
                return peer;
            }
        }
        return null;
    }

    private BluetoothDevice remoteDevice(String mac) {
        try {
            return bluetoothAdapter == null ? null : bluetoothAdapter.getRemoteDevice(mac);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private BluetoothGatt openGatt(BluetoothDevice device) {
        if (device == null || context == null) {
            return null;
        }
        try {
            // The empty BluetoothGattCallback means nothing the system reports about this link
            // reaches the stub's callbacks, unlike FastBle, whose connect, disconnect and write
            // results all come from this callback.
            return device.connectGatt(context, false, new BluetoothGattCallback() {
            });
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 广播数据：仅含完整设备名（AD type 0x09） */
    private static byte[] advertisement(String name) {
        byte[] nameBytes = name == null ? new byte[0] : name.getBytes(java.nio.charset.Charset.forName("UTF-8"));
        byte[] record = new byte[nameBytes.length + 2];
        record[0] = (byte) (nameBytes.length + 1);
        record[1] = 0x09;
        System.arraycopy(nameBytes, 0, record, 2, nameBytes.length);
        return record;
    }

    private static String key(String uuidService, String uuidCharacteristic) {
        return String.valueOf(uuidService).toLowerCase() + "|" + String.valueOf(uuidCharacteristic).toLowerCase();
    }
}
