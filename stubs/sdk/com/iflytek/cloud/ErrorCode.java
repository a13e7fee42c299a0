/*
 * Stand-in for iFlytek MSC (Msc.jar + libmsc.so: vendor download, needs a device and the iFlytek
 * cloud): error codes of MSC.
 */
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;

    /** 没有检测到音频数据（您好像没有说话哦） */
    public static final int MSP_ERROR_NO_DATA = 10118;
    /** 引擎未初始化 */
    public static final int MSP_ERROR_NOT_INIT = 10111;

    public static final int ERROR_NO_NETWORK = 20001;
    public static final int ERROR_NETWORK_TIMEOUT = 20002;
    public static final int ERROR_NET_EXCEPTION = 20003;
    public static final int ERROR_INVALID_RESULT = 20004;
    /** 无匹配结果 */
    public static final int ERROR_NO_MATCH = 20005;
    /** 录音失败 */
    public static final int ERROR_AUDIO_RECORD = 20006;
    public static final int ERROR_NO_SPPECH = 20007;
    public static final int ERROR_SPEECH_TIMEOUT = 20008;
    public static final int ERROR_EMPTY_UTTERANCE = 20009;
    public static final int ERROR_FILE_ACCESS = 20010;
    public static final int ERROR_PLAY_MEDIA = 20011;
    public static final int ERROR_INVALID_PARAM = 20012;
    public static final int ERROR_ENGINE_BUSY = 20017;
    public static final int ERROR_ENGINE_INIT_FAIL = 20021;
    /** 本地引擎组件未安装 */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private ErrorCode() {
    }
}
