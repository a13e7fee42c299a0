/*
 * Stand-in for FastBle (com.clj.fastble:FastBleLib, not served by any registry): scan progress, on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    /** 每个扫描到的设备（onScanning 之前），默认不处理 */
    public void onLeScan(BleDevice bleDevice) {
    }
}
