/*
 * Stand-in for iFlytek MSC (Msc.jar + libmsc.so: vendor download, needs a device and the iFlytek
 * cloud): progress and result of one recognition session.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

    /** @param volume 0..30 */
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
