package app.net.interceptor;

import android.webkit.WebSettings;

import com.brimeza.library.app.BaseApplication;

import i.a0;
import i.c0;
import i.w;

import java.io.IOException;

/**
 * <p>描述：通用请求头加入拦截器</p>
 */
public class HeaderInterceptor implements w {
    @Override
    public c0 a(w.a_2 chain) throws IOException {
        a0.a_2 builder = chain.T().h();

        // 先移除原有的User-Agent，再添加系统默认的User-Agent
        builder.l("User-Agent");
        builder.a("User-Agent", WebSettings.getDefaultUserAgent(BaseApplication.getContext()));
        builder.a("Content-Type", "application/json;charset=UTF-8");
        return chain.a(builder.b());
    }
}
