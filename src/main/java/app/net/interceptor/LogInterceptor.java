package app.net.interceptor;

import app.util.LogUtils;

import i.a0;
import i.c0;
import i.d0;
import i.w;

import java.io.IOException;

/**
 * <p>描述：打印请求路径与响应内容的拦截器</p>
 */
public class LogInterceptor implements w {
    @Override
    public c0 a(w.a_2 chain) throws IOException {
        a0 request = chain.T();
        c0 response = chain.a(request);
        // 通过peekBody读取响应内容，不消费原响应体
        d0 responseBody = response.O(1024 * 1024);//最多读取1M
        String responseBodyString = responseBody.k();

        StringBuilder sb = new StringBuilder();
        sb.append("\n").append(request.g()).append(" 请求路径: ").append(request.k()).append("\n");

        sb.append("请求响应:").append("\n");

        sb.append(responseBodyString);
        LogUtils.logError(sb.toString());
        return response;
    }
}
