/*
 * Stand-in for iFlytek MSC (Msc.jar + libmsc.so: vendor download, needs a device and the iFlytek
 * cloud): an error of a session, with MSC's code and description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode) {
        this(errorCode, describe(errorCode));
    }

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getPlainDescription(boolean includeCode) {
        return includeCode ? description + ".(错误码:" + errorCode + ")" : description;
    }

    private static String describe(int code) {
        switch (code) {
            case ErrorCode.MSP_ERROR_NO_DATA:
                return "您好像没有说话哦";
            case ErrorCode.MSP_ERROR_NOT_INIT:
                return "引擎未初始化";
            case ErrorCode.ERROR_NO_NETWORK:
                return "无有效的网络连接";
            case ErrorCode.ERROR_NO_MATCH:
                return "无匹配结果";
            case ErrorCode.ERROR_AUDIO_RECORD:
                return "录音机打开失败";
            case ErrorCode.ERROR_SPEECH_TIMEOUT:
                return "录音时间过长";
            case ErrorCode.ERROR_FILE_ACCESS:
                return "文件读写失败";
            case ErrorCode.ERROR_INVALID_PARAM:
                return "参数错误";
            case ErrorCode.ERROR_ENGINE_BUSY:
                return "引擎忙";
            case ErrorCode.ERROR_COMPONENT_NOT_INSTALLED:
                return "没有安装语音组件";
            // Codes not listed above, such as ERROR_NETWORK_TIMEOUT, get 未知错误 here, while MSC has
            // its own text for each of its codes.
            default:
                return "未知错误";
        }
    }

    @Override
    public String toString() {
        return getPlainDescription(true);
    }
}
