/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): the search services' HTTP client of AMap's public web-service REST API (OkHttp, off the main thread, results posted to the main thread). The base URL comes from the system property "amap.restapi.url" (default https://restapi.amap.com); the key from the manifest meta-data "com.amap.api.v2.apikey". */
package com.amap.api.services.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RestApi {
    public static final String BASE_URL_PROPERTY = "amap.restapi.url";
    public static final String DEFAULT_BASE_URL = "https://restapi.amap.com";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "amap-service");
            t.setDaemon(true);
            return t;
        }
    });
    // SDK 默认超时 20 秒
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().callTimeout(20, TimeUnit.SECONDS).build();

    private RestApi() {
    }

    /** Runs the task off the main thread. */
    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * GET base + path with the params (plus key and output=JSON) and returns the JSON body.
     * A reply whose status is not "1" becomes an AMapException with the SDK code for its infocode.
     */
    public static JSONObject get(Context context, String path, Map<String, String> params)
            throws AMapException {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        HttpUrl parsed = HttpUrl.parse(base.replaceAll("/+$", "") + path);
        if (parsed == null) {
            throw new AMapException("url异常 - MalformedURLException", 1803);
        }
        HttpUrl.Builder url = parsed.newBuilder();
        String key = apiKey(context);
        if (key != null && key.length() > 0) {
            url.addQueryParameter("key", key);
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        url.addQueryParameter("output", "JSON");
        String body;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url.build()).get().build()).execute()) {
            ResponseBody rb = response.body();
            if (!response.isSuccessful() || rb == null) {
                throw new AMapException("请求服务响应错误", 1100);
            }
            body = rb.string();
        } catch (UnknownHostException e) {
            throw new AMapException("未知主机 - UnKnowHostException", 1804);
        } catch (InterruptedIOException e) {
            throw new AMapException("socket 连接超时 - SocketTimeoutException", 1802);
        } catch (IOException e) {
            throw new AMapException("http或socket连接失败 - ConnectionException", 1806);
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            throw new AMapException("引擎返回数据异常", 1101);
        }
        if (!"1".equals(json.optString("status"))) {
            throw new AMapException(json.optString("info", "未知的错误"), sdkCode(json.optString("infocode")));
        }
        return json;
    }

    /** The web service's infocode as the SDK's result code. */
    static int sdkCode(String infocode) {
        int code;
        try {
            code = Integer.parseInt(infocode);
        } catch (NumberFormatException e) {
            return 1800;
        }
        if (code == 10000) return 1000;
        if (code == 10007) return 1001;
        if (code >= 10001 && code <= 10006) return code - 10000 + 1001;
        if (code >= 10008 && code <= 10013) return code - 10000 + 1000;
        if (code >= 20000 && code <= 20003) return code - 20000 + 1200;
        if (code >= 30000 && code < 40000) return 1101;
        return 1900;
    }

    /** A string field; "" when absent, null, or given as an empty array (the web service's empty value). */
    public static String text(JSONObject o, String name) {
        if (o == null) return "";
        Object v = o.opt(name);
        return v instanceof String ? (String) v : v instanceof Number ? String.valueOf(v) : "";
    }

    /** Parses "lng,lat"; null when malformed. */
    public static LatLonPoint point(String lngLat) {
        if (lngLat == null) return null;
        String[] parts = lngLat.split(",");
        if (parts.length != 2) return null;
        try {
            return new LatLonPoint(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "lng,lat" with six decimals, as the web service takes it. */
    public static String lngLat(LatLonPoint p) {
        return String.format(java.util.Locale.US, "%.6f,%.6f", p.getLongitude(), p.getLatitude());
    }

    private static String apiKey(Context context) {
        if (context == null) return null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.amap.api.v2.apikey");
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
