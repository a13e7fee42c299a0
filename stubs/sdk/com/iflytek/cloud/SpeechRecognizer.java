/*
 * Stand-in for iFlytek MSC (Msc.jar + libmsc.so: vendor download, needs a device and the iFlytek
 * cloud): the dictation engine. Its "microphone" is a file: the audio file named by
 * ASR_SOURCE_PATH (with AUDIO_SOURCE "-2") or else ASR_AUDIO_PATH. What was said is read from a
 * text file beside it (same name + ".txt"), or from the file itself when it is not audio (no RIFF
 * header, not .pcm). WAV/PCM audio gives the volume callbacks and tells silence from speech; with
 * no engine, audio without a transcript ends in ERROR_NO_MATCH. Callbacks arrive on the main
 * thread in MSC's order: onBeginOfSpeech, onVolumeChanged..., onResult(words, false),
 * onEndOfSpeech, onResult(end of sentence, true).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechRecognizer {

    /** 每个音量回调覆盖的音频长度 */
    private static final int CHUNK_MILLIS = 40;
    /** RMS 低于此值视为静音 */
    private static final double SILENCE_RMS = 300;

    private static SpeechRecognizer recognizer;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Session session;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    /**
     * @return null when SpeechUtility.createUtility has not been called
     */
    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        if (recognizer == null) {
            recognizer = new SpeechRecognizer(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        // onInit always gets SUCCESS here, while MSC passes an error code when the engine cannot
        // be set up.
        if (listener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public static synchronized SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    /**
     * PARAMS 为 null 时清空全部参数；value 为 null 时删除该参数。
     */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key)) {
            params.clear();
            if (value != null) {
                for (String pair : value.split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
            return true;
        }
        if (key == null) {
            return false;
        }
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public boolean isListening() {
        return session != null && !session.finished;
    }

    public int startListening(RecognizerListener listener) {
        if (listener == null) {
            return ErrorCode.ERROR_INVALID_PARAM;
        }
        if (isListening()) {
            return ErrorCode.ERROR_ENGINE_BUSY;
        }
        Session s = new Session(listener);
        session = s;
        s.plan();
        return ErrorCode.SUCCESS;
    }

    /** 停止录音：之后不再接收音频，已说的话仍会给出结果 */
    public void stopListening() {
        if (session != null) {
            session.stopped = true;
        }
    }

    /** 取消会话：不再有任何回调 */
    public void cancel() {
        if (session != null) {
            session.cancelled = true;
            session = null;
        }
    }

    public boolean destroy() {
        cancel();
        synchronized (SpeechRecognizer.class) {
            if (recognizer == this) {
                recognizer = null;
            }
        }
        return true;
    }

    private final class Session {
        final RecognizerListener listener;
        boolean stopped;
        boolean cancelled;
        boolean finished;

        Session(RecognizerListener listener) {
            this.listener = listener;
        }

        void plan() {
            // A local engine always fails here, whereas MSC uses the local component when it is
            // installed.
            if (SpeechConstant.TYPE_LOCAL.equals(params.get(SpeechConstant.ENGINE_TYPE))) {
                postError(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED);
                return;
            }
            String path;
            if ("-2".equals(params.get(SpeechConstant.AUDIO_SOURCE))) {
                path = params.get(SpeechConstant.ASR_SOURCE_PATH);
            } else {
                path = params.get(SpeechConstant.ASR_AUDIO_PATH);
            }
            File input = TextUtils.isEmpty(path) ? null : new File(path);
            File sidecar = input == null ? null : new File(path + ".txt");

            short[] pcm = null;
            String transcript = null;
            try {
                if (input != null && input.isFile()) {
                    byte[] bytes = readAll(input);
                    if (isWav(bytes)) {
                        pcm = wavSamples(bytes);
                    } else if (path.toLowerCase().endsWith(".pcm")) {
                        pcm = pcmSamples(bytes, 0, bytes.length);
                    } else {
                        transcript = new String(bytes, "UTF-8");
                    }
                }
                if (sidecar != null && sidecar.isFile()) {
                    transcript = new String(readAll(sidecar), "UTF-8");
                }
            } catch (IOException e) {
                postError(ErrorCode.ERROR_FILE_ACCESS);
                return;
            }
            if (pcm == null && transcript == null) {
                // 没有可用的录音输入
                postError(ErrorCode.ERROR_AUDIO_RECORD);
                return;
            }

            // Every callback of the session is queued at once and then runs back to back on the
            // main looper. MSC instead paces its callbacks as audio arrives. VAD_BOS, VAD_EOS and
            // KEY_SPEECH_TIMEOUT are never read, so no silence or time limit ends a session early.
            post(new Step() {
                @Override
                void run() {
                    listener.onBeginOfSpeech();
                }
            });
            boolean heardSpeech = false;
            if (pcm != null) {
                int rate = sampleRate();
                int chunk = Math.max(1, rate * CHUNK_MILLIS / 1000);
                for (int start = 0; start < pcm.length; start += chunk) {
                    int end = Math.min(pcm.length, start + chunk);
                    double rms = rms(pcm, start, end);
                    if (rms >= SILENCE_RMS) {
                        heardSpeech = true;
                    }
                    final int volume = (int) Math.min(30, Math.round(rms / 32768.0 * 30 * 4));
                    final byte[] data = toBytes(pcm, start, end);
                    post(new Step() {
                        @Override
                        boolean skipWhenStopped() {
                            return true;
                        }

                        @Override
                        void run() {
                            listener.onVolumeChanged(volume, data);
                        }
                    });
                }
            }
            final List<String> words = transcript == null ? new ArrayList<String>() : words(transcript);
            if (words.isEmpty() && !(transcript == null && heardSpeech)) {
                postError(ErrorCode.MSP_ERROR_NO_DATA);
                return;
            }
            if (words.isEmpty()) {
                post(new Step() {
                    @Override
                    void run() {
                        listener.onEndOfSpeech();
                    }
                });
                postError(ErrorCode.ERROR_NO_MATCH);
                return;
            }
            // Exactly two results come here, with sn 1 and 2 and the whole transcript in the
            // first. MSC may send several partial results for a longer utterance.
            post(new Step() {
                @Override
                void run() {
                    listener.onResult(new RecognizerResult(resultJson(1, false, words)), false);
                }
            });
            post(new Step() {
                @Override
                void run() {
                    listener.onEndOfSpeech();
                }
            });
            final List<String> tail = new ArrayList<>();
            if (!"0".equals(params.get(SpeechConstant.ASR_PTT))) {
                tail.add(isChinese() ? "。" : ".");
            }
            post(new Step() {
                @Override
                void run() {
                    finished = true;
                    listener.onResult(new RecognizerResult(resultJson(2, true, tail)), true);
                }
            });
        }

        private void postError(final int code) {
            post(new Step() {
                @Override
                void run() {
                    finished = true;
                    listener.onError(new SpeechError(code));
                }
            });
        }

        private void post(final Step step) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled || finished || (stopped && step.skipWhenStopped())) {
                        return;
                    }
                    step.run();
                }
            });
        }

        private boolean isChinese() {
            String language = params.get(SpeechConstant.LANGUAGE);
            return language == null || language.startsWith("zh");
        }

        private List<String> words(String text) {
            List<String> result = new ArrayList<>();
            boolean punctuation = !"0".equals(params.get(SpeechConstant.ASR_PTT));
            for (String word : text.trim().split("\\s+")) {
                String w = punctuation ? word : word.replaceAll("[\\p{Punct}，。？！、；：“”‘’（）《》…]", "");
                if (!w.isEmpty()) {
                    result.add(w);
                }
            }
            return result;
        }

        private int sampleRate() {
            try {
                String rate = params.get(SpeechConstant.SAMPLE_RATE);
                return rate == null ? 16000 : Integer.parseInt(rate);
            } catch (NumberFormatException e) {
                return 16000;
            }
        }
    }

    private abstract static class Step {
        boolean skipWhenStopped() {
            return false;
        }

        abstract void run();
    }

    static String resultJson(int sn, boolean last, List<String> words) {
        try {
            JSONObject result = new JSONObject();
            result.put("sn", sn);
            result.put("ls", last);
            result.put("bg", 0);
            result.put("ed", 0);
            JSONArray ws = new JSONArray();
            for (String word : words) {
                JSONObject cw = new JSONObject();
                cw.put("sc", 0);
                cw.put("w", word);
                JSONObject item = new JSONObject();
                item.put("bg", 0);
                item.put("cw", new JSONArray().put(cw));
                ws.put(item);
            }
            result.put("ws", ws);
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static boolean isWav(byte[] b) {
        return b.length >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'A' && b[10] == 'V' && b[11] == 'E';
    }

    /** 取 WAV 的 data 块（16 位小端 PCM） */
    private static short[] wavSamples(byte[] b) {
        int pos = 12;
        while (pos + 8 <= b.length) {
            int size = (b[pos + 4] & 0xff) | (b[pos + 5] & 0xff) << 8 | (b[pos + 6] & 0xff) << 16 | (b[pos + 7] & 0xff) << 24;
            if (b[pos] == 'd' && b[pos + 1] == 'a' && b[pos + 2] == 't' && b[pos + 3] == 'a') {
                int start = pos + 8;
                int end = size < 0 ? b.length : Math.min(b.length, start + size);
                return pcmSamples(b, start, end);
            }
            pos += 8 + Math.max(0, size) + (size & 1);
        }
        return new short[0];
    }

    private static short[] pcmSamples(byte[] b, int start, int end) {
        short[] samples = new short[(end - start) / 2];
        for (int i = 0; i < samples.length; i++) {
            int p = start + i * 2;
            samples[i] = (short) ((b[p] & 0xff) | (b[p + 1] << 8));
        }
        return samples;
    }

    private static double rms(short[] s, int start, int end) {
        if (end <= start) {
            return 0;
        }
        double sum = 0;
        for (int i = start; i < end; i++) {
            sum += (double) s[i] * s[i];
        }
        return Math.sqrt(sum / (end - start));
    }

    private static byte[] toBytes(short[] s, int start, int end) {
        byte[] out = new byte[(end - start) * 2];
        for (int i = start; i < end; i++) {
            out[(i - start) * 2] = (byte) s[i];
            out[(i - start) * 2 + 1] = (byte) (s[i] >> 8);
        }
        return out;
    }
}
