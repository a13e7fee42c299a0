/*
 * Stand-in for FastBle (com.clj.fastble:FastBleLib, not served by any registry): a device seen while scanning.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final BluetoothDevice device;
    private final String name;
    private final String mac;
    private final byte[] scanRecord;
    private final int rssi;
    private final long timestampNanos;

    public BleDevice(BluetoothDevice device, String name, String mac, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    /** 广播里的设备名 */
    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getKey() {
        // Joins stored name and mac; FastBle reads both from the BluetoothDevice, giving an empty
        // string when that is null.
        return name + mac;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public long getTimestampNanos() {
        return timestampNanos;
    }
}
