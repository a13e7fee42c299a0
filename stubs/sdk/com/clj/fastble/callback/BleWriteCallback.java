/*
 * Stand-in for FastBle (com.clj.fastble:FastBleLib, not served by any registry): progress of one write (one call per 20-byte packet), on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
