/*
 * Stand-in for iFlytek MSC (Msc.jar + libmsc.so: vendor download, needs a device and the iFlytek
 * cloud): parameter names and values.
 */
package com.iflytek.cloud;

public class SpeechConstant {

    public static final String APPID = "appid";
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String TYPE_LOCAL = "local";
    public static final String TYPE_MIX = "mixed";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String DOMAIN = "domain";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";
    public static final String AUDIO_FORMAT = "audio_format";
    public static final String ASR_AUDIO_PATH = "asr_audio_path";
    /** -1：由 writeAudio 写入；-2：读取 ASR_SOURCE_PATH 指定的音频文件 */
    public static final String AUDIO_SOURCE = "audio_source";
    public static final String ASR_SOURCE_PATH = "asr_source_path";
    public static final String SAMPLE_RATE = "sample_rate";
    public static final String KEY_SPEECH_TIMEOUT = "speech_timeout";

    private SpeechConstant() {
    }
}
