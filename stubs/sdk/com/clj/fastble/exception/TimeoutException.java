/*
 * Stand-in for FastBle (com.clj.fastble:FastBleLib, not served by any registry): the operation timed out.
 */
package com.clj.fastble.exception;

public class TimeoutException extends BleException {

    public TimeoutException() {
        super(ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!");
    }
}
