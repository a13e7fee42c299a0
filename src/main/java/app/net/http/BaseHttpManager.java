package app.net.http;

import com.google.gson.Gson;
import com.brimeza.library.app.BaseApplication;

import app.net.interceptor.HeaderInterceptor;
import app.net.interceptor.LogInterceptor;
import app.util.LogUtils;

import f.a.g_2;
import f.a.l_2;

import i.b0;
import i.x;
import i.y;
import i.z;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import l.s;

/**
 * <p>描述：网络请求管理基类,继承该类子类初始化BASE_URL，子类便可拥有Retrofit实例，可以进行网络请求操作</p>
 */
public abstract class BaseHttpManager {

//--------------------------------------Rxjava--------------------------------------

    /**
     * 取消Rxjava订阅可结合Activity/Fragment的生命周期
     */
    public <T> void subscribeWithLifecycle(g_2<T> observable, final e.k.a.b_2 lifeProvider
            , final l_2<? super T> observer) {
        if (observable == null || observer == null) {
            return;
        }
        if (lifeProvider != null) {
            observable
                    .z(f.a.w.a_2.a())
                    .f(lifeProvider.o1())
                    .o(f.a.p.b.a_2.a())
                    .h(new f.a.s.a_2() {
                        @Override
                        public void run() {
                            LogUtils.logError("取消订阅？");
                            if (observer instanceof BaseObserver) {
                                ((BaseObserver) observer).onCancel();
                            }
                        }
                    })
                    .a(observer);
        } else {
            subscribe(observable, observer);
        }
    }

    public <T> void subscribe(g_2<T> observable, l_2<? super T> observer) {
        if (observable == null || observer == null) {
            return;
        }
        observable.z(f.a.w.a_2.a())
                .o(f.a.p.b.a_2.a())
                .a(observer);
    }

    public <T> void subscribeOnIo(g_2<T> observable, l_2<? super T> observer) {
        if (observable == null || observer == null) {
            return;
        }
        observable.z(f.a.w.a_2.b())
                .a(observer);
    }
//--------------------------------------Retrofit--------------------------------------

    public int timeoutSeconds = 30;
    public z okHttpClient;
    public s retrofit;

    //用于OkHttp
    public z.a_2 newClientBuilder() {
        return SslUtils.createClientBuilder(BaseApplication.getContext())
                .K(timeoutSeconds, TimeUnit.SECONDS)
                .c(timeoutSeconds, TimeUnit.SECONDS)
                .N(timeoutSeconds, TimeUnit.SECONDS)
                .L(true);
    }

    public final z getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = newClientBuilder()
                    .a(new LogInterceptor())
                    .a(new HeaderInterceptor())
                    .b();
        }
        return okHttpClient;
    }

    public s getRetrofit() {
        if (retrofit == null) {
            createRetrofit();
        }
        return retrofit;
    }

    public s createRetrofit() {
        retrofit = new s.b_2()
                .g(getOkHttpClient())
                .c(getBaseUrl())
                .a(l.x.a.g_2.d())
                .b(l.y.a.a_2.f(new Gson()))
                .e();
        return retrofit;
    }

    public s buildRetrofit(z clientBuilder) {
        return new s.b_2()
                .g(clientBuilder)
                .c(getBaseUrl())
                .a(l.x.a.g_2.d())
                .b(l.y.a.a_2.f(new Gson()))
                .e();
    }

    public abstract String getBaseUrl();

    /**
     * 构建文件Body
     *
     * @param textParamMap 文本参数
     * @param imageMap     文件参数
     * @return body
     */
    public b0 buildMultipartBody(Map<String, String> textParamMap
            , Map<String, String> imageMap) {
        // 创建MultipartBody.Builder，用于添加请求的数据
        y.a_2 builder = new y.a_2();
        // 设置类型
        builder.f(y.g_4);

        //文本参数
        if (textParamMap != null && !textParamMap.isEmpty()) {
            for (String key : textParamMap.keySet()) {
                // 设置key与文本
                builder.a(key, textParamMap.get(key));
            }
        }

        //文件参数
        if (imageMap != null && !imageMap.isEmpty()) {
            for (String key : imageMap.keySet()) {
                String imagePath = imageMap.get(key);
                LogUtils.logError("上传文件参数key:" + key + " ,filePath:" + imagePath);
                // 生成文件
                File file = new File(imagePath);
                //设置上传文件的类型
                b0 body = b0.c(x.g("*/*"), file);
                // 添加文件/图片
                builder.b("file", file.getName(), body);
            }
        }

        // 生成对应的body
        return builder.e();
    }
}
