/*
 * Builds request maps for submitting feedback, paging through past feedback and counting it. Each
 * map goes to the star API after ParamsEncryptor.encryptLoginParams has processed it. No method
 * holds state: each one fetches the API object from AppApi.getInstance() per call and returns its
 * Observable directly.
 */
package personal.service.impl2;

import com.brimeza.estar.entity.personal.FeedbackEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import personal.service2.FeedbackApi;

import java.util.HashMap;
import java.util.Map;

public class FeedbackApiImpl implements FeedbackApi {

    @Override
    public io.reactivex.Observable<BaseResponse<Object>> submitFeedback(String userId, String content, String mobile, int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("content", content);
        paramsMap.put("mobile", mobile);
        paramsMap.put("type", type);
        return AppApi.getInstance()
                .getStarApi()
                .saveFeedback(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<BasePageEntity<FeedbackEntity>>> getFeedbackPage(String userId, String phone, int currentPage, int pageSize) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        // The phone argument is sent under the key "mobile", which is the same key submitFeedback
        // uses for its mobile argument.
        paramsMap.put("mobile", phone);
        // Paging here uses the keys "pageNo" and "pageSize", not the "current" and "size" pair
        // used by the flow and mall services. Both values pass through with no check.
        paramsMap.put("pageNo", currentPage);
        paramsMap.put("pageSize", pageSize);
        return AppApi.getInstance()
                .getStarApi()
                .queryFeedbackList(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<Integer>> getFeedbackCount(String userId, String phone) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("mobile", phone);
        return AppApi.getInstance()
                .getStarApi()
                .getFeedbackNumber(ParamsEncryptor.encryptLoginParams(paramsMap));
    }


}
