/*
 * Logs the method, the URL and at most 1 MiB of each response body after the call returns, and
 * passes the response through unchanged.
 */
package app.net.interceptor;

import app.util.LogUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;

import java.io.IOException;

/**
 * <p>描述：打印请求路径与响应内容的拦截器</p>
 */
public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // 通过peekBody读取响应内容，不消费原响应体
        ResponseBody responseBody = response.peekBody(1024 * 1024);//最多读取1M
        String responseBodyString = responseBody.string();

        StringBuilder sb = new StringBuilder();
        sb.append("\n").append(request.method()).append(" 请求路径: ").append(request.url()).append("\n");

        sb.append("请求响应:").append("\n");

        sb.append(responseBodyString);
        LogUtils.logError(sb.toString());
        return response;
    }
}
