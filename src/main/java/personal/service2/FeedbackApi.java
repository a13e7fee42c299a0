package personal.service2;

import com.brimeza.estar.entity.personal.FeedbackEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

/**
 * 意见反馈接口
 */
public interface FeedbackApi {
    f.a.g_2<BaseResponse<Object>> submitFeedback(String userId, String content, String mobile, int type);

    /**
     * The phone argument goes to the server under the key "mobile", and the page number goes under
     * "pageNo".
     */
    f.a.g_2<BaseResponse<BasePageEntity<FeedbackEntity>>> getFeedbackPage(String userId, String phone, int currentPage, int pageSize);

    f.a.g_2<BaseResponse<Integer>> getFeedbackCount(String userId, String phone);
}
