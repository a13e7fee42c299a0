/*
 * Provides subclasses with a shared OkHttp client and Retrofit instance for the base URL they
 * supply, plus helpers that subscribe RxJava observables and build multipart upload bodies.
 * getRetrofit builds the Retrofit instance on first use through createRetrofit, which takes the
 * cached client from getOkHttpClient, which in turn starts from newClientBuilder and adds the log
 * and header interceptors. Both the client and the Retrofit instance are cached in public fields,
 * so settings such as timeoutSeconds must be in place before the first call. The subscribe helpers
 * run upstream work on the io scheduler and, except subscribeOnIo, deliver results on the Android
 * main thread.
 */
package app.net.http;

import com.google.gson.Gson;
import com.brimeza.library.app.BaseApplication;

import app.net.interceptor.HeaderInterceptor;
import app.net.interceptor.LogInterceptor;
import app.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

/**
 * <p>描述：网络请求管理基类,继承该类子类初始化BASE_URL，子类便可拥有Retrofit实例，可以进行网络请求操作</p>
 */
public abstract class BaseHttpManager {

//--------------------------------------Rxjava--------------------------------------

    /**
     * 取消Rxjava订阅可结合Activity/Fragment的生命周期
     */
    public <T> void subscribeWithLifecycle(Observable<T> observable, final com.trello.rxlifecycle3.LifecycleProvider lifeProvider
            , final Observer<? super T> observer) {
        // A null observable or observer makes the call do nothing: no subscription is made and the
        // observer receives no callback.
        if (observable == null || observer == null) {
            return;
        }
        // Without a lifecycle provider the stream is not bound to any lifecycle and falls back to
        // the plain main-thread subscription.
        if (lifeProvider != null) {
            // bindToLifecycle is composed after subscribeOn and before observeOn, so the stream
            // ends when the provider's lifecycle reaches its end event, while results still arrive
            // on the main thread.
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .compose(lifeProvider.bindToLifecycle())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnDispose(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            LogUtils.logError("取消订阅？");
                            // onCancel runs only for BaseObserver instances, and only when the
                            // downstream subscription is disposed; other observers are just
                            // disposed.
                            if (observer instanceof BaseObserver) {
                                ((BaseObserver) observer).onCancel();
                            }
                        }
                    })
                    .subscribe(observer);
        } else {
            subscribe(observable, observer);
        }
    }

    /**
     * Upstream work runs on the io scheduler and callbacks run on the main thread, with no
     * lifecycle binding, so the subscription lives until the stream ends or is disposed.
     */
    public <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        if (observable == null || observer == null) {
            return;
        }
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * There is no observeOn here, so callbacks run on the thread that emits, which is an io thread
     * unless the source switches threads; code in the observer must not touch UI.
     */
    public <T> void subscribeOnIo(Observable<T> observable, Observer<? super T> observer) {
        if (observable == null || observer == null) {
            return;
        }
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(observer);
    }
//--------------------------------------Retrofit--------------------------------------

    public int timeoutSeconds = 30;
    /**
     * Built once by getOkHttpClient; timeoutSeconds is read only at that moment, so later changes
     * have no effect unless this field is reset to null.
     */
    public OkHttpClient okHttpClient;
    /**
     * Cached by getRetrofit; createRetrofit replaces it with a new instance every time it is
     * called.
     */
    public Retrofit retrofit;

    //用于OkHttp
    public OkHttpClient.Builder newClientBuilder() {
        // Each call returns a new builder, with the one timeoutSeconds value (30 by default) used
        // for read, connect and write timeouts.
        return SslUtils.createClientBuilder(BaseApplication.getContext())
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
    }

    /**
     * Application interceptors run in the order they are added, so LogInterceptor wraps
     * HeaderInterceptor and logs the response after the headers were applied.
     */
    public final OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = newClientBuilder()
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new HeaderInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    public Retrofit getRetrofit() {
        if (retrofit == null) {
            createRetrofit();
        }
        return retrofit;
    }

    /**
     * getBaseUrl is evaluated here, so a changed base URL takes effect only when this method runs
     * again; the cached client is reused.
     */
    public Retrofit createRetrofit() {
        retrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(new Gson()))
                .build();
        return retrofit;
    }

    /**
     * Uses the given client and does not store the result, so the cached retrofit field stays
     * unchanged.
     */
    public Retrofit buildRetrofit(OkHttpClient clientBuilder) {
        return new Retrofit.Builder()
                .client(clientBuilder)
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(new Gson()))
                .build();
    }

    /**
     * Retrofit's baseUrl rejects a malformed URL and one whose path does not end in '/', so
     * createRetrofit fails for such a value.
     */
    public abstract String getBaseUrl();

    /**
     * 构建文件Body
     *
     * @param textParamMap 文本参数
     * @param imageMap     文件参数
     * @return body
     */
    public RequestBody buildMultipartBody(Map<String, String> textParamMap
            , Map<String, String> imageMap) {
        // 创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 设置类型
        builder.setType(MultipartBody.FORM);

        //文本参数
        if (textParamMap != null && !textParamMap.isEmpty()) {
            // Each text entry becomes its own form field named by its key, added in the map's
            // iteration order.
            for (String key : textParamMap.keySet()) {
                // 设置key与文本
                builder.addFormDataPart(key, textParamMap.get(key));
            }
        }

        //文件参数
        if (imageMap != null && !imageMap.isEmpty()) {
            // Every file is added under the part name "file", whatever its key; the key only
            // appears in the log.
            for (String key : imageMap.keySet()) {
                // The path is used as given; OkHttp reads the file when the body is written, not
                // here, so a missing file fails during the request.
                String imagePath = imageMap.get(key);
                LogUtils.logError("上传文件参数key:" + key + " ,filePath:" + imagePath);
                // 生成文件
                File file = new File(imagePath);
                //设置上传文件的类型
                RequestBody body = RequestBody.create(MediaType.parse("*/*"), file);
                // 添加文件/图片
                builder.addFormDataPart("file", file.getName(), body);
            }
        }

        // 生成对应的body
        return builder.build();
    }
}
