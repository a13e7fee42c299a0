/*
 * Stand-in for FastBle (com.clj.fastble:FastBleLib, not served by any registry): the GATT connection failed with a status.
 */
package com.clj.fastble.exception;

import android.bluetooth.BluetoothGatt;

public class ConnectException extends BleException {

    private transient BluetoothGatt bluetoothGatt;
    private int gattStatus;

    public ConnectException(BluetoothGatt bluetoothGatt, int gattStatus) {
        super(ERROR_CODE_GATT, "Gatt Exception Occurred! ");
        this.bluetoothGatt = bluetoothGatt;
        this.gattStatus = gattStatus;
    }

    public int getGattStatus() {
        return gattStatus;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    @Override
    public String toString() {
        return "ConnectException{gattStatus=" + gattStatus + ", bluetoothGatt=" + bluetoothGatt + "} " + super.toString();
    }
}
