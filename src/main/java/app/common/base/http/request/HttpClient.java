/*
 * Runs a GET download with OkHttp and delivers every FileCallback call on the main thread. get()
 * starts a GetBuilder, build() fixes the url and id into a RequestCall, and execute() enqueues the
 * call on one shared OkHttpClient. cancel() has an effect only after execute. Each request ends
 * with onResponse or onError, followed by onAfter.
 */
package app.common.base.http.request;

import android.os.Handler;
import android.os.Looper;

import com.brimeza.library.app.BaseApplication;

import app.net.http.SslUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单的文件下载请求：HttpClient.get().url(url).build().execute(new FileCallback(dir, name){...})
 * 回调都在主线程执行。
 */
public class HttpClient {

    /**
     * volatile makes the double-checked lazy creation in getOkHttpClient publish the fully built
     * client to other threads.
     */
    private static volatile OkHttpClient okHttpClient;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        // The first check skips the lock once the client exists; the second, inside the lock,
        // makes two threads racing at first use build only one client.
        if (okHttpClient == null) {
            synchronized (HttpClient.class) {
                if (okHttpClient == null) {
                    okHttpClient = SslUtils.createClientBuilder(BaseApplication.getContext())
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    static void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread, so main-thread callers are not delayed; any
        // other thread posts to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * GET 请求构建器
     */
    public static class GetBuilder {
        private String url;
        /**
         * id is handed back unchanged in every callback so one FileCallback can tell requests
         * apart; it is 0 unless set.
         */
        private int id;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder id(int id) {
            this.id = id;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).get().build(), id);
        }
    }

    /**
     * 一次可执行的请求
     */
    public static class RequestCall {
        private final Request request;
        private final int id;
        /**
         * Set only by execute, so calling cancel before execute does nothing.
         */
        private Call call;

        RequestCall(Request request, int id) {
            this.request = request;
            this.id = id;
        }

        public void execute(final FileCallback callback) {
            // When execute is called off the main thread, onBefore is posted to the same
            // main-thread queue as the later callbacks, so it still runs before them.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
            call = getOkHttpClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                            callback.onAfter(id);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        // A call cancelled after its response arrived is reported through onError,
                        // and no file is saved.
                        if (call.isCanceled()) {
                            throw new IOException("Canceled!");
                        }
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed , reponse's code is : " + response.code());
                        }
                        // saveFile runs here on OkHttp's callback thread, which keeps disk writes
                        // off the main thread; its IOException lands in the catch below.
                        final java.io.File file = callback.saveFile(response, id);
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(file, id);
                                callback.onAfter(id);
                            }
                        });
                    } catch (final Exception e) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, e, id);
                                callback.onAfter(id);
                            }
                        });
                    } finally {
                        // The body is closed in every outcome, including after saveFile has read
                        // it.
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }
                }
            });
        }

        public void cancel() {
            if (call != null) {
                call.cancel();
            }
        }
    }
}
