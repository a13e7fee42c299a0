/*
 * Stand-in for Baidu OCR SDK (ocr-sdk.jar + native library: vendor download, needs the Baidu
 * cloud): token and recognition of a given image file. No OCR engine is served, so the text an
 * image shows is read from a text file beside it (same name + ".txt", UTF-8):
 *  - general recognition: every non-empty line is one recognised line of words;
 *  - card/licence/ID card recognition: every "field：value" (or "field:value") line is one field.
 * An image with no such file shows no text. The image itself must exist and be decodable.
 * Answers arrive on the main thread.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.WordSimple;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class OCR {

    /** token 有效期：30 天 */
    private static final int TOKEN_EXPIRES_IN = 2592000;

    private static volatile OCR instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicLong logIds = new AtomicLong(System.currentTimeMillis() * 1000);
    private AccessToken accessToken;

    private OCR(Context context) {
        this.context = context;
    }

    public static OCR getInstance(Context context) {
        if (instance == null) {
            synchronized (OCR.class) {
                if (instance == null) {
                    instance = new OCR(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public synchronized AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * 用 API Key / Secret Key 获取 token；token 由两把钥匙算出（SHA-256），有效期 30 天。
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context,
                                        final String ak, final String sk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk)) {
                    listener.onError(new OCRError(OCRError.ACCESS_TOKEN_DATA_ERROR, "ak and sk must not be empty"));
                    return;
                }
                long now = System.currentTimeMillis();
                // The token is derived locally from ak and sk with no request to Baidu's service,
                // so any non-empty pair succeeds here. The SDK fetches the token over the network
                // and reports wrong keys as an error.
                String digest = sha256Hex(ak + "&" + sk);
                String token = "24." + digest.substring(0, 32) + "." + TOKEN_EXPIRES_IN + "." + (now / 1000)
                        + "." + digest.substring(32, 38) + "-" + Long.parseLong(digest.substring(38, 44), 16);
                AccessToken result = new AccessToken(token, TOKEN_EXPIRES_IN, now);
                synchronized (OCR.this) {
                    accessToken = result;
                }
                listener.onResult(result);
            }
        });
    }

    /** 通用文字识别 */
    public void recognizeGeneralBasic(final GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> lines = readImageText(params == null ? null : params.getImageFile());
                    long logId = logIds.incrementAndGet();
                    JSONObject json = new JSONObject();
                    json.put("log_id", logId);
                    if (params.isDetectDirection()) {
                        // Direction is always 0 in this stub, whereas the service reports the
                        // orientation it detects.
                        json.put("direction", 0);
                    }
                    JSONArray words = new JSONArray();
                    GeneralResult result = new GeneralResult();
                    List<WordSimple> wordList = new ArrayList<>();
                    for (String line : lines) {
                        words.put(new JSONObject().put("words", line));
                        wordList.add(new WordSimple(line));
                    }
                    json.put("words_result_num", wordList.size());
                    json.put("words_result", words);
                    result.setLogId(logId);
                    result.setDirection(params.isDetectDirection() ? 0 : -1);
                    result.setWordsResultNumber(wordList.size());
                    result.setWordList(wordList);
                    result.setJsonRes(json.toString());
                    listener.onResult(result);
                } catch (OCRError e) {
                    listener.onError(e);
                } catch (JSONException e) {
                    listener.onError(new OCRError(OCRError.RECOGNIZE_ERROR, "recognize error", e));
                }
            }
        });
    }

    /** 通用文字识别（高精度版）：与通用识别读同一份图片文字 */
    public void recognizeAccurateBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognizeGeneralBasic(params, listener);
    }

    /** 驾驶证识别 */
    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeFields(params, listener);
    }

    /** 行驶证识别 */
    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeFields(params, listener);
    }

    public void release() {
        synchronized (this) {
            accessToken = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** 身份证识别（front 人像面 / back 国徽面） */
    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (params != null && !IDCardParams.ID_CARD_SIDE_FRONT.equals(params.getIdCardSide())
                            && !IDCardParams.ID_CARD_SIDE_BACK.equals(params.getIdCardSide())) {
                        throw new OCRError(OCRError.INVALID_PARAM, "invalid id_card_side");
                    }
                    JSONObject json = fieldsJson(readImageText(params == null ? null : params.getImageFile()));
                    // image_status is always normal here, whatever the picture. The ID card
                    // service sets other values, for example for a blurred image or one that is
                    // not an ID card.
                    json.put("image_status", "normal");
                    if (params.isDetectDirection()) {
                        json.put("direction", 0);
                    }
                    IDCardResult result = new IDCardResult();
                    result.setLogId(json.getLong("log_id"));
                    result.setIdCardSide(params.getIdCardSide());
                    result.setDirection(params.isDetectDirection() ? 0 : -1);
                    result.setWordsResultNumber(json.getInt("words_result_num"));
                    result.setJsonRes(json.toString());
                    listener.onResult(result);
                } catch (OCRError e) {
                    listener.onError(e);
                } catch (JSONException e) {
                    listener.onError(new OCRError(OCRError.RECOGNIZE_ERROR, "recognize error", e));
                }
            }
        });
    }

    private void recognizeFields(final OcrRequestParams params, final OnResultListener<OcrResponseResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = fieldsJson(readImageText(params == null ? null : params.getImageFile()));
                    OcrResponseResult result = new OcrResponseResult();
                    result.setLogId(json.getLong("log_id"));
                    result.setJsonRes(json.toString());
                    listener.onResult(result);
                } catch (OCRError e) {
                    listener.onError(e);
                } catch (JSONException e) {
                    listener.onError(new OCRError(OCRError.RECOGNIZE_ERROR, "recognize error", e));
                }
            }
        });
    }

    /** "字段：值" 行 → {"log_id":..,"words_result_num":n,"words_result":{"字段":{"words":"值"}}} */
    private JSONObject fieldsJson(List<String> lines) throws JSONException {
        JSONObject fields = new JSONObject();
        for (String line : lines) {
            int sep = indexOfSeparator(line);
            if (sep <= 0) {
                continue;
            }
            String key = line.substring(0, sep).trim();
            String value = line.substring(sep + 1).trim();
            fields.put(key, new JSONObject().put("words", value));
        }
        JSONObject json = new JSONObject();
        json.put("log_id", logIds.incrementAndGet());
        json.put("words_result_num", fields.length());
        json.put("words_result", fields);
        return json;
    }

    private List<String> readImageText(File image) throws OCRError {
        synchronized (this) {
            if (accessToken == null || accessToken.hasExpired()) {
                throw new OCRError(OCRError.ACCESS_TOKEN_INVALID, "Access token invalid or no longer valid");
            }
        }
        if (image == null || !image.isFile() || image.length() == 0) {
            throw new OCRError(OCRError.EMPTY_IMAGE, "empty image");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new OCRError(OCRError.IMAGE_FORMAT_ERROR, "image format error");
        }
        List<String> lines = new ArrayList<>();
        File text = new File(image.getAbsolutePath() + ".txt");
        if (!text.isFile()) {
            return lines;
        }
        try {
            String content = new String(readAll(text), "UTF-8");
            for (String line : content.split("\\r?\\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new OCRError(OCRError.RECOGNIZE_ERROR, "recognize error", e);
        }
        return lines;
    }

    private static int indexOfSeparator(String line) {
        int full = line.indexOf('：');
        int half = line.indexOf(':');
        if (full < 0) {
            return half;
        }
        if (half < 0) {
            return full;
        }
        return Math.min(full, half);
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String sha256Hex(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
