/*
 * Stand-in for Baidu OCR SDK (ocr-sdk.jar + native library: vendor download, needs the Baidu
 * cloud): an error with the OCR service's error code.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    /** 服务端错误码 */
    public static final int ACCESS_TOKEN_INVALID = 110;
    public static final int INVALID_PARAM = 216100;
    public static final int NOT_ENOUGH_PARAM = 216101;
    public static final int EMPTY_IMAGE = 216200;
    public static final int IMAGE_FORMAT_ERROR = 216201;
    public static final int RECOGNIZE_ERROR = 216630;
    /** 获取 token 时 ak/sk 不合法 */
    public static final int ACCESS_TOKEN_DATA_ERROR = 283501;

    private final int errorCode;
    private long logId;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public OCRError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    @Override
    public String toString() {
        return "[" + errorCode + "] " + getMessage();
    }
}
