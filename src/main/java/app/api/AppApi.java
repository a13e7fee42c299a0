/*
 * Lazily builds one shared AppApi and one cached ApiService from the inherited Retrofit setup,
 * pointed at the base URL returned here. init only warms that cache, and uploadFile turns header
 * and part maps into a multipart body and sends it through the cached service.
 */
package app.api;

import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.net.http.BaseHttpManager;

import io.reactivex.Observable;

import java.util.Map;

public class AppApi extends BaseHttpManager {

    public static volatile AppApi instance;

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each building an instance, and the volatile field makes the finished object visible to other
     * threads.
     */
    public static AppApi getInstance() {
        if (instance == null) {
            synchronized (AppApi.class) {
                if (instance == null) {
                    instance = new AppApi();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化网络请求：应用启动时提前创建 OkHttpClient、Retrofit 与接口实例
     */
    public void init() {
        getStarApi();
    }

    @Override
    public String getBaseUrl() {
        return "http://server.example:8900/starApp/";
    }

    public volatile ApiService starApi = null;

    /**
     * Same double-checked pattern as getInstance, but it locks on ApiService.class, a different
     * monitor from the one getInstance uses.
     */
    public ApiService getStarApi() {
        if (starApi == null) {
            synchronized (ApiService.class) {
                if (starApi == null) {
                    starApi = getRetrofit().create(ApiService.class);
                }
            }
        }
        return starApi;
    }

    // Not cached: creates a new service on a freshly built client each call.
    public ApiService getAuthApi() {
        return buildRetrofit(newClientBuilder().build()).create(ApiService.class);
    }

    public Observable<BaseResponse<UploadFileEntity>> uploadFile(Map<String, String> headers, Map<String, String> partMap) {
        // Goes through getStarApi, so an upload made before init still builds the service first.
        return getStarApi().uploadFile(buildMultipartBody(headers, partMap));
    }
}
