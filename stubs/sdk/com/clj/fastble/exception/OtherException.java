/*
 * Stand-in for FastBle (com.clj.fastble:FastBleLib, not served by any registry): any other failure, described in words.
 */
package com.clj.fastble.exception;

public class OtherException extends BleException {

    public OtherException(String description) {
        super(ERROR_CODE_OTHER, description);
    }
}
