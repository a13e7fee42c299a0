/*
 * Stand-in for iFlytek MSC (Msc.jar + libmsc.so: vendor download, needs a device and the iFlytek
 * cloud): result of creating an engine object.
 */
package com.iflytek.cloud;

public interface InitListener {

    /** @param code {@link ErrorCode#SUCCESS} when the engine is ready */
    void onInit(int code);
}
