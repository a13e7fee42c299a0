/*
 * Rewrites each outgoing request to carry the device's default WebView user agent and a JSON
 * content type, then passes it on.
 */
package app.net.interceptor;

import android.webkit.WebSettings;

import com.brimeza.library.app.BaseApplication;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

/**
 * <p>描述：通用请求头加入拦截器</p>
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // 先移除原有的User-Agent，再添加系统默认的User-Agent
        builder.removeHeader("User-Agent");
        builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(BaseApplication.getContext()));
        builder.addHeader("Content-Type", "application/json;charset=UTF-8");
        return chain.proceed(builder.build());
    }
}
