/*
 * Stand-in for iFlytek MSC (Msc.jar + libmsc.so: vendor download, needs a device and the iFlytek
 * cloud): one recognition result in the format asked with RESULT_TYPE ("json":
 * {"sn":1,"ls":false,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"..."}]}]}).
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
